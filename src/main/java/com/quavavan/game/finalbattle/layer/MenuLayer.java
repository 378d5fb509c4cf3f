/*
 * Builds the difficulty screen from a background and three image buttons stacked down the middle,
 * with the stored choice drawn in its selected image. Tapping a button plays a sound, stores the
 * word for that button under "difficulty" and switches to scene 0.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.achievement.SoundManager;

/**
 * Picks easy, normal or hard, stores it as "difficulty" and returns to the main menu.
 */
public class MenuLayer extends MenuLayer2 {
	private static final String[] LEVELS = {"easy", "normal", "hard"};

	public MenuLayer() {
		addChild(loadSpriteWithAnchor("menu_bg.jpg", 0, 0, 0, 0), 1);
		// Falls back to "normal" when nothing is stored, so a fresh install shows normal as
		// chosen.
		String current = (String) Prefs.getInstance().get("difficulty", "normal");
		org.cocos2d.e.a menu = org.cocos2d.e.a.a();
		for (int i = 0; i < LEVELS.length; i++) {
			// The stored choice shows its selected image.
			String normal = "button_" + LEVELS[i] + (current.equals(LEVELS[i]) ? "02.png" : "01.png");
			// The method name is passed as a string and must stay equal to ccschooseDifficulty
			// below.
			org.cocos2d.e.d item = org.cocos2d.e.d.a(loadSprite(normal),
					loadSprite("button_" + LEVELS[i] + "02.png"), this, "ccschooseDifficulty");
			// The tag is the index into LEVELS; ccschooseDifficulty reads it back from the sender
			// to pick the word it stores.
			item.setTag(i);
			item.setAnchorPoint(0.5f, 0.5f);
			// Rows at 3/4, 2/4 and 1/4 of the height for i = 0, 1, 2: with a height of 320, easy
			// sits at 240, normal at 160 and hard at 80.
			item.setPosition(screenWidth / 2.0f, screenHeight * (3 - i) / 4.0f);
			menu.addChild(item);
		}
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		addChild(menu, 5);
	}

	public void ccschooseDifficulty(Object sender) {
		SoundManager.getInstance().playSound(11);
		Prefs.getInstance().put("difficulty", LEVELS[((org.cocos2d.f.g) sender).getTag()]);
		SceneManager.getInstance().switchScene(0);
	}
}
