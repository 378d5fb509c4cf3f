/*
 * Builds a scrolling table of 27 stages with stage numbers, saved high scores and enemy hit counts
 * read from preferences, plus totals and a slider. The per-stage labels sit on scrollLayer and are
 * kept in numberLabels, which the scheduled a(float) uses to hide labels whose world y falls
 * outside 60..280. A touch start records the finger's offset from both the table and the slide
 * block. A touch move then either drags the table and moves the block with it, or drags the block
 * and moves the table, so the two stay linked.
 */
package com.quavavan.game.finalbattle.layer;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.opengl.CCBitmapFontAtlas;

import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.config.LevelLoader;

public class ScoreLayer extends MenuLayer2 implements org.cocos2d.a.h {
	/**
	 * Offsets saved when a touch starts, so a drag moves relative to where the finger first landed
	 * instead of jumping to it.
	 */
	float scrollTouchOffset;
	float slideTouchOffset;

	private org.cocos2d.f.i scrollLayer;

	private org.cocos2d.f.i slideBlock;

	ArrayList<CCBitmapFontAtlas> numberLabels = new ArrayList<CCBitmapFontAtlas>();

	public ScoreLayer() {
		org.cocos2d.f.i bg = loadSpriteWithAnchor("menu_bg.jpg", 0, 0, 0, 0);
		addChild(bg, 1);

		scrollLayer = loadSpriteWithAnchor("kong.png", 0, 0, 0, 0);
		addChild(scrollLayer, 1);

		CCBitmapFontAtlas hashtagLabel = createLabel("Stage", screenWidth * 6.0F / 16.0F,
				screenHeight * 12.0F / 13.0F, 36);
		addChild(hashtagLabel, 2);

		// max places the Total row just below the last stage row shown, capped at 9: with 9 or
		// more levels it sits at screenHeight * 2/13, and with 5 levels at 6/13.
		int max = Math.min(LevelLoader.levelCount, 9);
		for (int i = 0; i < 27; i++) {
			String scoreHash = String.valueOf(i + 1);
			CCBitmapFontAtlas scoreHashLabel = createLabel(scoreHash, screenWidth * 6.0F
					/ 16.0F, screenHeight * (11 - i) / 13.0F, 30);
			numberLabels.add(scoreHashLabel);
			scrollLayer.addChild(scoreHashLabel, 2);
		}

		CCBitmapFontAtlas hashtagTotalLabel = createLabel("Total", screenWidth * 6.0F / 16.0F,
				screenHeight * (12 - max - 1) / 13.0F, 36);
		addChild(hashtagTotalLabel, 2);

		CCBitmapFontAtlas scoreLabel = createLabel("High Score", screenWidth * 10.0F / 16.0F, screenHeight * 12.0F / 13.0F, 36);
		addChild(scoreLabel, 2);
		
		CCBitmapFontAtlas hitLabel = createLabel("Hit", screenWidth * 13.0F / 16.0F, screenHeight * 12.0F / 13.0F, 36);
		addChild(hitLabel, 2);
		
		int scoreCount = 0;
		for (int i = 0; i < 27; i++) {
			int score = loadScore(i);
			// The total covers all 27 stages, and stages with no saved value count as 0.
			scoreCount += score;
			CCBitmapFontAtlas scoreItemLabel = createLabel(String.valueOf(score), screenWidth * 10.0F / 16.0F, screenHeight * (11 - i) / 13.0F, 30);
			numberLabels.add(scoreItemLabel);
			scrollLayer.addChild(scoreItemLabel, 2);
		}
		
		long hitCount = 0;
		for (int i = 0; i < 27; i++) {
			long hit = loadEnemyHit(i);
			hitCount += hit;
			CCBitmapFontAtlas hitItemLabel = createLabel(String.valueOf(hit), screenWidth * 13.0F / 16.0F, screenHeight * (11 - i) / 13.0F, 30);
			numberLabels.add(hitItemLabel);
			scrollLayer.addChild(hitItemLabel, 2);
		}
		
		CCBitmapFontAtlas scoreTotalLabel = createLabel(String.valueOf(scoreCount), screenWidth * 10.0F / 16.0F,
				screenHeight * (12 - max - 1) / 13.0F, 36);
		addChild(scoreTotalLabel, 2);
		
		CCBitmapFontAtlas hitTotalLabel = createLabel(String.valueOf(hitCount), screenWidth * 13.0F / 16.0F,
				screenHeight * (12 - max - 1) / 13.0F, 36);
		addChild(hitTotalLabel, 2);

		org.cocos2d.f.i slideLine = new org.cocos2d.f.i(frameCache.c("line.png"));
		slideLine.setAnchorPoint(0f, 0f);
		addChild(slideLine, 2);
		slideLine.setPosition(420, 50);

		slideBlock = new org.cocos2d.f.i(frameCache.c("slide_block.png"));
		slideBlock.setAnchorPoint(0f, 0f);
		slideLine.addChild(slideBlock, 2);
		// The block starts at y 230, its position when the table is at y 0.
		slideBlock.setPosition(-5, 230);
	}

