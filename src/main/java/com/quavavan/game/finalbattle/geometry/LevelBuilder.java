/*
 * Turns a LevelData placement list into children of five batch nodes, and keeps lists of what it
 * placed for the caller to read. buildLevel walks the placements in order. Ground types go to
 * addSegment, which tiles Ground pieces and records extended start and end pairs for each lane;
 * image types become SpriteNode or Effect children; each placement's sub-items go to
 * addDecorations as enemies. GameConfig.levelIndex chooses between tiled pieces (below 24) and
 * repeated ramp pieces plus a tiled background (24 and up). The lists fill only during buildLevel,
 * and a second call appends to them.
 */
package com.quavavan.game.finalbattle.geometry;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.sprite.Effect;
import com.quavavan.game.finalbattle.sprite.Enemy;
import com.quavavan.game.finalbattle.sprite.Ground;
import com.quavavan.game.finalbattle.sprite.LiushaEnemy;
import com.quavavan.game.finalbattle.sprite.ManThrower;
import com.quavavan.game.finalbattle.sprite.SpriteNode;
import com.quavavan.game.finalbattle.sprite.TurretEnemy;

import java.util.ArrayList;
import java.util.Random;

/**
 * 场景控制，创建移动的斜坡floor
 *
 */

public class LevelBuilder {
	/**
	 * 边缘冗余长度
	 */
	public static int edgeMargin = 5;
	
	/**
	 * Chooses the numbered default image when a background placement has no imageName.
	 */
	private Random random = new Random();
	
	/**
	 * Filled only for edgeNum 21 and 22, and always together with slopeEnds, so index i of both
	 * lists belongs to the same segment; the type lists below pair up the same way.
	 */
	private ArrayList slopeStarts = new ArrayList();

	private ArrayList slopeEnds = new ArrayList();
	/**
	 * floor方向朝上
	 */
	private ArrayList type2Starts = new ArrayList();

	private ArrayList type2Ends = new ArrayList();
	/**
	 * floor方向朝中
	 */
	private ArrayList type1Starts = new ArrayList();

	private ArrayList type1Ends = new ArrayList();
	/**
	 * floor方向朝下
	 */
	private ArrayList type0Starts = new ArrayList();

	private ArrayList type0Ends = new ArrayList();
	/**
	 * 装饰
	 */
	private ArrayList decorations = new ArrayList();
	/**
	 * 墙
	 */
	private ArrayList wallSprites = new ArrayList();
	/**
	 * spine动画
	 */
	private ArrayList effects = new ArrayList();

