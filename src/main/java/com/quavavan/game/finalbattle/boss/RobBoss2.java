/*
 * A boss that stands at one side of the screen and fires attack patterns chosen by its level. Once
 * on stage it schedules ccssupRobTrigger, which calls startAttack on alternate ticks. startAttack
 * recomputes the muzzle point into target, plays the walk animation and then calls ccsfire, which
 * picks a pattern at random among those allowed for the level. The patterns take projectiles from
 * the BossLayer pools gun5List and gun2List on GameConfig.levelLayer and launch them from target.
 * Only levels 9 to 17 have muzzle offsets and patterns; any other level never fires.
 */
package com.quavavan.game.finalbattle.boss;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.layer.BossLayer;
import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.sprite.AngledProjectile;
import com.quavavan.game.finalbattle.sprite.BezierProjectile;
import com.quavavan.game.finalbattle.sprite.Projectile;

import org.cocos2d.a.d.q;
import org.cocos2d.k.d;
import org.cocos2d.k.e;

public class RobBoss2 extends BossBase {
	
	private final String walkAnim = "robwalk";
	private final String killAnim = "robKill";
	private boolean facingLeft;
	private boolean triggered;

	public RobBoss2(int level, boolean facingLeft) {
		super("boss00" + level + "_walk_01.png");
		
		this.facingLeft = facingLeft;
		// Because triggered starts equal to facingLeft, up to level 13 a left-facing boss attacks
		// on its first trigger tick and a right-facing one on its second.
		this.triggered = facingLeft;
		this.level = level;
		
		placeOnSide();
		setFlipped(facingLeft);
		
		loadAnimation("boss00" + level + "_walk_0", 4, walkAnim);
		// killAnim is built from the same walk frames as walkAnim.
		loadAnimation("boss00" + level + "_walk_0", 4, killAnim);
		
		loadAnimation("boss00" + level + "_die1_0", 10, "robDie");
	}
	
	private void placeOnSide() {
		if (facingLeft) {
			// Left-facing bosses go at x 480 minus half of getBoundingBox().b.a, the others at
			// half of it; both use half of b.b for y.
			setPosition(480.0F - getBoundingBox().b.a / 2, getBoundingBox().b.b / 2);
		} else {
			setPosition(getBoundingBox().b.a / 2, getBoundingBox().b.b / 2);
		}
	}
	
	private void scheduleTrigger() {
		schedule("ccssupRobTrigger", GameConfig.triggerInterval);
	}

	// Muzzle position for the current boss level and side
	private void computeTarget() {
		float halfWidth = getBoundingBox().b.a / 2;
		float halfHeight = getBoundingBox().b.b / 2;

		// Each case has its own dx and dy: facing left, x = position + halfWidth - dx, otherwise
		// position + dx - halfWidth; y = position + b.b - dy - halfHeight. For example, level 9
		// facing left with position x 400 and halfWidth 60 gives 60 + 400 - 75 = 385. A level with
		// no case leaves target as it was.
		switch (level) {
		case 9:
				if (facingLeft) {
					target = d.c(halfWidth + (getPosition().a - 75),
							getPosition().b + getBoundingBox().b.b - 64 - halfHeight);
				} else {
					target = d.c(getPosition().a + 75 - halfWidth,
							getPosition().b + getBoundingBox().b.b - 64 - halfHeight);
				}
			break;
		case 10:
				if (facingLeft) {
					target = d.c(halfWidth + (getPosition().a - 76),
							getPosition().b + getBoundingBox().b.b - 106 - halfHeight);
				} else {
					target = d.c(getPosition().a + 76 - halfWidth,
							getPosition().b + getBoundingBox().b.b - 106 - halfHeight);
				}
			break;
		case 11:
				if (facingLeft) {
					target = d.c(halfWidth + (getPosition().a - 71),
							getPosition().b + getBoundingBox().b.b - 173 - halfHeight);
				} else {
					target = d.c(getPosition().a + 71 - halfWidth,
							getPosition().b + getBoundingBox().b.b - 173 - halfHeight);
				}
			break;
		case 12:
				if (facingLeft) {
					target = d.c(halfWidth + (getPosition().a - 76),
							getPosition().b + getBoundingBox().b.b - 68 - halfHeight);
				} else {
					target = d.c(getPosition().a + 76 - halfWidth,
							getPosition().b + getBoundingBox().b.b - 68 - halfHeight);
				}
			break;
		case 13:
				if (facingLeft) {
					target = d.c(halfWidth + (getPosition().a - 67),
							getPosition().b + getBoundingBox().b.b - 112 - halfHeight);
				} else {
					target = d.c(getPosition().a + 67 - halfWidth,
							getPosition().b + getBoundingBox().b.b - 112 - halfHeight);
				}
			break;
		case 14:
				if (facingLeft) {
					target = d.c(halfWidth + (getPosition().a - 83),
							getPosition().b + getBoundingBox().b.b - 126 - halfHeight);
				} else {
					target = d.c(getPosition().a + 83 - halfWidth,
							getPosition().b + getBoundingBox().b.b - 126 - halfHeight);
				}
			break;
		case 15:
				if (facingLeft) {
					target = d.c(halfWidth + (getPosition().a - 36),
							getPosition().b + getBoundingBox().b.b - 110- halfHeight);
				} else {
					target = d.c(getPosition().a + 36 - halfWidth,
							getPosition().b + getBoundingBox().b.b - 110- halfHeight);
				}
			break;
		case 16:
				if (facingLeft) {
					target = d.c(halfWidth + (getPosition().a - 86),
							getPosition().b + getBoundingBox().b.b - 76 - halfHeight);
				} else {
					// For levels 16 and 17 this side uses 83 for dy, while facing left uses 76.
					target = d.c(getPosition().a + 86 - halfWidth,
							getPosition().b + getBoundingBox().b.b - 83 - halfHeight);
				}
			break;
		case 17:
				if (facingLeft) {
					target = d.c(halfWidth + (getPosition().a - 58),
							getPosition().b + getBoundingBox().b.b - 76 - halfHeight);
				} else {
					target = d.c(getPosition().a + 58 - halfWidth,
							getPosition().b + getBoundingBox().b.b - 83 - halfHeight);
				}
			break;
		}

	}
	
