/*
 * Holds five one-shot gun effects, guneff_1 to guneff_5, and plays the one matching a kind from 1
 * to 5 after calling a with a new h.
 */
package com.quavavan.game.finalbattle.sprite;

public class GunEffect extends GameSprite {
	public GunEffect(String frameName) {
		super(frameName);
		this.loadFrames("gun1eff_", 9, "guneff_1");
		this.loadFrames("gun2eff_", 7, "guneff_2");
		this.loadFrames("gun3eff_", 9, "guneff_3");
		this.loadFrames("gun4eff_", 13, "guneff_4");
		this.loadFrames("gun5eff_", 6, "guneff_5");
	}

	public void showEffect(int kind) {
		a(new org.cocos2d.k.h(770, 1));
		// Kinds outside 1 to 5 play nothing, though the a call above has already run.
		switch (kind) {
		case 1:
			playOnce("guneff_1");
			break;
		case 2:
			playOnce("guneff_2");
			break;
		case 3:
			playOnce("guneff_3");
			break;
		case 4:
			playOnce("guneff_4");
			break;
		case 5:
			playOnce("guneff_5");
			break;
		}
	}

	protected void loadFrames(String strFrameName, int nFrameCount,
			String animName) {
		int i = 1;

		// Names run from 1 to count minus one, then kong.png: gun1eff_ with 9 gives gun1eff_1 to
		// gun1eff_8 plus kong.png.
		while (i < nFrameCount) {
			frames.add(textures.c(strFrameName + i + ".png"));
			++i;
		}

		frames.add(textures.c("kong.png"));
		this.playFrames(animName, frames, 0.1F);
		// Clearing the shared list makes the next call start from an empty list.
		frames.clear();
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
