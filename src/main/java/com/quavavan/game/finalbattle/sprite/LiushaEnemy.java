/*
 * Enemy with type2 4, so a hit skips the destroy path in Enemy and only plays sound 4; activate
 * leaves dying false.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.achievement.SoundManager;

public class LiushaEnemy extends Enemy {

	public LiushaEnemy()
	{
		super("liusha1.png");
		initDefaults();
		playAnimation("liusha", 3, "normal");
	}

	@Override
	protected void markHit(int kind) {
		super.markHit(kind);
		SoundManager.getInstance().playSound(4);
	}

	@Override
	public void initDefaults() {
		stage = 4;
		type2 = 4;
	}

	@Override
	public void activate() {
		active = true;
		dying = false;
		playFrameLoop("normal");
	}
}
