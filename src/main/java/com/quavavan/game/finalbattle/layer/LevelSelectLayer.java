/*
 * Builds three pages of 9 stage buttons each, 27 in all, lets the player page through them with
 * arrows, and picks a stage. How far the player has got is read from stored preferences, and
 * passes on harder difficulties count toward easier ones; stages up to one past that index get
 * a(true) and show their saved score once passed. The static GameConfig.levelPage chooses the
 * shown page; the arrow handlers change it and moveToCurrentPage then moves the menu and sets the
 * arrows. Choosing a stage stores its index in GameConfig.levelIndex and switches to scene 6.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;

public class LevelSelectLayer extends MenuLayer2 {

	private org.cocos2d.e.a levelMenu;
	protected org.cocos2d.e.d backArrow;
	protected org.cocos2d.e.d nextArrow;

	public LevelSelectLayer() {
		Prefs prefs = Prefs.getInstance();
		String difficulty = (String)prefs.get("difficulty", "normal");
		
		int hardPassed = ((Integer)prefs.get("hard_passed", -1)).intValue();
		int normalPassed = ((Integer)prefs.get("normal_passed", -1)).intValue();
		int easyPassed = ((Integer)prefs.get("easy_passed", -1)).intValue();
		// An unknown difficulty leaves this at -1, so only index 0 gets a(true) and every score
		// shows 0.
		int recentPassed = -1;
		if("hard".equals(difficulty)){
			recentPassed = hardPassed;
		}else if("normal".equals(difficulty)){
			recentPassed = Math.max(hardPassed, normalPassed);
		}else if("easy".equals(difficulty)){
			// Example: on easy with hard_passed 4, normal_passed 2 and easy_passed 1, recentPassed
			// is 4, so stages 0..4 load scores and index 5 is the last one given a(true).
			recentPassed = Math.max(easyPassed, Math.max(hardPassed, normalPassed));
		}
		
		levelMenu = org.cocos2d.e.a.a();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				for (int c = 0; c < 3; c++) {
					// i is the page, j the row and c the column, so page 1, row 2, column 0 gives
					// 9 + 6 = 15, which is also the tag and the preference key for its score.
					int index = i * 9 + (j * 3 + c);
					int score = 0;
					if(index <= recentPassed){
						score = loadScore(index);
					}
					org.cocos2d.e.d item = org.cocos2d.e.d.a(
							StageSprite.stageFrame(index + 1, score, true),
							StageSprite.stageFrame(index + 1, score, false),
							new StageSprite("stage_locked.png"), this,
							"ccslevelSelect");
					item.setTag(index);
					if (index <= recentPassed + 1) {
						item.a(true);
					} else {
						item.a(false);
					}

					item.setAnchorPoint(0.5f, 0.5f);

					// Each page is offset 480 to the right; columns sit at x 120, 240 and 360
					// within a page, and rows step down 83 from screenHeight - 67.
					item.setPosition(c * 120 + 120 + i * 480, screenHeight
							- (j * 83 + 67));
					levelMenu.addChild(item);
				}
			}
		}

		levelMenu.setAnchorPoint(0, 0);
		// Shows page levelPage by shifting the menu 480 left per page. The static value keeps the
		// page between visits.
		levelMenu.setPosition(GameConfig.levelPage * -480, 0);
		addChild(levelMenu, 2);

		buildLayout();
	}

	private int loadScore(int index) {
		return ((Integer) Prefs.getInstance().get(String.valueOf(index), 0)).intValue();
	}
	
	private void moveToCurrentPage() {
		SoundManager.getInstance().playSound(11);
		// The target is the same page offset the constructor uses, for example x -960 for page 2.
		levelMenu.runAction(org.cocos2d.a.d.l.b(0.5f,
				org.cocos2d.k.d.c(GameConfig.levelPage * -480, 0)));

		// The arrows hide on the first and last page, which keeps levelPage within 0..2.
		if (GameConfig.levelPage == 0) {
			backArrow.setVisible(false);
		} else {
			backArrow.setVisible(true);
		}
		
		if (GameConfig.levelPage == 2) {
			nextArrow.setVisible(false);
		} else {
			nextArrow.setVisible(true);
		}
	}

	protected void buildLayout() {
		org.cocos2d.f.i bg = loadSpriteWithAnchor("menu_bg.jpg", 0, 0, 0, 0);
		addChild(bg, 1);

		org.cocos2d.f.i image = loadSpriteWithAnchor("image_select.png", 103, 43, 0, 1f);
		addChild(image, 2);

		org.cocos2d.f.i leftNormalImage = loadSprite("menu_map_left.png");
		org.cocos2d.f.i leftSelectedImage = loadSprite("menu_map_left.png");
		org.cocos2d.f.i rightNormalImage = loadSprite("menu_map_right.png");
		org.cocos2d.f.i rightSelectedImage = loadSprite("menu_map_right.png");
		
		backArrow = org.cocos2d.e.d.a(leftNormalImage, leftSelectedImage, this,
				"ccsBackLevel");
		nextArrow = org.cocos2d.e.d.a(rightNormalImage, rightSelectedImage, this,
				"ccsNextLevel");
		backArrow.setPosition(32, GameConfig.screenHeight / 2.0f);
		nextArrow.setPosition(GameConfig.screenWidth - 32, GameConfig.screenHeight / 2.0f);

		org.cocos2d.e.a arrowMenu = org.cocos2d.e.a.a(backArrow, nextArrow);
		arrowMenu.setAnchorPoint(0, 0);
		arrowMenu.setPosition(0, 0);
		addChild(arrowMenu, 2);
		
		// These checks mirror moveToCurrentPage, so a page kept from an earlier visit starts with
		// the right arrows hidden.
		if (GameConfig.levelPage == 0) {
			backArrow.setVisible(false);
		}
		
		if (GameConfig.levelPage == 2) {
			nextArrow.setVisible(false);
		}
	}

	public void ccsBackLevel(Object sender) {
		GameConfig.levelPage--;
		moveToCurrentPage();
	}

	public void ccsNextLevel(Object sender) {
		GameConfig.levelPage++;
		moveToCurrentPage();
	}

	public void ccslevelSelect(Object sender) {
		org.cocos2d.e.d item = (org.cocos2d.e.d) sender;
		// The handler acts only when d() is true; the stage index comes back from the tag set in
		// the constructor.
		if (item.d()) {
			SoundManager.getInstance().playSound(11);
			GameConfig.levelIndex = item.getTag();
			SceneManager.getInstance().switchScene(6);
		}
	}
}