	public void ccsfire() {
		float halfWidth = getBoundingBox().b.a / 2;
		float halfHeight = getBoundingBox().b.b / 2;
		// Each level draws from random.nextInt. For example, level 12 gives fireWaveTwo on 0, one
		// time in three, and fireStream on 1 or 2; only level 17 draws from four outcomes.
		switch (level) {
		case 9:
			// Levels 9, 10 and 11 fire one fixed pattern whatever the draw.
			switch (random.nextInt(3)) {
			case 0: 
			case 1: 
			case 2:
				fireWaveOne();
				break;
			}
			break;
		case 10:
			switch (random.nextInt(3)) {
				case 0: 
				case 1: 
				case 2:
					fireWaveTwo();
					break;
				}
			break;
		case 11:
			switch (random.nextInt(3)) {
				case 0: 
				case 1: 
				case 2:
					fireStream();
					break;
				}
			break;
		case 12:
			switch (random.nextInt(3)) {
				case 0: 
					fireWaveTwo();
					break;
				case 1: 
				case 2:
					fireStream();
					break;
				}
			break;
		case 13:
			switch (random.nextInt(3)) {
				case 0: 
				case 1:
					fireWaveTwo();
					break;
				case 2:
					rushAttack();
					break;
				}
			break;
		case 14:
			switch (random.nextInt(3)) {
				case 0: 
					fireWaveOne();
					break;
				case 1: 
					fireWaveTwo();
					break;
				case 2:
					fireStream();
					break;
				}
			break;
		case 15:
			switch (random.nextInt(3)) {
				case 0: 
					fireWaveOne();
					break;
				case 1: 
					rushAttack();
					break;
				case 2:
					fireStream();
					break;
				}
			break;
		case 16:
			switch (random.nextInt(3)) {
				case 0: 
					fireWaveTwo();
					break;
				case 1: 
					rushAttack();
					break;
				case 2:
					fireStream();
					break;
				}
			break;
		case 17:
			switch (random.nextInt(4)) {
				case 0: 
					fireWaveOne();
					break;
				case 1: 
					fireWaveTwo();
					break;
				case 2:
					rushAttack();
					break;
				case 3:
					fireStream();
					break;
				}
			break;
		}
	}
	
	public void ccsfireFive() {
		// Fires only when the pool holds at least six, so each of the six polls has an element to
		// take; otherwise nothing happens.
		if (((BossLayer)GameConfig.levelLayer).gun5List.size() >=6){
			AngledProjectile[] proj = new AngledProjectile[6];
			for (int index = 0; index < proj.length; index++) {
				proj[index] = ((BossLayer)GameConfig.levelLayer).gun5List.poll();
			}

			Projectile.launchArc(proj, direction, target, 50);
		}
	}
	
	public void ccsrobFireFour(Object sender, Object extra) {
		// extra must be a Float, as fireStream and ccsrobFireThird pass; the cast throws on any
		// other type.
		float landingX = (Float) extra;

		BezierProjectile grenade =((BossLayer)GameConfig.levelLayer).gun2List.poll();

		// A grenade is launched only if the pool had one and it is not already fired; finalHeight
		// is a random value from 0 to 99.
		if(grenade!=null && grenade.getFired()==false){
			d destination = d.c(landingX, 0);
			grenade.setFlipped(true);
			int finalHeight = random.nextInt(100);
			// Moving the grenade to target first makes the launch start from the muzzle point.
			grenade.moveTo(target);
			grenade.launchBezierVertical( target, destination, finalHeight);
		}
	}
	
