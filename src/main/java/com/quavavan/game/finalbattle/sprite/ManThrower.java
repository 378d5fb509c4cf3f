/*
 * Enemy that throws a curved ghost at a target. moveTowards stores the throw point and the aim
 * point, then plays tFireF. When tFireF ends, ccsbezierFire plays toNormal, takes a ghost from the
 * level layer, shifts both points by the map x and launches the ghost between them.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.layer.GameLayer;

public class ManThrower extends Enemy {
	private org.cocos2d.k.d targetPosition;

	public ManThrower()
	{
		super("man_Throw_1.png");
		this.initState();
		playAnimation("man_Throw_", 5, "normal");
		this.playAnimation("man_Throw_", 5, "tFireF");
		this.playAnimation("man_Throw_", 5, "toNormal");
		this.playAnimation("man_die2_", 4, "tDestroy");
	}

	private void initState() {
		stage = 2;
		speedValue = 90.0f;
		offsetY = -50.0f;
		firePosition = org.cocos2d.k.d.b();
		targetPosition = org.cocos2d.k.d.b();
		canFireForward = true;
	}

	@Override
	public void moveTowards(float x, float y, org.cocos2d.k.d target) {
		// Throws only when x - 100 is not below the target x: at x 500, a target at 380 is thrown
		// at and one at 450 is not.
		if (!(x - 100.0f < target.a)) {
			firePosition = org.cocos2d.k.d.c(x, y);
			// The aim point is the target moved by -20 in x and -50 in y.
			targetPosition = org.cocos2d.k.d.c(target.a - 20.0F,
					target.b - 50.0F);
			// firePosition and targetPosition are read later, in ccsbezierFire after tFireF ends.
			playWithCallback("tFireF", this, "ccsbezierFire");
		}
	}

	@Override
	protected void markHit(int kind) {
		super.markHit(kind);
		SoundManager.getInstance().playSound(26);
	}

	public void ccsbezierFire() {
		playOnce("toNormal");

		BezierProjectile ghost = (BezierProjectile) ((GameLayer) GameConfig.levelLayer).ghosts
				.poll();
		org.cocos2d.k.d offset = GameConfig.levelLayer.getMapPosition();
		// With a map x of -200, a fire x of 500 becomes 700.
		firePosition = org.cocos2d.k.d.c(firePosition.a - offset.a,
				firePosition.b);
		targetPosition = org.cocos2d.k.d.c(
				targetPosition.a - offset.a, targetPosition.b);

		// A null or already fired ghost means no throw, but the shifted points are still stored.
		if ((ghost != null) && !ghost.getFired()) {
			ghost.moveTo(firePosition);
			ghost.c(flipped);
			ghost.launchBezier(firePosition, targetPosition);
		}
	}
}
