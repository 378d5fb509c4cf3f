/*
 * Runs an enemy in legs of rushDistance and stops between legs to fire at the player. rushLeft
 * starts either a leg that ends in ccsmanfire or a last leg that ends in ccsrushDone. ccsmanfire
 * chooses a pose through fireForLane, whose animation calls ccsfireBullet, which fires and calls
 * rushLeft with the remaining travelDistance. The dead flag selects the mirrored branch in
 * rushLeft, the flip in fireForLane and the side test in ccsmanfire.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.AngleMath;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.layer.GameLayer;

import org.cocos2d.a.c.a;
import org.cocos2d.a.d.g;
import org.cocos2d.a.d.k;
import org.cocos2d.a.d.q;
import org.cocos2d.k.d;

public class ManEnemy extends RushSprite {
	private float rushDistance;
	private Direction lane;
	private float travelDistance;
	private float bodyHeight;
	private float fireHeight;
	protected String destroyAnim1 = "sDestroyed_1";
	protected String destroyAnim2 = "sDestroyed_2";
	protected String destroyAnim3 = "sDestroyed_3";
	protected d firePoint;

	public ManEnemy() {
		super("man_run_0.png");
		initStats();
		// The sFireF, sFireU and sFireD keys registered here are the strings that fireForLane
		// passes to playFireAnimation, so they must match.
		playAnimation("man_run_", 7, this.rushAnimName);
		playAnimation("man_fired_front_", 1, "sFireF");
		playAnimation("man_fired_ramp_", 1, "sFireU");
		playAnimation("man_fired_down_", 1, "sFireD");
		playAnimation("man_die1_", 4, destroyAnim1);

	}

	private void initStats() {
		stage = 1;
		this.offsetY = -50;
		this.dying = true;
		this.rushSpeed = GameConfig.rushSpeed;
		this.rushDistance = GameConfig.rushDistance;
		this.jumpSpeed = 0.5F;
		this.points = 2;
		this.lane = Direction.MIDDLE;
		this.firePoint = d.b();
		this.bodyHeight = 60;
		this.fireHeight = 74;
		this.spawnHeight = 56;
	}

	@Override
	public void rushLeft(float distance) {
		setOpacity(255);
		playFrameLoop(this.rushAnimName);
		if (this.dead) {
			// When dead is true, travelDistance is rushDistance + distance, and a value of zero or
			// more means the last leg.
			this.travelDistance = (this.rushDistance + distance);
			if (this.travelDistance >= 0.0F) {
				runAction(q.a(
						k.a(-distance / this.rushSpeed, d.c(-distance, 0.0F)),
						a.a(this, "ccsrushDone")));
			} else {
				runAction(q.a(
						k.a(this.rushDistance / this.rushSpeed, d.c(this.rushDistance, 0.0F)),
						a.a(this, "ccsmanfire")));
			}
		} else {
			this.travelDistance = (distance - this.rushDistance);
			if (this.travelDistance > 0.0F) {
				runAction(q.a(
						k.a(this.rushDistance / this.rushSpeed, d.c(-this.rushDistance, 0.0F)),
						a.a(this, "ccsmanfire")));
			} else {
				runAction(q.a(
						k.a(distance / this.rushSpeed, d.c(-distance, 0.0F)),
						a.a(this, "ccsrushDone")));
			}
		}
	}

	@Override
	protected void markHit(int kind) {
		super.markHit(kind);
		stopAllActions();
		SoundManager.getInstance().playSound(25);
		runAction(q.a(org.cocos2d.a.d.a.a(getFrames(this.destroyAnim1), false), g.d(3.0F),
				a.a(this, "ccstoRecycle")));
	}

	// Returns true when the lane has no firing pose, so the enemy keeps running.
	public boolean fireForLane(Direction lane) {
		// lane is stored for the later bullet.fire call in ccsfireBullet. Only the three RIGHT
		// lanes set the flip, using dead, and a lane with no case, such as MIDDLE, returns true.
		this.lane = lane;
		switch (this.lane) {
		case LEFT:
			playFireAnimation("sFireF");
			return false;
		case LEFTONTHERAMP:
			playFireAnimation("sFireU");
			return false;
		case RIGHTONTHERAMP:
			setFlipped(this.dead);
			playFireAnimation("sFireU");
			return false;
		case RIGHT:
			setFlipped(this.dead);
			playFireAnimation("sFireF");
			return false;
		case RIGHTDOWNTHERAMP:
			setFlipped(this.dead);
			playFireAnimation("sFireD");
			return false;
		case LEFTDOWNTHERAMP:
			playFireAnimation("sFireD");
			return false;
		}
		return true;
	}

	public void ccsfireBullet() {
		// GameConfig.levelLayer must be a GameLayer while this enemy fires, or this cast fails.
		AngledProjectile bullet = ((GameLayer) GameConfig.levelLayer).traps
				.poll();
		if ((bullet != null) && (!bullet.getFired())) {
			// ccsmanfire stored firePoint with the map x added, and subtracting the current map x
			// undoes that. Position 300 with map x -100 gives 200 there and 300 here, as long as
			// the map has not moved.
			bullet.setFlipped(this.dead);
			this.firePoint = d.c(
					this.firePoint.a - GameConfig.levelLayer.getMapPosition().a,
					this.firePoint.b);
			bullet.moveTo(this.firePoint);
			bullet.fire(this.lane, this.fireHeight);
		}
		// rushLeft runs even when no bullet was available, so the enemy keeps moving.
		rushLeft(this.travelDistance);
	}

	public void ccsmanfire() {
		d pos = getPosition();
		d p = GameConfig.levelLayer.getMapPosition();
		// The fire point is the position with the map offset added to x and bodyHeight (60) added
		// to y.
		this.firePoint = d.c(pos.a + p.a, pos.b + getBodyHeight());
		d tPos = GameConfig.levelLayer.getPlayerTop();
		// With dead false, an enemy whose shifted x is left of the player skips firing and runs
		// on. With dead true, one right of the player does the same.
		if (this.dead) {
			if (getPosition().a + GameConfig.levelLayer.getMapPosition().a > tPos.a) {
				rushLeft(this.travelDistance);
				return;
			}
		} else if (getPosition().a + GameConfig.levelLayer.getMapPosition().a < tPos.a) {
			rushLeft(this.travelDistance);
			return;
		}
		Direction toPlayer = AngleMath.directionBetween(this.firePoint, tPos);

		// A true result means no animation will call ccsfireBullet to resume the run, so rushLeft
		// is called here instead.
		boolean shouldRush = fireForLane(toPlayer);
		if (shouldRush) {
			rushLeft(this.travelDistance);
		}

	}

	public float getBodyHeight() {
		return this.bodyHeight;
	}

	public void playFireAnimation(String animationName) {
		playWithCallback(animationName, this, "ccsfireBullet");
	}

}