	/**
	 * 增加floor段
	 */
	private void addSegment(org.cocos2d.f.g node, int z, float segmentX, float slopeWidth,
			float slopeStartY, int kind, boolean top, int edgeNum) {
		// segmentX is the segment's start x and slopeWidth its length. The default
		// piece ids are 1-5 and 11; kind 2 switches to 6-12.
		float edgeWidth;
		// default
		int multiHigh = 1;
		int intermediateHigh = 2;
		int last = 3;
		int edgeHigh = 11;
		int multiLow = 4;
		int intermediateLow = 5;
		if (kind == 2) {
			multiHigh = 6;
			intermediateHigh = 7;
			last = 8;
			edgeHigh = 12;
			multiLow = 9;
			intermediateLow = 10;
		}
		// 斜坡段
		if (GameConfig.levelIndex < 24) {
			// 短距离时，使用一个单独的floor段
			if (slopeWidth < 100) {
				// Below 100, one intermediateLow piece stands for the whole segment and slopeWidth
				// keeps its given value, so the end recorded below uses the raw length.
				Ground edge = Ground.create(intermediateLow, slopeStartY, top);
				edge.setPosition(segmentX, slopeStartY);
				node.addChild(edge, z);
			} else {
				// 左侧边缘
				Ground edge = Ground.create(multiHigh, slopeStartY, top);
				edge.setPosition(segmentX, slopeStartY);
				node.addChild(edge, z);
				// 右侧边缘
				Ground rightEdge = Ground.create(multiLow, slopeStartY, top);
				edgeWidth = rightEdge.getBoundingBox().b.a;
				float leftEdgeWidth = edge.getBoundingBox().b.a;
				// This moves the first middle piece one unit closer, to segmentX + b.a - 1.
				leftEdgeWidth -= 1;
				// 中间段
				Ground intermediate = Ground.create(intermediateHigh, slopeStartY,
						top);
				float intermediateWidth = intermediate.getBoundingBox().b.a;
				// 中间部分宽度向上取整为中间段宽度的整数倍
				slopeWidth = (float) (Math.ceil((slopeWidth - edgeWidth - leftEdgeWidth) / intermediateWidth) * intermediateWidth) + edgeWidth + leftEdgeWidth;
				// slopeWidth has now been widened, so the end recorded in the switch below uses
				// the rounded length. Example: slopeWidth 300, both edge widths 40 and
				// intermediateWidth 50 give ceil(220/50) = 5 pieces and a slopeWidth of 330.
				float startX = segmentX + leftEdgeWidth;
				// endX equals segmentX + slopeWidth - edgeWidth, and the right edge piece goes
				// there. The span from startX is a whole number of middle pieces.
				float endX = startX + slopeWidth - leftEdgeWidth - edgeWidth;
				// tmp makes pieces alternate between intermediateHigh and last. Only when the
				// final piece would be intermediateHigh (an odd count) is it replaced by edgeHigh:
				// 5 pieces give high, last, high, last, edgeHigh, while 4 pieces end on last.
				boolean tmp = true;
				while (startX < endX) {
					Ground sprite;
					// 循环添加中间段
					if (tmp) {
						sprite = Ground.create(intermediateHigh, slopeStartY, top);
						tmp = false;
					} else {
						sprite = Ground.create(last, slopeStartY, top);
						tmp = true;
					}
					// 非最后一段，正常显示
					// 最后一段时，需要改为edge段
					if (!tmp && startX + intermediateWidth >= endX) {
						sprite = Ground.create(edgeHigh, slopeStartY, top);
					}
					sprite.setPosition(startX, slopeStartY);
					node.addChild(sprite, z);
					// 移到下一段
					startX += intermediateWidth;
				}
				// rightEdge was created earlier but is added only now, after every middle piece.
				rightEdge.setPosition(endX, slopeStartY);
				node.addChild(rightEdge, z);
			}
		} else {//坡度贴图
			// In the ramp branch, top replaces multiLow with 6 whatever the kind. The first ramp
			// goes at segmentX + slopeWidth minus its bounding box's b.a.
			if(top)
				multiLow = 6;
			final Ground ramp = Ground.create(multiLow,  slopeStartY, top);
			float x = segmentX + slopeWidth - ramp.getBoundingBox().b.a;
			ramp.setPosition(x, slopeStartY);
			node.addChild(ramp, z);
			// Only this rightmost ramp and the one at segmentX join wallSprites; the ramps between
			// them do not.
			wallSprites.add(ramp);
			// A width of 113 or less gets only this ramp. Otherwise ramps step left by 68 while x
			// stays above segmentX + 68, and one more sits at segmentX. For example, start
			// 0, width 200 and b.a 60 give ramps at 140, 72, 4 and 0.
			if (slopeWidth > 113) {
				// The step of 68 is fixed and does not depend on the ramp's bounding box.
				int ramps = 53 + 15;
				
				// add intermediate ramps
				while (x > segmentX + ramps) {
					x -= ramps;
					final Ground ramp1 = Ground.create(multiLow,  slopeStartY, top);
					node.addChild(ramp1, z);
					ramp1.setPosition(x, slopeStartY);
				}

				// add edge ramp
				final Ground ramp2 = Ground.create(multiLow, slopeStartY, top);
				ramp2.setPosition(segmentX, slopeStartY);
				node.addChild(ramp2, z);
				wallSprites.add(ramp2);

			}
		}
		// Each case records segmentX - edgeMargin and segmentX + slopeWidth + edgeMargin at
		// slopeStartY, so segmentX 100 with slopeWidth 200 gives 95 and 305. A lane and its
		// barrier code share one list pair, and any other edgeNum records nothing.
		switch (edgeNum) {
		case 0:// 方向朝下
		case 17://方向朝下障碍物
			type0Starts.add(org.cocos2d.k.d.c(segmentX - edgeMargin,
					slopeStartY));
			type0Ends.add(org.cocos2d.k.d.c(segmentX + slopeWidth
					+ edgeMargin, slopeStartY));
			break;
		case 1:// 方向朝中
		case 18://方向朝中障碍物
			type1Starts.add(org.cocos2d.k.d.c(segmentX - edgeMargin,
					slopeStartY));
			type1Ends.add(org.cocos2d.k.d.c(segmentX + slopeWidth
					+ edgeMargin, slopeStartY));
			break;
		case 2:// 方向朝上
		case 19://方向朝上障碍物
			type2Starts.add(org.cocos2d.k.d.c(segmentX - edgeMargin,
					slopeStartY));
			type2Ends.add(org.cocos2d.k.d.c(segmentX + slopeWidth
					+ edgeMargin, slopeStartY));
			break;
		case 21: // top slope
		case 22: //top barrier
			slopeStarts.add(org.cocos2d.k.d.c(segmentX - edgeMargin,
					slopeStartY));
			slopeEnds.add(org.cocos2d.k.d.c(segmentX + slopeWidth
					+ edgeMargin, slopeStartY));
			break;
		default:
			break;
		}
	}

