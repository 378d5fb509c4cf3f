/*
 * Shows the larger of the award and the score stored for the current stage in one label. The label
 * is anchored at its top-right corner at fixed coordinates in the 480x320 layout.
 */
package com.quavavan.game.finalbattle.layer;

import org.cocos2d.opengl.CCBitmapFontAtlas;

import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.config.GameConfig;

/**
 * The game-over scene's second label: the stage's best score (the stored one, or this award if
 * higher), under ResultLayer's "Score:" label.
 */
public class TimeLabel extends org.cocos2d.d.a {

	public TimeLabel(long award) {
		// The key is levelIndex as text, e.g. "0" for stage 1, and the value defaults to 0 when
		// absent.
		int stored = ((Integer) Prefs.getInstance().get(String.valueOf(GameConfig.levelIndex), 0)).intValue();
		// With award 500 and a stored 300 this reads "Best:500".
		CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas("Best:" + Math.max(award, stored), "font1.fnt");
		label.setAnchorPoint(1.0f, 1.0f);
		// x = 446.4 and y ≈ 213.3 in 480x320 units.
		label.setPosition(480 * 9.3f / 10.0f, 320 * 6.0f / 9.0f);
		label.setColor(org.cocos2d.k.i.a(82, 24, 57));
		addChild(label, 3);
	}
}
