/*
 * Builds the end-of-level menu of image buttons. again and more appear in every case; next is
 * placed between them only when GameConfig.gameOver is set, levelIndex is below
 * LevelLoader.levelCount, and levelIndex is not 26. The menu is laid out, then shifted by its
 * first item's offset to sit near the right edge at mid height. again and next both switch to
 * scene 6, next only after raising levelIndex; more calls openLink.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.config.LevelLoader;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.achievement.SoundManager;

import java.util.Iterator;

public class GameOverMenu extends MenuLayer2 {
	
	public GameOverMenu() {
		org.cocos2d.e.d again = org.cocos2d.e.d.a(loadSpriteAt(
				"button_again01.png", 0, 0), loadSpriteAt(
				"button_again02.png", 0, 0), this, "ccsagainGame");
		again.setAnchorPoint(1.0f, 1.0f);
		org.cocos2d.e.d more = org.cocos2d.e.d.a(loadSpriteAt(
				"button_more01.png", 0, 0), loadSpriteAt(
				"button_more02.png", 0, 0), this, "ccsmore");
		more.setAnchorPoint(1.0f, 1.0f);
		org.cocos2d.e.a levelMenu;
		// gameOver is cleared by GameLayer.ccslost, so after a loss only again and more appear.
		if (GameConfig.gameOver
				&& GameConfig.levelIndex < LevelLoader.levelCount
				&& GameConfig.levelIndex != 26) {
			org.cocos2d.e.d next = org.cocos2d.e.d.a(loadSpriteAt(
					"button_next01.png", 0, 0), loadSpriteAt(
					"button_next02.png", 0, 0), this, "ccsnextStage");
			next.setAnchorPoint(1.0f, 1.0f);
			levelMenu = org.cocos2d.e.a.a(new org.cocos2d.e.c[]{again, next, more});
		} else {
			levelMenu = org.cocos2d.e.a.a(again, more);
		}
		levelMenu.setAnchorPoint(1.0f, 1.0f);
		levelMenu.b();
		levelMenu.a(15.0f);
		float xChange = 0;
		float yChange = 0;
		// offset the menu by the position of its first item
		Iterator iterator = levelMenu.getChildren().iterator();
		if (iterator.hasNext()) {
			org.cocos2d.k.d positionRef = ((org.cocos2d.f.g) iterator.next()).getPositionRef();
			xChange = positionRef.a;
			yChange = positionRef.b;
		}
		// For example, screenWidth 480 and a first item at x -60 give 465.6 - 60 = 405.6. The y is
		// half of screenHeight less the item's absolute y.
		levelMenu.setPosition(screenWidth
				* 9.7f / 10.0f
				- Math.abs(xChange), screenHeight * 4.0f / 8.0f
				- Math.abs(yChange));
		addChild(levelMenu, 5);
	}

	public void ccsagainGame(Object sender) {
		SoundManager.getInstance().playSound(11);
		SceneManager.getInstance().switchScene(6);
	}

	public void ccsmore(Object sender) {
		openLink();
	}

	public void ccsnextStage(Object sender) {
		SoundManager.getInstance().playSound(11);
		// Raised before the switch, so whatever is built for the next scene reads the new index.
		GameConfig.levelIndex++;
		SceneManager.getInstance().switchScene(6);
	}
}