	/**
	 * 在指定位置插入装饰品
	 */
	private void addDecorations(org.cocos2d.f.g decorationSpriteBatch,
			ArrayList subItems, float x, float y) {
		// Each enemy sits at offsetX from x, 10 below y plus its offsetY, at z 2. Kinds other than
		// 6-9 add nothing.
		for (int j = 0, subItemCount = subItems.size(); j < subItemCount; j++) {
			// Every entry must be a SubItem, or this cast throws ClassCastException.
			SubItem subItem = (SubItem) subItems.get(j);
			Enemy enemy = null;
			switch (subItem.kind) {
			case 6:
				enemy = new TurretEnemy(1);
				enemy.shift(subItem.offsetX + x, y - 10);
				decorationSpriteBatch.addChild(enemy, 2);
				break;
			case 7:
				enemy = new TurretEnemy(2);
				enemy.shift(subItem.offsetX + x, y - 10);
				decorationSpriteBatch.addChild(enemy,2);
				break;
			case 8:
				enemy = new ManThrower();
				enemy.shift(subItem.offsetX + x, y - 10);
				decorationSpriteBatch.addChild(enemy, 2);
				break;
			case 9:
				enemy = new LiushaEnemy();
				enemy.shift(subItem.offsetX + x, y - 10);
				decorationSpriteBatch.addChild(enemy, 2);
				break;
			default:
				break;
			}
			if (enemy != null) {
				decorations.add(enemy);
			}
		}
	}

	/**
	 * Returns the builder's own list, not a copy, as every getter here does, so edits made by
	 * callers change the builder's state.
	 */
	public ArrayList getSlopeStarts() {
		return slopeStarts;
	}

