/*
 * Drives a boss robot through a repeating cycle of random walks and attacks. ccscheckStatue picks
 * a random walk, and moveTo and each attack sequence name ccscheckStatue again at their end. On a
 * timer, ccssupRobTrigger calls init, which walks towards the right edge and then names
 * ccstoRobKillAni to pick one of four attacks. The attack methods share the target and direction
 * fields: fireForLane, fireAtPlayer, ccsrobBulletKill and ccsrobFireFour set them, and the
 * projectile callbacks read them later. Projectiles are polled from pools on
 * GameConfig.levelLayer, which must be a BossLayer for the casts to succeed.
 */
package com.quavavan.game.finalbattle.boss;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.AngleMath;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.layer.BossLayer;
import com.quavavan.game.finalbattle.sprite.AngledProjectile;
import com.quavavan.game.finalbattle.sprite.BezierProjectile;
import com.quavavan.game.finalbattle.sprite.GameSprite;
import com.quavavan.game.finalbattle.sprite.Projectile;

import java.util.Random;

import org.cocos2d.a.c.a;
import org.cocos2d.a.c.c;
import org.cocos2d.a.d.e;
import org.cocos2d.a.d.k;
import org.cocos2d.a.d.q;
import org.cocos2d.f.i;
import org.cocos2d.k.d;

public class BossRobot extends BossBase {
	/**
	 * Animation keys: the constructor registers each one with loadAnimation, and playFrameLoop or
	 * getFrames later look it up by the same string, so the two must match.
	 */
	private final String walkAnim;
	private final String killAnim;
	private final String fireFAnim;
	private final String fireUAnim;
	private final String fireDAnim;

	public BossRobot(int level) {
		// The first frame and every animation prefix are built from level, so level 2 uses
		// boss002_walk_01.png and the boss002_walk_0 prefix.
		super("boss00" + level + "_walk_01.png");

		walkAnim = "robwalk";
		killAnim = "robKill";
		fireFAnim = "robFireF";
		fireUAnim = "robFireU";
		fireDAnim = "robFireD";

		this.level = level;
		// An anchor of (0.5, 0) makes the y passed to setPosition the robot's bottom edge.
		setAnchorPoint(0.5F, 0.0F);
		// initStats must run before the setPosition call below, because that call reads speed and
		// offsetY.
		initStats();

		loadAnimation("boss00" + level + "_walk_0", 15, walkAnim);
		loadAnimation("boss00" + level + "_firef_", 1, fireFAnim);
		loadAnimation("boss00" + level + "_fireu_", 1, fireUAnim);
		loadAnimation("boss00" + level + "_fired_", 1, fireDAnim);
		loadAnimation("boss00" + level + "_die1_0", 14, "robDie");
		loadAnimation("boss00" + level + "_kill_0", 4, killAnim);
		// Level indexes 9 and 18 put the robot at a fixed y of 150. Every other level uses speed
		// plus offsetY, which is GameConfig.lowerLaneY minus 50.
		if (GameConfig.levelIndex == 9 || GameConfig.levelIndex == 18) {
			setPosition(GameConfig.screenWidth - 100.0F, 150.0F);
		} else {
			setPosition(GameConfig.screenWidth - 100.0F, this.speed
					+ this.offsetY);
		}
		addShadow();
	}

	private void initStats() {
		// stage starts at 30, and onContact compares it with zero after each damage call.
		this.stage = 30;
		// speed holds a y coordinate here, and the shown code reads it only in the constructor's
		// setPosition.
		this.speed = GameConfig.lowerLaneY;
		this.offsetY = -50.0F;
		this.startY = 50.0F;
		this.hitHeight = 74.0F;

		this.hurt = false;
		this.active = false;
		this.paused = false;
		this.dead = false;
		this.target = d.b();
		this.direction = Direction.MIDDLE;
		// fireRange is the divisor for walk distances in moveTo and init, so a 250-pixel walk
		// gives 250 / 100 = 2.5.
		this.fireRange = 100.0F;
		this.random = new Random();
	}

	private void moveTo(float xDifference) {
		// The flip follows active, which ccscheckStatue sets just before this call. It is true
		// when next is positive.
		setFlipped(active);
		stopAllActions();
		playFrameLoop(walkAnim);
		// Math.abs keeps the first argument positive, because xDifference is negative for the
		// other direction: -200 gives 200 / 100 = 2. The list then names ccscheckStatue, which
		// picks the next walk.
		runAction(q.a(k.a(Math.abs(xDifference) / this.fireRange,
				d.c(xDifference, 0.0F)), a.a(this, "ccscheckStatue")));
	}