	public void ccscheckStatue() {
		paused = false;
	}

	public void ccsrobFireThird() {
		// Fires five grenades in one call, with landingX set to 0, 100, 200, 300 and 400.
		for (int i = 0; i < 5; ++i) {
			ccsrobFireFour(this, i*100.0f);
		}
	}

	// Attacks every second tick, or on every tick above level 13
	public void ccssupRobTrigger(float delta) {
		// Trace for level 10 facing right: tick one finds triggered false and sets it, tick two
		// attacks and clears it. Above level 13 the flag is forced true, so every tick attacks.
		if(level > 13)
			triggered = true;
		
		if(triggered){
			startAttack();
			triggered = false;
		}else{
			triggered = true;
		}
	}

	
	public void startAttack(){
		SoundManager.getInstance().playSound(20);
		// target is computed before the sequence, so the patterns that ccsfire starts use the
		// current position.
		computeTarget();
		// Stops any pattern still running, so the new sequence always begins with the walk
		// animation.
		stopAllActions();
		runAction(q.a(org.cocos2d.a.d.a.a(getAnimation(walkAnim), false), org.cocos2d.a.c.a.a(this, "ccsfire")));
	}
	
	public void fireWaveOne() {
		// Needs eight pooled projectiles; with fewer the wave is skipped and the pool is left
		// untouched. Direction.RIGHT is passed whatever facingLeft is.
		if (((BossLayer)GameConfig.levelLayer).gun5List.size() >= 8){
			AngledProjectile[] proj = new AngledProjectile[8];
			for (int index = 0; index < proj.length; index++) {
				proj[index] = ((BossLayer)GameConfig.levelLayer).gun5List.poll();
			}
			Projectile.launchStaggered(proj, Direction.RIGHT, target, 50);
		}
	}
	
	@Override
	public e getHitBox() {
		float halfWidth = getBoundingBox().b.a / 2;
		// Facing left, x is position - 40 + halfWidth, otherwise position - 20; the other
		// arguments are fixed.
		float posX = facingLeft ? getPosition().a - 40 + halfWidth : getPosition().a -  20;
		return e.a(posX, 175, 30, 50);
	}

	@Override
	public e[] getHitBoxes() {
		float halfWidth = getBoundingBox().b.a / 2;
		float posX = facingLeft ? getPosition().a - 40 + halfWidth : getPosition().a -  60;
		return new e[] { e.a(posX, 50, 25, 100) };
	}
	
	public void fireWaveTwo() {
		if (((BossLayer)GameConfig.levelLayer).gun5List.size() >= 8){
			AngledProjectile[] proj = new AngledProjectile[8];
			for (int index = 0; index < proj.length; index++) {
				proj[index] = ((BossLayer)GameConfig.levelLayer).gun5List.poll();
			}
			// Follows the same pool rule as fireWaveOne but launches through launchRing.
			Projectile.launchRing(proj, Direction.RIGHT, target, 50);
		}
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		// The trigger is scheduled here, once the boss is on stage; BossBase.markHit unschedules
		// it by the same name.
		scheduleTrigger();
	}
	
	public void rushAttack() {
		// After the kill animation all five grenades go out in one ccsrobFireThird call, then
		// ccscheckStatue clears paused.
		runAction(q.a(org.cocos2d.a.d.a.a(getAnimation(killAnim), false), org.cocos2d.a.d.e.d(0.5f),
				org.cocos2d.a.c.a.a(this, "ccsrobFireThird"), org.cocos2d.a.c.a.a(this, "ccscheckStatue")));
	}
	
	public void fireStream() {
		// Uses the same five landing points as rushAttack, but with an e.d(0.2f) action between
		// each ccsrobFireFour call, and ends in ccscheckStatue.
		runAction(q.a(org.cocos2d.a.d.a.a(getAnimation(killAnim), false), org.cocos2d.a.d.e.d(0.5f),
				org.cocos2d.a.c.c.a(this, "ccsrobFireFour", 0.0f),
				org.cocos2d.a.d.e.d(0.2f), org.cocos2d.a.c.c.a(this, "ccsrobFireFour", 100.0f),
				org.cocos2d.a.d.e.d(0.2f), org.cocos2d.a.c.c.a(this, "ccsrobFireFour", 200.0f),
				org.cocos2d.a.d.e.d(0.2f), org.cocos2d.a.c.c.a(this, "ccsrobFireFour", 300.0f),
				org.cocos2d.a.d.e.d(0.2f), org.cocos2d.a.c.c.a(this, "ccsrobFireFour", 400.0f),
				org.cocos2d.a.d.e.d(0.2f), org.cocos2d.a.c.a.a(this, "ccscheckStatue")
				));
	}

}