	/**
	 * 解析数据
	 */
	public void buildLevel(org.cocos2d.f.g mainSpriteBatch,
			org.cocos2d.f.g decorationSpriteBatch,
			org.cocos2d.f.g backgroundSpriteBatch,
			org.cocos2d.f.g fgSpriteBatch, org.cocos2d.f.g spineSpriteBatch,
			LevelData levelData) {
		// The assert runs only when assertions are enabled; otherwise a null levelData fails at
		// getSprites with a NullPointerException.
		assert (levelData != null);
		ArrayList spritePlacements = levelData.getSprites();
		
		//bg
		if (GameConfig.levelIndex > 23) {
			// Levels 24 and up get 44 ground07 tiles placed 196 apart, from x 0 to 8428, at y -20.
			for (int i = 0; i < 8500; i += 196) {
				SpriteNode bgSprite = new SpriteNode("ground07.png");
				mainSpriteBatch.addChild(bgSprite);
				bgSprite.setPosition(i, -20);
			}
		}

		int placementCount = spritePlacements.size();
		// x and y carry over between placements. A type not handled below keeps the previous
		// values (0 and 0 before any handled type), and its sub-items are placed there.
		float y = 0;
		float x = 0;
		for (int i = 0; i < placementCount; i++) {
			SpriteData spritePlacement = (SpriteData) spritePlacements.get(i);
			switch (spritePlacement.type) {
			// For levelIndex up to 20, lower, center, upper and top segments draw at z 7, 5, 3 and
			// 1, the same as the barrier cases. Above 20, those four become 1, 3, 5 and 7.
			case 0:
				y = GameConfig.lowerLaneY;
				x = spritePlacement.x;
				// Segment types pass the placement's y as slopeWidth, and the lane y comes from
				// GameConfig; case 0 is the only call with top set to true.
				addSegment(mainSpriteBatch, GameConfig.levelIndex > 20 ? 1 : 7, spritePlacement.x, spritePlacement.y
						, GameConfig.lowerLaneY,
						1, true, 0);
				break;
			case 1:
				y = GameConfig.centerLaneY;
				x = spritePlacement.x;
				addSegment(mainSpriteBatch, GameConfig.levelIndex > 20 ? 3 : 5, x, spritePlacement.y
						, y, 3,
						false, 1);
				break;
			case 2:
				y = GameConfig.upperLaneY;
				x = spritePlacement.x;
				addSegment(mainSpriteBatch, GameConfig.levelIndex > 20 ? 5 : 3, x, spritePlacement.y, y, 1,
						false, 2);
				break;
			case 10:
				y = GameConfig.lowerLaneY;
				x = spritePlacement.x;
				// Without an imageName, a random b_1_0 or b_1_1 is used. nextInt(n) yields 0 to
				// n-1, so case 11 picks among three images and case 12 among eight.
				SpriteNode nearBgSprite = new SpriteNode(spritePlacement.imageName == null ? "b_1_"
						+ random.nextInt(2) + ".png"
						: spritePlacement.imageName);
				nearBgSprite.setAnchorPoint(0, 1f);

				nearBgSprite.setPosition(x, 320);
				/** add to bg */
				mainSpriteBatch.addChild(nearBgSprite, spritePlacement.zOrder);
				break;
			case 11:
				y = GameConfig.lowerLaneY;
				x = spritePlacement.x;
				SpriteNode bgSprite = new SpriteNode(spritePlacement.imageName == null ? "b_2_"
						+ random.nextInt(3) + ".png"
						: spritePlacement.imageName);
				bgSprite.setAnchorPoint(0, 0);
				// Levels below 3 scale these images by 1.2 and lower them to y -30.
				if (GameConfig.levelIndex < 3) {
					bgSprite.setScale(1.2f);
					bgSprite.setPosition(x, -30);
				} else {
					bgSprite.setPosition(x, 0);
				}
				/** add to bg */
				backgroundSpriteBatch.addChild(bgSprite, spritePlacement.zOrder);
				break;
			case 12:
				y = GameConfig.lowerLaneY;
				x = spritePlacement.x;
				SpriteNode nearSprite = new SpriteNode(spritePlacement.imageName == null ? "b_3_"
						+ random.nextInt(8) + ".png"
						: spritePlacement.imageName);
				nearSprite.setAnchorPoint(0.5f, 0.5f);

				nearSprite.setPosition(x, spritePlacement.y);
				/** add to bg */
				mainSpriteBatch.addChild(nearSprite, spritePlacement.zOrder);
				// Only an explicit qiang.png counts as a wall; the random b_3_ defaults never
				// match it.
				if ("qiang.png".equals(spritePlacement.imageName)) {
					wallSprites.add(nearSprite);
				}
				break;
			case 13:
				y = GameConfig.lowerLaneY;
				x = spritePlacement.x;
				// Case 13 effects go to fgSpriteBatch and are not kept in effects. Case 14 passes
				// layer, adds to spineSpriteBatch at z 7 and records the effect.
				SpriteNode node = new SpriteNode(spritePlacement.imageName);
				node.setAnchorPoint(0, 0);
				node.setPosition(x, spritePlacement.y);
				/** add to fg */
				Effect effect = new Effect(spritePlacement.imageName);
				node.addChild(effect);
				fgSpriteBatch.addChild(node);
				break;
			case 14:
				y = GameConfig.lowerLaneY;
				x = spritePlacement.x;
				node = new SpriteNode(spritePlacement.imageName);
				node.setAnchorPoint(0, 0);
				node.setPosition(x, spritePlacement.y);
				/** add to fg */
				effect = new Effect(spritePlacement.imageName,
						spritePlacement.layer);
				node.addChild(effect);
				spineSpriteBatch.addChild(node, 7);
				effects.add(effect);
				break;
			case 17: //方向朝下障碍物
				y = GameConfig.lowerLaneY;
				x = spritePlacement.x;
				addSegment(mainSpriteBatch, 7, x,
						spritePlacement.y, y, 2, false, 17);
				break;
			case 18: //方向朝中障碍物
				y = GameConfig.centerLaneY;
				x = spritePlacement.x;
				addSegment(mainSpriteBatch, 5, x, spritePlacement.y,
						y, 2, false, 18);
				break;
			case 19: //方向朝上障碍物
				y = GameConfig.upperLaneY;
				x = spritePlacement.x;
				addSegment(mainSpriteBatch, 3, x,
						spritePlacement.y, y, 2, false, 19);
				break;
			case 21: //top ramp
				y = GameConfig.topLaneY;
				x = spritePlacement.x;
				addSegment(mainSpriteBatch, GameConfig.levelIndex > 20 ? 7 : 1, x, spritePlacement.y, y, 1,
						false, 21);
				break;
			case 22: //top barrier
				y = GameConfig.topLaneY;
				x = spritePlacement.x;
				addSegment(mainSpriteBatch, 1, x,
						spritePlacement.y, y, 2, false, 22);
				break;
			default:
				break;
			}
			// Runs for every placement, including background and unhandled types, using the x and
			// y left by the switch.
			addDecorations(decorationSpriteBatch,
					spritePlacement.getSubItems(), x, y);
		}
	}

	public ArrayList getSlopeEnds() {
		return slopeEnds;
	}

	public ArrayList getType2Starts() {
		return type2Starts;
	}

	public ArrayList getType2Ends() {
		return type2Ends;
	}

	public ArrayList getType1Starts() {
		return type1Starts;
	}

	public ArrayList getType1Ends() {
		return type1Ends;
	}

	public ArrayList getType0Starts() {
		return type0Starts;
	}

	public ArrayList getType0Ends() {
		return type0Ends;
	}

	public ArrayList getDecorations() {
		return decorations;
	}

	public ArrayList getWallSprites() {
		return wallSprites;
	}

	public ArrayList getEffects() {
		return effects;
	}
}
