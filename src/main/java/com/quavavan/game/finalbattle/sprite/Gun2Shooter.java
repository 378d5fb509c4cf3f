/*
 * Directional shot with a sixteen-frame fire animation, which fire plays once before handing off
 * to the inherited fire. Both branches of a_ set K.a to 770; only K.b and the opacity flag differ.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;

import java.util.ArrayList;

public class Gun2Shooter extends DirectionalSprite {

	public Gun2Shooter(String frameName) {
		super(frameName);
		textureCache = org.cocos2d.f.k.a();
		aniFrames = new ArrayList();
		loadFireFrames();
	}

	private void loadFireFrames() {
		aniFrames.clear();
		int i = 0;

		// i runs from 0 to 14 and names files i + 1, giving gun2_1.png to gun2_15.png before
		// kong.png is appended.
		while (i <= 14) {
			aniFrames.add(textureCache.c(String.format("gun2_%d.png", i + 1)));
			++i;
		}

		aniFrames.add(textureCache.c("kong.png"));
		playFrames("aniFire", aniFrames, GameConfig.stepSize);
	}

	@Override
	public void fire(Direction dir, float distance) {
		playOnce("aniFire");
		super.fire(dir, distance);
	}

	// additive blending when the texture has premultiplied alpha
	@Override
	protected void a_() {
		if ((x() != null) && x().hasPremultipliedAlpha()) {
			K.a = 770;
			K.b = 1;
			setOpacityModifyRGB(true);
		} else {
			K.a = 770;
			K.b = 771;
			setOpacityModifyRGB(false);
		}
	}
}