	private int loadScore(int index) {
		return ((Integer) Prefs.getInstance().get(String.valueOf(index), 0)).intValue();
	}

	private CCBitmapFontAtlas createLabel(String string, float x, float y, int size) {
		CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas(string, "font1.fnt");
		label.setScale(0.7f);
		label.setPosition(x, y);
		label.setColor(org.cocos2d.k.i.a(82, 24, 57));
		return label;
	}
	
	private int loadEnemyHit(int index){
		return ((Integer) Prefs.getInstance().get(String.valueOf(index)+"enemyHit", 0)).intValue();
	}

	// Shows only the labels that lie inside the visible scroll area
	@Override
	public void a(float dt) {
		org.cocos2d.k.d np;
		for (CCBitmapFontAtlas item : numberLabels) {
			np = scrollLayer.convertToWorldSpace(item.getPosition().a, item.getPosition().b);
			if (np.b > 280 || np.b < 60) {
				item.setVisible(false);
			} else {
				item.setVisible(true);
			}
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// The touch y is flipped to y-up on a 320-high screen via scaleY, and its distance to the
		// table origin and to the block's y is stored so that moves keep the grab point.
		scrollTouchOffset = 320 - event.getY() * GameConfig.scaleY
				- scrollLayer.getPosition().b;
		slideTouchOffset = slideBlock.getPosition().b - (320 - event.getY() * GameConfig.scaleY);
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		org.cocos2d.k.d abspos = org.cocos2d.k.d.c(0, 320 - event.getY()
				* GameConfig.scaleY - scrollTouchOffset);
		
		org.cocos2d.k.d absSlidepos = org.cocos2d.k.d
				.c(0, slideTouchOffset + (320 - event.getY() * GameConfig.scaleY));
		org.cocos2d.k.e scrollRect = org.cocos2d.k.e.a(0, 0, 300, 500);
		org.cocos2d.k.e slideRect = org.cocos2d.k.e.a(180, 0, 200, 500);
		org.cocos2d.k.d tap = org.cocos2d.k.d.c(event.getX()
				* GameConfig.scaleX, 320 - event.getY() * GameConfig.scaleY);

		// When both e.a checks pass, the table follows the finger and the block moves the other
		// way at 1/2.1 of that distance; for example, table y 210 puts the block at 130.
		if (org.cocos2d.k.e.a(scrollRect, abspos) && org.cocos2d.k.e.a(slideRect, tap)) {
			scrollLayer.setPosition(abspos);
			slideBlock.setPosition(-5, 230 - abspos.b / 2.1f);
		} else if (230 > absSlidepos.b && absSlidepos.b > 0
				&& org.cocos2d.k.e.a(org.cocos2d.k.e.a(380, 0, 100, 320), tap)) {
			// Otherwise, a block y strictly between 0 and 230 (with the tap also checked against
			// 380,0,100,320) drags the block, and the table goes to 500 - 2.2 times it; for
			// example, block 130 gives table y 214.
			slideBlock.setPosition(-5, absSlidepos.b);
			scrollLayer.setPosition(0, 500 - absSlidepos.b * 2.2f);
		}
		return true;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Registers this layer with the scheduler; its a(float) is the method that hides labels
		// outside 60..280.
		schedule(this);
		a(true);
	}
}