	private void addShadow() {
		i s = i.a("boosdark.png", true);
		s.setAnchorPoint(0.5F, 0.0F);
		// The shadow is a child node, so it stays at (102.5, 10) relative to the robot wherever
		// the robot is placed.
		s.setPosition(102.5F, 10.0F);
		addChild(s);
	}

	private void scheduleRushTrigger() {
		schedule("ccssupRobTrigger", GameConfig.triggerInterval);
	}

	@Override
	public void onContact(GameSprite other) {
		// Only sprites of type 4 count, and they are cast to Projectile. Contacts are ignored
		// while hit is true.
		if ((other.getType() == 4) && (!this.hit)) {
			SoundManager.getInstance().playSound(6);
			int lvl = ((Projectile) other).getLevel();
			int index = ((Projectile) other).getType2();
			// hurt is the same flag that isBlocked returns and setBlocked writes, so every
			// qualifying hit reports the robot as blocked until setBlocked(false) is called.
			this.hurt = true;
			damage(lvl);
			// markHit runs only once stage is at or below zero after damage, and it receives the
			// projectile's getType2 value.
			if (this.stage <= 0)
				markHit(index);
		}
	}

	@Override
	public void setBlocked(boolean blocked) {
		this.hurt = blocked;
	}

	// Returns true when the lane has no attack pose, so the robot keeps moving.
	public boolean fireForLane(Direction lane) {
		// direction is stored before the switch because ccsfireBullet and ccsfireFive read it when
		// the attack sequence reaches them. A null lane throws NullPointerException at the switch.
		this.direction = lane;
		switch (this.direction) {
		case LEFT:
			playAttackAnim(fireFAnim);
			return false;
		case LEFTONTHERAMP:
			playAttackAnim(fireUAnim);
			return false;
		case LEFTDOWNTHERAMP:
			playAttackAnim(fireDAnim);
			return false;
		}
		// Any other lane, such as MIDDLE, starts no animation, and fireAtPlayer then calls
		// ccscheckStatue itself.
		return true;
	}

	public void ccscheckStatue() {
		this.paused = false;
		float ran = this.random.nextFloat();
		float curX = getPosition().a;

		// Walk a random distance towards the farther half of the screen.
		float next;
		// ran lies in [0, 1). Right of centre, next is negative and at most curX in size;
		// otherwise it is positive and at most the width left over. With a 480-wide screen, curX
		// 400 and ran 0.5 give -200, while curX 100 and ran 0.5 give 190.
		if (curX > GameConfig.screenWidth / 2.0F) {
			this.active = false;
			next = -1.0F * ran * curX;
		} else {
			this.active = true;
			next = ran * (GameConfig.screenWidth - curX);
		}

		moveTo(next);
	}

	public void ccsfireBullet() {
		// A null or already-fired projectile is skipped, so that shot is lost without an error.
		AngledProjectile plasma = ((BossLayer) GameConfig.levelLayer).shootList.poll();

		if ((plasma != null) && (!plasma.getFired())) {
			// target and direction hold whatever the latest fireAtPlayer or fireForLane call left
			// in them.
			plasma.moveTo(this.target);
			plasma.fireAnimated(this.direction, this.startY, false);
		}
	}

	public void ccsfireFive() {
		// Six must be pooled before any are taken, so the volley fires all six or none.
		if (((BossLayer) GameConfig.levelLayer).gun5List.size() >= 6) {
			AngledProjectile[] cannonBalls = new AngledProjectile[6];
			for (int i = 0; i < cannonBalls.length; i++) {
				cannonBalls[i] = ((BossLayer) GameConfig.levelLayer).gun5List
						.poll();
			}
			Projectile.launchArc(cannonBalls, this.direction, this.target, 50.0F);
		}
	}

	public void ccsfireSix() {
	}

	public void ccsplatSoundEffect() {
		SoundManager.getInstance().playSound(5);
	}

	public void ccsrobBulletKill() {
		d robPos = getPosition();
		// The launch point is the robot's position plus (18, 116); ccsrobFireFour uses the same
		// offset.
		this.target = d.c(
				robPos.a + 18.0F, robPos.b + 116.0F);
		d playerPos = GameConfig.levelLayer.getPlayerTop();
		// The aim point is the player's top plus 0 to 49 on each axis. It is chosen once, so both
		// missiles share it.
		d trackPt = d.c(
				playerPos.a + this.random.nextInt(50), playerPos.b
						+ this.random.nextInt(50));
		for (int i = 0; i < 2; i++) {
			BezierProjectile missile = ((BossLayer) GameConfig.levelLayer).missileList
					.poll();
			if ((missile != null) && (!missile.getFired())) {
				// Each missile gets its own height from 0 to 99, and the laser spawned with it
				// receives the same three values. parent_ must also be a BossLayer.
				int height = this.random.nextInt(100);
				missile.moveTo(this.target);
				missile.launchBezierRotated(this.target, trackPt, height);
				((BossLayer) this.parent_).spawnLaser(
						this.target, trackPt, height);
			}
		}
	}

