/*
 * Makes a stage tile from a named sprite frame. It draws the stage number centred across half of
 * s.t().b.a at 60% of s.t().b.b and, when the score is above zero, draws the score at half size at
 * 20%.
 */
package com.quavavan.game.finalbattle.layer;

import org.cocos2d.opengl.CCBitmapFontAtlas;

/**
 * A level-select stage image from levellayer.plist.
 */
public class StageSprite extends org.cocos2d.f.i {

	public StageSprite(String frameName) {
		super(org.cocos2d.f.k.a().c(frameName));
	}

	/**
	 * "stage01.png" (normal) or "stage02.png" (selected) with the stage number, and below it the
	 * score when there is one.
	 */
	public static StageSprite stageFrame(int stageNo, int score, boolean normal) {
		StageSprite s = new StageSprite(normal ? "stage01.png" : "stage02.png");
		float w = s.t().b.a;
		float h = s.t().b.b;
		CCBitmapFontAtlas number = CCBitmapFontAtlas.bitmapFontAtlas(String.valueOf(stageNo), "font1.fnt");
		number.setPosition(w / 2.0f, h * 0.6f);
		s.addChild(number, 1);
		// A score of zero or less draws no score label, so unplayed stages show only their number.
		if (score > 0) {
			CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas(String.valueOf(score), "font1.fnt");
			label.setScale(0.5f);
			label.setPosition(w / 2.0f, h * 0.2f);
			s.addChild(label, 1);
		}
		return s;
	}
}
