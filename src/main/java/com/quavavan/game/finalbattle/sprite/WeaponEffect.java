/*
 * Pickup glow made of weaponeff_1 to weaponeff_10 plus kong.png, registered as weaponeff and
 * looped by playEffect.
 */
package com.quavavan.game.finalbattle.sprite;

public class WeaponEffect extends GameSprite {

	public WeaponEffect(String frameName) {
		super(frameName);
		int index = 1;

		while (index < 11) {
			frames.add(textures.c("weaponeff_" + index + ".png"));
			++index;
		}
		frames.add(textures.c("kong.png"));
		this.playFrames("weaponeff", frames, 0.1F);
		frames.clear();
	}

	public void playEffect() {
		this.playFrameLoop("weaponeff");
	}
}