	public void ccsrobFireFour(Object sender, Object extra) {
		// extra must be a Float, as both the kill sequence and ccsrobFireThird pass one, or the
		// cast throws ClassCastException.
		float xOffset = ((Float) extra).floatValue();
		d robPos = getPosition();
		this.target = d.c(
				robPos.a + 18.0F, robPos.b + 116.0F);
		BezierProjectile cannon = ((BossLayer) GameConfig.levelLayer).gun2List
				.poll();
		if ((cannon != null) && (!cannon.getFired())) {
			// The landing point is built from xOffset alone with y 0, so it depends on neither the
			// robot nor the player.
			d landing = d.c(xOffset, 0.0F);
			cannon.setFlipped(true);
			int height = this.random.nextInt(100);
			cannon.moveTo(this.target);

			cannon.launchBezierVertical(this.target, landing, height);
		}
	}

	public void ccsrobFireThird() {
		// Calls ccsrobFireFour five times at once with offsets 0, 100, 200, 300 and 400, with no
		// e.d between them as in case 2 below. If gun2List runs short, the later shots are
		// skipped.
		for (int i = 0; i < 5; i++)
			ccsrobFireFour(this, (float) (i * 100));
	}

	@Override
	public void ccsrobIsDie() {
		this.dead = true;
	}

	/**
	 * dt is not read, so every tick restarts init the same way.
	 */
	public void ccssupRobTrigger(float dt) {
		init();
	}

	public void ccstoRobBulletKill() {
		SoundManager.getInstance().playSound(8);
	}

	public void ccstoRobKillAni() {
		SoundManager.getInstance().playSound(32);
		// stopAllActions ends the walk loop and init's action, and setFlipped(false) undoes the
		// flip that init set.
		stopAllActions();
		setFlipped(false);
		// nextInt(4) returns 0 to 3, and every value has a case. Case 0 calls ccsrobBulletKill
		// three times, for up to six missiles. Case 1 fires ccsrobFireThird's five cannons
		// together. Case 2 uses the same five offsets as separate steps. Case 3 skips the kill
		// animation. Cases 0 to 2 end by naming ccscheckStatue.
		int ranKill = this.random.nextInt(4);
		switch (ranKill) {
		case 0:
			runAction(q.a(org.cocos2d.a.d.a.a(
					getFrames(this.killAnim), false), e.d(0.5F), a.a(
					this, "ccstoRobBulletKill"), a.a(this,
					"ccsrobBulletKill"), e.d(0.15F), a.a(this,
					"ccsrobBulletKill"), e.d(0.15F), a.a(this,
					"ccsrobBulletKill"), e.d(1.0F), a.a(this,
					"ccscheckStatue")));
			break;
		case 1:
			runAction(q.a(org.cocos2d.a.d.a.a(
					getFrames(this.killAnim), false), e.d(0.5F), a.a(
					this, "ccsrobFireThird"), a.a(this,
					"ccscheckStatue")));
			break;
		case 2:
			runAction(q.a(org.cocos2d.a.d.a.a(
					getFrames(this.killAnim), false), e.d(0.5F),
					c.a(this, "ccsrobFireFour", Float.valueOf(0.0F)), e
							.d(0.2F), c.a(this, "ccsrobFireFour",
							Float.valueOf(100.0F)), e.d(0.2F),
					c.a(this, "ccsrobFireFour", Float.valueOf(200.0F)), e
							.d(0.2F), c.a(this, "ccsrobFireFour",
							Float.valueOf(300.0F)), e.d(0.2F),
					c.a(this, "ccsrobFireFour", Float.valueOf(400.0F)), e
							.d(0.2F), a.a(this, "ccscheckStatue")));

			break;
		case 3:
			// This case names no ccscheckStatue; fireAtPlayer reaches it through playAttackAnim's
			// sequence, or directly when the lane has no pose.
			fireAtPlayer();
		}
	}

