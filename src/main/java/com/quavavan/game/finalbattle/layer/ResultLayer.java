/*
 * Builds the result screen: game_win.jpg at z 1 when GameConfig.gameOver is set, otherwise
 * gamefail.jpg. A Score label showing the passed value sits above it at z 3, anchored top-right at
 * 93% of the width and 7/9 of the height. onEnter and onExit only call the superclass.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.config.GameConfig;

import org.cocos2d.opengl.CCBitmapFontAtlas;

public class ResultLayer extends MenuLayer2 {

	public ResultLayer(long score) {
		if (GameConfig.gameOver) {
			addChild(loadSpriteWithAnchor("game_win.jpg", 0, 0, 0, 0),
					1);
		} else {
			addChild(loadSpriteWithAnchor("gamefail.jpg", 0, 0, 0, 0),
					1);
		}
		CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas("Score:"
				+ score, "font1.fnt");
		label.setAnchorPoint(1.0f, 1.0f);
		label.setPosition(screenWidth * 9.3f / 10.0f, screenHeight * 7.0f / 9.0f);
		addChild(label, 3);
		label.setColor(org.cocos2d.k.i.a(82, 24, 57));
	}

	@Override
	public void onEnter() {
		super.onEnter();
	}

	@Override
	public void onExit() {
		super.onExit();
	}
}
