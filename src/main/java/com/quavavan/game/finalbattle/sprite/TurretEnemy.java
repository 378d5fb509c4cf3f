/*
 * Turret enemy whose kind picks its frames and its bullet pool. playFire from Enemy ends in
 * ccsfireBullet, which takes a bullet from the level layer and places it at the fire point shifted
 * by the map x. It then passes the current direction and fireOffsetX to the bullet's fire.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.layer.GameLayer;

public class TurretEnemy extends Enemy {
	public TurretEnemy(int kind) {
		super("t" + kind + "f_0.png");
		type2 = kind;
		initDefaults();
		// For kind 1 the frames are t1f_, t1u_ and t1d_; normal uses one frame and each fire
		// animation uses two.
		this.playAnimation("t" + kind + "f_", 1, "normal");
		playAnimation("t" + kind + "f_", 2, "tFireF");
		playAnimation("t" + kind + "u_", 2, "tFireU");
		playAnimation("t" + kind + "d_", 2, "tFireD");
		playAnimation("tdestroy", 8, "tDestroy");
	}

	@Override
	protected void markHit(int kind) {
		super.markHit(kind);
		SoundManager.getInstance().playSound(29);
	}

	public void ccsfireBullet() {
		AngledProjectile bullet = null;

		// Kind 1 draws from projectiles and kind 2 from walls; any other kind gets no bullet and
		// fires nothing.
		switch (type2) {
		case 1:

			bullet = (AngledProjectile) ((GameLayer) GameConfig.levelLayer).projectiles
					.poll();
			break;
		case 2:
			bullet = (AngledProjectile) ((GameLayer) GameConfig.levelLayer).walls
					.poll();
			break;
		}

		if ((bullet != null) && !bullet.getFired()) {
			// Map x is subtracted on every shot. Only moveTowards sets firePosition afresh.
			this.firePosition = org.cocos2d.k.d.c(
					this.firePosition.a - GameConfig.levelLayer.getMapPosition().a,
					this.firePosition.b);
			bullet.moveTo(this.firePosition);
			bullet.c(flipped);
			bullet.fire(direction, fireOffsetX);
		}
	}

	@Override
	public void initDefaults() {
		super.initDefaults();
		stage = 4;
		speedValue = 45.0f;
		offsetY = -26.0f;
		fireOffsetX = 60.0f;
		canFireForward = true;
		canFireUp = true;
		canFireDown = true;
	}
}