	public void playAttackAnim(String animationName) {
		setFlipped(false);
		// nextInt(2) returns 0 or 1, and both are handled. Case 1 fires one six-shot ccsfireFive
		// volley. Case 0 plays the sound and fires four bullets, then plays it again and fires six
		// more, ten in all. Both cases end by naming ccscheckStatue.
		int ranKill = this.random.nextInt(2);
		switch (ranKill) {
		case 1:
			runAction(q.a(org.cocos2d.a.d.a.a(getFrames(animationName), false),
					e.d(0.5F), a.a(this, "ccsfireFive"),
					a.a(this, "ccscheckStatue")));

			break;
		case 0:
			runAction(q.a(org.cocos2d.a.d.a.a(getFrames(animationName), false),
					e.d(0.5F), a.a(this, "ccsplatSoundEffect"), a
							.a(this, "ccsfireBullet"), e.d(0.1F),
					a.a(this, "ccsfireBullet"), e.d(0.1F),
					a.a(this, "ccsfireBullet"), e.d(0.1F),
					a.a(this, "ccsfireBullet"), e.d(0.25F), a
							.a(this, "ccsplatSoundEffect"), a
							.a(this, "ccsfireBullet"), e.d(0.1F),
					a.a(this, "ccsfireBullet"), e.d(0.1F),
					a.a(this, "ccsfireBullet"), e.d(0.1F),
					a.a(this, "ccsfireBullet"), e.d(0.1F),
					a.a(this, "ccsfireBullet"), e.d(0.1F),
					a.a(this, "ccsfireBullet"), e.d(0.4F),
					a.a(this, "ccscheckStatue")));

			break;
		}
	}

	@Override
	public boolean isBlocked() {
		return this.hurt;
	}

	@Override
	public float getHitHeight() {
		return this.hitHeight;
	}

	// Walks to the right edge, then starts a random kill attack.
	public void init() {
		SoundManager.getInstance().playSound(10);
		// With a 480-wide screen, x 350 gives 480 - 350 - 80 = 50, and 50 / 100 = 0.5. At x 420
		// the result of -20 is replaced by 1; a result of exactly zero is kept.
		float xDifference = GameConfig.screenWidth
				- getPosition().a - 80.0F;
		if (xDifference < 0.0F) {
			xDifference = 1.0F;
		}
		setFlipped(true);
		stopAllActions();
		playFrameLoop(this.walkAnim);
		// The list names ccstoRobKillAni, so each init, including every scheduled one, leads into
		// a kill attack.
		runAction(q.a(
				k.a(xDifference / this.fireRange,
						d.c(xDifference, 0.0F)),
				a.a(this, "ccstoRobKillAni")));
	}

	public void fireAtPlayer() {
		d robPos = getPosition();
		// The origin here is the position plus (8, hitHeight), which is 74 up, and not the (18,
		// 116) offset the other attacks use. The ccsfireBullet calls in the following sequence
		// fire from this point.
		d robCenterPos = d.c(
				robPos.a + 8.0F, robPos.b + getHitHeight());
		this.target = robCenterPos;
		d playerPos = GameConfig.levelLayer.getPlayerTop();

		Direction toPlayer = AngleMath.directionBetween(
				this.target, playerPos);

		// A lane without a pose restarts the walk at once, so the cycle goes on without an attack.
		if (fireForLane(toPlayer))
			ccscheckStatue();
	}

	@Override
	public boolean isDead() {
		return this.dead;
	}

	@Override
	public org.cocos2d.k.e getHitBox() {
		// The box takes 75% of the first t().b component and 20% of the second, offset by -0.45 of
		// the first and +0.75 of the second from the position. Values of 200 and 160 give x - 90,
		// y + 120, 150 by 32.
		float fullHeight = t().b.b;
		float fullWidth = t().b.a;
		float hitWidth = 0.75F * fullWidth;
		float hitHeight = 0.2F * fullHeight;
		d pos = getPosition();

		return org.cocos2d.k.e.a(pos.a - fullWidth * 0.45F,
				pos.b + fullHeight * 0.75F, hitWidth, hitHeight);
	}

	@Override
	public org.cocos2d.k.e[] getHitBoxes() {
		// Returns one box. The local point (half the bounding width, (fullHeight - hitHeight) / 2)
		// is converted to world space, moved back by 0.4 of hitWidth, and sized 0.7 of hitWidth by
		// 0.7 of hitHeight.
		float fullWidth = getBoundingBox().b.a;
		float fullHeight = getBoundingBox().b.b;
		float hitWidth = t().b.a;
		float hitHeight = t().b.b;
		d pos = convertToWorldSpace(
				fullWidth / 2.0F, (fullHeight - hitHeight) / 2.0F);
		return new org.cocos2d.k.e[] { org.cocos2d.k.e.a(pos.a - 0.4F * hitWidth,
				pos.b, 0.7F * hitWidth, 0.7F * hitHeight) };
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// super.onEnter runs first, and then ccscheckStatue starts the first random walk before
		// the timer is set.
		ccscheckStatue();
		// From here ccssupRobTrigger calls init every GameConfig.triggerInterval, cutting off whatever walk
		// or attack is running.
		scheduleRushTrigger();
	}

}
