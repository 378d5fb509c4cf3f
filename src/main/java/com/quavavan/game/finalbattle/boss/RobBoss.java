/*
 * Builds and runs a boss whose art, attacks and hit regions are chosen by level, with switch cases
 * for levels 18 to 26. The constructor picks frame files from the level number, and initSprites
 * attaches per-level child sprites; later methods look these up by child index or tag, so their
 * add order is part of the contract. onEnter schedules ccssupRobTrigger, which calls init on each
 * trigger; init plays a sound and picks a random attack for the level. Many attacks first set the
 * shared target field and then name a ccs* method through a.a, and that method pulls projectiles
 * from BossLayer queues. Level 24 is driven by the scheduled ccsmovearm instead.
 */
package com.quavavan.game.finalbattle.boss;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.layer.BossLayer;
import com.quavavan.game.finalbattle.sprite.AngledProjectile;
import com.quavavan.game.finalbattle.sprite.BezierProjectile;
import com.quavavan.game.finalbattle.sprite.GameSprite;
import com.quavavan.game.finalbattle.sprite.Projectile;

import java.util.List;

import org.cocos2d.a.a.c;
import org.cocos2d.a.c.a;
import org.cocos2d.a.d.e;
import org.cocos2d.a.d.f;
import org.cocos2d.a.d.g;
import org.cocos2d.a.d.k;
import org.cocos2d.a.d.l;
import org.cocos2d.a.d.m;
import org.cocos2d.a.d.n;
import org.cocos2d.a.d.o;
import org.cocos2d.a.d.q;
import org.cocos2d.k.d;

public class RobBoss extends BossBase {
	/**
	 * Key under which frame lists are registered and later played, on the boss and on the level 18
	 * child sprites.
	 */
	private final String walkAnimName = "robwalk";
	/**
	 * Level 25 only: it records which side emitter the next trigger uses. It starts false, so the
	 * first trigger takes the tag 1 branch.
	 */
	private boolean tagZeroNext = false;
	/**
	 * Level 24 timers fed by ccsmovearm's dt. moveTimer paces new arm targets, and animTimer paces
	 * the return-and-blink cycle.
	 */
	private float moveTimer = 0f;
	private float animTimer = 0f;

	public RobBoss(int level) {
		// The frame name is built from the level number, so level 18 gives "boss0018_walk_01.png".
		super("boss00"+level+"_walk_01.png");
		// level must be set before initSprites, because that method and loadAnimation switch on it
		// or build names from it.
		this.level = level;
		initSprites();
		loadAnimation("boss00"+level+"_walk_0", 1, "robDie");
	}

	/**
	 * Starts each level's entry motion after onEnter. Levels 18, 22, 25 and 26 have no case here
	 * and start where initSprites placed them.
	 */
	private void runEntryAction() {
		switch (level) {
		case 19:
			runAction(l.b(2f, d.c(240, 320)));
			break;
		case 20:
			// Tag 0 makes this arm reachable from ccsmovedonefirethree. ccsnextAnmi, named at the
			// end of its action, adds the tag 1 sprite used by that method's first branch.
			GameSprite arm = GameSprite.loadSprite("boss20_eff2.png");
			addChild(arm,0);
			arm.setAnchorPoint(1, 0.5f);
			arm.setPosition(152, 160);
			arm.setRotation(270);
			arm.setTag(0);
			arm.runAction(q.a(o.a(0.5f, 25),o.a(0.5f, 0),a.a(this, "ccsnextAnmi")));
			break;
		case 21:
			runAction(l.b(2f, d.c(240,320)));
			break;
		case 23:
			runAction(l.b(3f, d.c(580,-30)));
			break;
		case 24:
			schedule("ccsmovearm");
			break;
		}
	}
	
	/**
	 * Sets the position, anchor and child sprites for the level. The order of addChild calls here
	 * fixes the child indexes that ccsbossblink, ccsmovearm, init, getHitBox and getHitBoxes read.
	 */
	private void initSprites(){
		switch (level) {
		case 18:
			setPosition(240,75);
			setAnchorPoint(0, 0);
			loadAnimation("boss00"+level+"_walk_0", 6, walkAnimName);
			GameSprite rob = GameSprite.loadSprite("boss00"+level+"_walk_01.png");
			// Builds the six walk frames for level 18 from the same name pattern, for example
			// "boss0018_walk_03.png" when i is 3.
			for(int i=1;i<=6;i++){
				pendingFrames.add(imageCache.c("boss00"+level+"_walk_0"+i+".png"));
			}
			rob.playFrames(walkAnimName, pendingFrames, GameConfig.stepSize*4f);
			// The shared pendingFrames list is cleared after each playFrames call. Without this,
			// the next loop would append to the earlier frames.
			pendingFrames.clear();
			rob.setAnchorPoint(1, 0);
			// rob is child 0, and the two tails added next become children 1 and 2. init's level
			// 18 branch plays them by those indexes.
			addChild(rob);
			rob.setFlipped(true);
			GameSprite rob_tail = GameSprite.loadSprite("boss18_eff1.png");
			addChild(rob_tail);
			// The height 170 matches the hip.b + 170 aim that init uses when it plays child 1.
			rob_tail.setPosition(0, 170);
			for(int i=1;i<=3;i++){
				pendingFrames.add(imageCache.c("boss18_eff"+i+".png"));
			}
			rob_tail.playFrames(walkAnimName, pendingFrames, GameConfig.stepSize*3f);
			pendingFrames.clear();
			GameSprite rob_tail1 = GameSprite.loadSprite("boss18_eff1.png");
			for(int i=1;i<=3;i++){
				pendingFrames.add(imageCache.c("boss18_eff"+i+".png"));
			}
			rob_tail1.playFrames(walkAnimName, pendingFrames, GameConfig.stepSize*4f);
			pendingFrames.clear();
			addChild(rob_tail1);
			// The height 105 matches the hip.b + 105 aim that init uses when it plays child 2.
			rob_tail1.setPosition(0, 105);
			playFrameLoop(walkAnimName);
			rob.playFrameLoop(walkAnimName);
			break;
		case 19:
			setPosition(240,640);
			setAnchorPoint(0.5f, 1);
			GameSprite bigPlane = GameSprite.loadSprite("boss19_eff1.png");
			addChild(bigPlane);
			bigPlane.setPosition(203, 142);
			GameSprite bigPlane1 = GameSprite.loadSprite("boss19_eff1.png");
			bigPlane1.setFlipped(true);
			addChild(bigPlane1);
			bigPlane1.setPosition(278, 142);
			break;
		case 20:
			setPosition(480,0);
			setAnchorPoint(1, 0);
			GameSprite rob_ball1 = GameSprite.loadSprite("boss20_eff3.png");
			addChild(rob_ball1,2);
			rob_ball1.setAnchorPoint(1, 0.5f);
			rob_ball1.setPosition(152, 160);
			GameSprite rob_ball = GameSprite.loadSprite("boss20_eff4.png");
			addChild(rob_ball,0);
			rob_ball.setPosition(47, 270);
			// Tag 2 is not used by any tag lookup in this class.
			rob_ball.setTag(2);
			rob_ball.runAction(c.a(q.a(g.d(0.5f),f.d(0.5f))));
			break;
		case 21:
			setAnchorPoint(0.5f, 1);
			setPosition(240,640);
			GameSprite tail2 = GameSprite.loadSprite("boss21_eff1.png");
			addChild(tail2,0);
			tail2.setPosition(376, 17);
			tail2.runAction(c.a(q.a(g.d(0.5f),f.d(0.5f))));
			break;
		case 22:
			setAnchorPoint(1, 0);
			setPosition(480,0);
			GameSprite tail3_2 = GameSprite.loadSprite("boss22_eff1.png");
			addChild(tail3_2,-1);
			tail3_2.setPosition(90, 220);
			// Tag 0 is the sprite ccstwotwo shakes before each level 22 shot.
			tail3_2.setTag(0);
			GameSprite tail3 = GameSprite.loadSprite("boss22_eff2.png");
			addChild(tail3,0);
			tail3.setPosition(112, 156);
			tail3.runAction(c.a(q.a(g.d(0.5f),f.d(0.5f))));
			break;
		case 23:
			setAnchorPoint(1, 0);
			// The first coordinate is 850 here; runEntryAction's level 23 case gives the value 580
			// for the same field.
			setPosition(850,-30);
			GameSprite arm =  GameSprite.loadSprite("boss23_eff1.png");
			addChild(arm,2);
			arm.setPosition(210, 125);
			GameSprite pulse =  GameSprite.loadSprite("boss23_eff2.png");
			addChild(pulse,2);
			pulse.setPosition(110, 226);
			pulse.runAction(c.a(q.a(g.d(0.5f),f.d(0.5f))));
			break;
		case 24:
			// rock1 and rock2 become children 0 and 1, the arm ends that ccsmovearm reads and that
			// getHitBoxes converts to world space.
			GameSprite rock1 = GameSprite.loadSprite("boss24_eff1.png");
			addChild(rock1,2);
			rock1.setPosition(19, 162);
			GameSprite rock2 = GameSprite.loadSprite("boss24_eff1.png");
			addChild(rock2,2);
			rock2.setPosition(264, 162);
			// Five links go to child indexes 2 to 6 and five more to 7 to 11. They start at the
			// rock positions until ccsmovearm spreads them.
			for(int j=0;j<5;j++){
				GameSprite tempFire = GameSprite.loadSprite("boss24_eff2.png");
				addChild(tempFire,3);
				tempFire.setPosition(rock1.getPosition());
			}
			for(int j=0;j<5;j++){
				GameSprite tempFire = GameSprite.loadSprite("boss24_eff2.png");
				addChild(tempFire,3);
				tempFire.setPosition(rock2.getPosition());
			}
			// dest is the thirteenth child, index 12, which ccsbossblink shows and
			// ccsbossblinkdone hides again.
			GameSprite dest = GameSprite.loadSprite("boss24_eff3.png");
			addChild(dest,3);
			dest.setPosition(142, 200);
			dest.setVisible(false);
			setAnchorPoint(0.5f, 0);
			setPosition(240,0);
			break;
		case 25:
			setAnchorPoint(0.5f, 1);
			setPosition(240,320);
			GameSprite ball = GameSprite.loadSprite("boss25_eff1.png");
			addChild(ball,2);
			ball.setPosition(112, 149.5f);
			ball.runAction(c.a(q.a(g.d(0.3f),f.d(0.3f))));
			GameSprite eff2 = GameSprite.loadSprite("boss25_eff2.png");
			addChild(eff2,-1);
			eff2.setPosition(363, 69);
			// Tags 0 and 1 are the two side emitters that init's level 25 branch alternates
			// between, using tagZeroNext.
			eff2.setTag(0);
			GameSprite eff3 = GameSprite.loadSprite("boss25_eff3.png");
			addChild(eff3,-1);
			eff3.setPosition(430, 2);
			eff3.setTag(1);
			break;
		case 26:
			setAnchorPoint(1, 1);
			setPosition(480,320);
			GameSprite eff4_1 = GameSprite.loadSprite("boss26_eff1.png");
			addChild(eff4_1,2);
			GameSprite eff4_2 = GameSprite.loadSprite("boss26_eff2.png");
			// eff4_1 is the boss's only direct child, and eff4_2 is its first child.
			// ccsmovedonefiretwo and ccsfiremovefire compute the target from that pair.
			eff4_1.addChild(eff4_2);
			eff4_2.setPosition(179, 215);
			GameSprite eff4_3 = GameSprite.loadSprite("boss26_eff3.png");
			eff4_3.setAnchorPoint(0, 0);
			eff4_2.addChild(eff4_3);
			eff4_3.runAction(c.a(q.a(g.d(0.5f),f.d(0.5f))));
			break;
		}
	}
	
	private void scheduleSupportTrigger(){
		// The name given here must match the public method ccssupRobTrigger.
		schedule("ccssupRobTrigger",GameConfig.triggerInterval+1);
	}
	
	/**
	 * Fires at most one eff2List bullet at the current target. When the queue is empty, it does
	 * nothing, so callers in a loop simply fire fewer shots.
	 */
	private void fireQueuedBullets() {
		if (((BossLayer) GameConfig.levelLayer).eff2List.size() >= 1) {
			AngledProjectile[] toFire = new AngledProjectile[1];
			for (int i = 0; i < toFire.length; i++) {
				toFire[i] = (AngledProjectile) ((BossLayer) GameConfig.levelLayer).eff2List
						.poll();
			}
			Projectile.launchAll(toFire, Direction.DOWN, target);
		}
	}
	
	public void ccsbossblink() {
		// Index 12 is dest only for level 24's child layout. This method is named only from
		// ccsmovearm.
		org.cocos2d.f.g temp = (org.cocos2d.f.g) getChildren().get(12);
		temp.setVisible(true);
		temp.runAction(q.a(org.cocos2d.a.d.d.a(0.4f,3), a.a(this,
				"ccsbossblinkdone")));
	}

	public void ccsbossblinkdone() {
		SoundManager.getInstance().playSound(10);
		org.cocos2d.f.g temp = (org.cocos2d.f.g) getChildren().get(12);
		temp.setVisible(false);
		// Fires at the target that ccsmovearm set, 200 above the boss position.
		ccsfiretwo();
	}

	public void ccsfireeight() {
		// The returned value is discarded, and the aim comes from the target field.
		GameConfig.levelLayer.getPlayerTop();
		for (int i = 0; i < 5; i++) {
			// The five landing points have first coordinates 0, 80, 160, 240 and 320.
			d targ = d.c(i * 80, 0);
			BezierProjectile missile = ((BossLayer) GameConfig.levelLayer).missileList
					.poll();
			if (missile != null && !missile.getFired()) {
				// Extra arc height is 50 to 149.
				int height = random.nextInt(100) + 50;
				// Each missile starts from the shared target field, so callers must set target
				// before calling this method.
				missile.moveTo(target);
				missile.launchBezierRotated(target, targ, height);
				((BossLayer) parent_).spawnLaser(target, targ, height);
			}
		}
	}
	
	public void ccsfirefive() {
		// The landing points passed are 80, 160, 240, 320 and 400.
		for(int i=0;i<5;i++){
			ccsfirefour(this, (i+1)*80f);
		}
	}
	
	public void ccsfirefour(Object sender, Object extra) {
		// extra must hold a Float, since any other boxed type throws ClassCastException here.
		// ccsfirefive passes a float, which autoboxes to Float.
		float landingX = (Float)extra; 
		BezierProjectile missile = ((BossLayer) GameConfig.levelLayer).gun2List
				.poll();
		if (missile != null && !missile.getFired()) {
		d targ = d.c(landingX, 0);
		missile.setFlipped(true);
		// The arc height here is 0 to 99, lower than the 50 to 149 range in ccsfireeight.
		int height = random.nextInt(100);
		missile.moveTo(target);
		missile.launchBezierVertical(target, targ, height);
		}
	}

	public void ccsfiremove() {
		// Child 0 is eff4_1 in the level 26 layout. The random destination has a first coordinate
		// from -90 to 109 and a second from 20 to 179.
		org.cocos2d.f.g temp = (org.cocos2d.f.g) getChildren().get(0);
		temp.runAction(q.a(l.b(1.0f,	d.c(random.nextInt(200) - 90,random.nextInt(160) + 20)),
						e.d(0.2f), a.a(this,
									 "ccsfiremovefire")));
	}

	public void ccsfiremovefire() {
		org.cocos2d.f.g temp = (org.cocos2d.f.g) getChildren().get(0);
		org.cocos2d.f.g temp1 = (org.cocos2d.f.g) temp.getChildren().get(0);
		// The aim point is recomputed after the move, so ccsfirethree fires from where eff4_2 now
		// sits.
		target = temp.convertToWorldSpace(
				temp1.getPosition().a,
				temp1.getPosition().b);
		temp1.runAction(q.a(
				n.a(0.5f, 180.0f), a.a(this,
						"ccsfirethree")));
	}

	public void ccsfirenine() {
		// The same target is used for all four ccsfiresix shots. Sound 5 plays once, after the
		// first shot.
		runAction(q.a(
						a.a(this, "ccsfiresix"),
						a.a(this, "ccsfiresoundone"),
						a.a(this, "ccsfiresix"), e.d(0.15f),
						a.a(this, "ccsfiresix"), e.d(0.15f),
						a.a(this, "ccsfiresix")));
	}

	public void ccsfireone() {
		d hip = getPosition();
		// Eight shots, with i from 1 to 8, spread to first coordinates of 50 to 449. For example,
		// i = 3 gives 150 to 199, and every shot is 175 above the boss.
		for (int i = 1; i < 9; i++) {
			target = d.c(
					random.nextInt(50)
							+ (i * 50), hip.b +175);
			fireQueuedBullets();
		}
	}

	public void ccsfireseven() {
		d targ = GameConfig.levelLayer.getPlayerTop();
		// One jittered aim point near the player, offset by 0 to 49 on each axis, is shared by
		// both missiles.
		d target1 = d.c(targ.a
				+ random.nextInt(50), targ.b
				+ random.nextInt(50));
		for (int i = 0; i < 2; i++) {
			BezierProjectile missile = ((BossLayer) GameConfig.levelLayer).missileList
					.poll();
			if (missile != null && !missile.getFired()) {
				int height = random.nextInt(100);
				missile.moveTo(target);
				missile.launchBezierRotated(target, target1, height);
				((BossLayer) parent_).spawnLaser(target, target1, height);
			}
		}
	}

	public void ccsfiresix() {
		AngledProjectile shoot = ((BossLayer) GameConfig.levelLayer).shootList
				.poll();
		if (shoot != null && !shoot.getFired()) {
			shoot.moveTo(target);
			shoot.fireAnimated(Direction.LEFT, 50f, false);
		}
	}

	public void ccsfiresoundone() {
		SoundManager.getInstance().playSound(5);
	}

	public void ccsfirethree() {
		// A ring needs all 8 bullets. If fewer are queued, nothing is polled or fired.
		if (((BossLayer) GameConfig.levelLayer).gun5List.size() >= 8) {
			AngledProjectile[] bullets = new AngledProjectile[8];
			for (int i = 0; i < bullets.length; i++) {
				bullets[i] = ((BossLayer) GameConfig.levelLayer).gun5List.poll();
			}
			Projectile.launchRing(bullets, Direction.RIGHT, target, 50f);
		}
	}

	public void ccsfiretwo() {
		// A wave needs 9 bullets. If fewer are queued, nothing is polled or fired.
		if (((BossLayer) GameConfig.levelLayer).gun5List.size() >= 9) {
			AngledProjectile[] bullets = new AngledProjectile[9];
			for (int i = 0; i < bullets.length; i++) {
				bullets[i] = ((BossLayer) GameConfig.levelLayer).gun5List.poll();
			}
			Projectile.launchWave(bullets, Direction.DOWN, target, 50f);
		}
	}

	public void ccsfirezero() {
		d hip = getPosition();
		// The same spread as ccsfireone, but only for i = 1 and 2, so two shots.
		for (int i = 1; i < 3; i++) {
			target = d.c(
					random.nextInt(50)
							+ (i * 50), hip.b + 175);
			fireQueuedBullets();
		}
	}

	/**
	 * Runs for level 24 from the schedule set in runEntryAction. It keeps the arm links spread
	 * between the fixed bases and the moving ends, and it times arm moves and the blink attack.
	 */
	public void ccsmovearm(float dt) {
		// These points equal the initial rock1 and rock2 positions from initSprites, which act as
		// the arm bases.
		d temp = d.c(19, 162);
		d temp1 = d.c(264, 162);

		d car = ((org.cocos2d.f.g) getChildren().get(0)).getPosition();
		d car1 = ((org.cocos2d.f.g) getChildren().get(1)).getPosition();
		// A fifth of the gap per link. For example, with car.a at 69 and a base at 19, ox is -10
		// and links 2 to 6 land at 59, 49, 39, 29 and 19, so the last one sits on the base.
		float ox = (temp.a - car.a) / 5;
		float oy = (temp.b - car.b) / 5;
		float ox1 = (temp1.a - car1.a) / 5;
		float oy1 = (temp1.b - car1.b) / 5;
		// spread the five links of each arm evenly between the arm's base and its current position
		for (int i = 2; i < 7; i++) {
			((org.cocos2d.f.g) getChildren().get(i)).setPosition(car.a
					+ (ox * (i - 1)), car.b + (oy * (i - 1)));
		}
		// Links 7 to 11 follow the same rule for the second arm, using i - 6 as the step count
		// from 1 to 5.
		for (int i = 7; i < 12; i++) {
			((org.cocos2d.f.g) getChildren().get(i)).setPosition(car1.a
					+ (ox1 * (i - 6)), car1.b + (oy1 * (i - 6)));
		}
		moveTimer = moveTimer + dt;
		animTimer = animTimer + dt;
		// Every move cycle of more than 3 either sends both ends to new random spots or, once
		// animTimer passes 12, returns them to their bases and blinks. animTimer resets only on
		// the blink path.
		if (moveTimer > 3) {
			if (animTimer > 12) {
				// The target is set before the return starts, so ccsfiretwo, reached through
				// ccsbossblink, fires from 200 above the boss.
				target = d.c(getPosition().a, getPosition().b + 200);
				((org.cocos2d.f.g) getChildren().get(0)).runAction(
						l.b(2.0f, d.c(19, 162)));
				((org.cocos2d.f.g) getChildren().get(1)).runAction(
						q.a(l.b(2.0f, d.c(264, 162)), a.a(this,
								"ccsbossblink")));
				animTimer = 0;
			} else {
				((org.cocos2d.f.g) getChildren().get(0)).runAction(
						l.b(3.0f, d.c(random.nextInt(200) - 81,random.nextInt(100) + 12)));
				((org.cocos2d.f.g) getChildren().get(1)).runAction(
						l.b(3.0f, d.c(random.nextInt(200) + 164,random.nextInt(100) + 12)));
			}
			moveTimer = 0;
		}
	}

	/**
	 * Named after the level 23 move in init. It either fires five missiles from a point offset by
	 * -300 and +215, or swings child 0 and calls ccsfireseven mid-swing.
	 */
	public void ccsmovedonefire() {
		d hip = getPosition();
		switch (random.nextInt(2)) {
		case 0:
			target = d.c(hip.a - 300, hip.b + 215);
			ccsfirefive();
			break;
		case 1:
			org.cocos2d.f.g temp = (org.cocos2d.f.g) getChildren().get(0);
			target = d.c(hip.a - 250, hip.b + 200);
			temp.runAction(
					q.a(
							o.a(0.5f, 45),
							k.a(0.05f,
									d.c(20, -20)),
									a.a(this, "ccsfireseven"),
							e.d(0.05f),
							k.a(0.05f,
									d.c(-20, 20)),
					e.d(0.5f), o.a(0.5f, 0)));
			break;
		}
	}

	/**
	 * Level 20 follow-up after init's move. Tag 1 exists only after ccsnextAnmi has run from the
	 * entry sequence, and tag 0 is the entry arm.
	 */
	public void ccsmovedonefirethree() {
		d hip = getPosition();
		switch (this.random.nextInt(3)) {
		case 0:
			target = d.c(hip.a - 90, hip.b + 60);
			getChildByTag(1).runAction(
					q.a(
							k.a(0.1f,
									d.c(10, 0)),
							a.a(this, "ccsfiresix"),
							e.d(0.5f),
							k.a(0.3f,
									d.c(-10, 0))));
			break;
		case 1:
			org.cocos2d.f.g temp = getChildByTag(0);
			target = d.c(hip.a - 100, hip.b + 250);
			temp.runAction(
					q.a(
							o.a(0.5f, 45),
							a.a(this, "ccsfireseven"),
							e.d(0.5f),
							o.a(0.5f, 0)));
			break;
		case 2:
			target = d.c(hip.a - 100, hip.b + 250);
			getChildByTag(0).runAction(
					q.a(
							o.a(0.5f, 45),
							a.a(this, "ccsfirefive"),
							e.d(0.5f),
							o.a(0.5f, 0)));
			break;
		}
	}

	/**
	 * Level 26 follow-up. It aims from eff4_2's world position, then rotates it and fires a ring.
	 * The second branch also names ccsfiremove for a further move and ring.
	 */
	public void ccsmovedonefiretwo() {
		org.cocos2d.f.g temp = (org.cocos2d.f.g) getChildren().get(0);
		org.cocos2d.f.g temp1 = (org.cocos2d.f.g) temp.getChildren().get(0);
		target = temp.convertToWorldSpace(
				temp1.getPosition().a,
				temp1.getPosition().b);
		switch (this.random.nextInt(2)) {
		case 0:
			temp1.runAction(q.a(
					n.a(0.5f, 90.0f), a.a(this,
							"ccsfirethree")));
			break;
		case 1:
			temp1.runAction(q.a(
					n.a(0.5f, 180.0f), a.a(this,
							"ccsfirethree"), a.a(this,
							"ccsfiremove")));
			break;
		}
	}

	/**
	 * Adds the tag 1 sprite needed by ccsmovedonefirethree's first branch.
	 */
	public void ccsnextAnmi() {

		GameSprite eff1 = GameSprite.loadSprite("boss20_eff1.png");
		addChild(eff1, 0);
		eff1.setAnchorPoint(1, 1);
		eff1.setTag(1);
		eff1.setPosition(152, 100);
		eff1.setRotation(270);
		eff1.runAction(o.a(0.7f, 0));
	}

	public void ccssupRobTrigger(float dt) {
		// The dt argument is ignored, and each trigger runs one init attack.
		init();
	}

	/**
	 * Shakes the tag 0 sprite, which is tail3_2 in the level 22 layout.
	 */
	public void ccstwotwo() {
		getChildByTag(0).runAction(
				q.a(
						k.a(0.05f, d
								.c(10, -10)),
						k.a(0.1f, d
								.c(-10, 10))));
	}

	/**
	 * Picks and starts one attack for the current level. A level without a case, such as 24, only
	 * plays the sound.
	 */
	public void init() {
		SoundManager.getInstance().playSound(20);
		d hip = getPosition();
		switch (level) {
		case 18:
			switch (random.nextInt(2)) {
			case 0:
				target = d.c(hip.a, hip.b + 170);
				((GameSprite) getChildren().get(1)).playOnce(walkAnimName);
				ccsfirefive();
				break;
			case 1:
				target = d.c(hip.a, hip.b + 105);
				((GameSprite) getChildren().get(2)).playOnce(walkAnimName);
				ccsfirethree();
				break;
			}
			break;
		case 19:
			switch (random.nextInt(2)) {
			case 0:
				// Every child runs the same action, not just the boss.
				for (org.cocos2d.f.g pix : (List<org.cocos2d.f.g>) getChildren()) {
					pix.runAction(org.cocos2d.a.d.d.a(0.4f,
							5));
				}
				d playerPos = ((BossLayer) GameConfig.levelLayer).player.getPosition();
				// Fires 2 or 3 shots, each aimed from 50 left to 49 right of the player's first
				// coordinate.
				int shots = random.nextInt(2) + 2;
				for (int i = 0; i < shots; i++) {
					target = d.c(random.nextInt(100)
							+ playerPos.a - 50, hip.b + 100);
					fireQueuedBullets();
				}
				break;
			case 1:
				runAction(q
						.a(
								m
										.a(
												q
														.a(
																k
																		.a(0.1f,
																				d
																						.c(0,10)),
																k
																		.a(0.1f,
																				d
																						.c(0,-10))),
												10),
								a.a(this, "ccsfireone")));
				break;
			}
			break;
		case 20:
			// The random destination's first coordinate is 480 to 549, and ccsmovedonefirethree
			// picks the shot after the move.
			runAction(q.a(
					l.b(1.0f,
							d.c(
									random.nextInt(70) + 480, 0)),
					a.a(this, "ccsmovedonefirethree")));
			break;
		case 21:
			d halfway;
			// The boss moves 100 to 249 toward the middle from whichever side it is on. For
			// example, hip.a 300 with a random 50 gives halfway.a 150 and target 387.
			if (hip.a > 240) {
				halfway = d.c(hip.a
						- random.nextInt(150) - 100, hip.b);
				target = d
						.c(halfway.a + 237.0f,
								halfway.b - 105);
			} else {
				halfway = d
						.c(hip.a
								+ random.nextInt(150) + 100, hip.b);
				target = d
						.c(halfway.a - 237.0f,
								halfway.b - 105);
			}

			switch (random.nextInt(2)) {
			case 0:
				runAction(q.a(l.b(2.0f, halfway),
						a.a(this, "ccsfiretwo")));
				break;
			case 1:
				// Overrides the aim set above, so the missiles start straight below halfway
				// instead of off to the side.
				target = d.c(halfway.a, halfway.b - 105);
				runAction(q.a(l.b(2.0f, halfway),
						a.a(this, "ccsfirefive")));
				break;
			}
			break;
		case 22:
			d lost;
			// The boss steps up by 50 to 99 when below -100 and down by the same otherwise, so it
			// oscillates around that height. The aim is offset by -88 and +240 either way.
			if (hip.b < -100) {
				lost = d
						.c(hip.a,
								hip.b + random.nextInt(50) + 50);
				target = d
						.c(lost.a - 88,
								lost.b + 240);
			} else {
				lost = d
						.c(hip.a,
								hip.b - random.nextInt(50) - 50);
				target = d
						.c(lost.a - 88,
								lost.b + 240);
			}
			switch (this.random.nextInt(2)) {
			case 0:
				runAction(q.a(l.b(2.0f, lost),
						a.a(this, "ccstwotwo"),
						a.a(this, "ccsfireeight")));
				break;
			case 1:
				runAction(q.a(l.b(2.0f, lost),
						a.a(this, "ccstwotwo"),
						a.a(this, "ccsfireseven")));
				break;
			}
			break;
		case 23:
			int pointy = random.nextInt(2);
			// The exact comparison holds after the 2.5 move to 480 has finished. The next trigger
			// then always takes the firing branch.
			if (hip.a == 480)
				pointy = 1;
			switch (pointy) {
			case 0:
				runAction(l.b(2.5f,
						d.c(480, getPosition().b)));
				break;
			case 1:
				runAction(q.a(l.b(2f, d.c(700, hip.b)),
						a.a(this, "ccsmovedonefire")));
				break;
			}
			break;
		case 25:
			switch (random.nextInt(2)) {
			case 0:
				// tagZeroNext alternates the two side emitters (tag 0, then tag 1) and their aim offsets
				// between triggers. The first trigger uses tag 1.
				if (tagZeroNext) {
					target = d.c(hip.a + 90,
							hip.b - 210);
					tagZeroNext = false;
					getChildByTag(0).runAction(
							q.a(
									k.a(0.1f,
											d.c(10, 0)),
									k.a(0.1f,
											d.c(-10, 0))));
				} else {
					tagZeroNext = true;
					target = d.c(hip.a + 170,
							hip.b - 274);
					getChildByTag(1).runAction(
							q.a(
									k.a(0.1f,
											d.c(10, 0)),
									k.a(0.1f,
											d.c(-10, 0))));
				}
				ccsfirenine();
				break;
			case 1:
				d eye;
				// Steps 20 to 39 toward the middle. The aim offset differs by side, -197 from the
				// right half and -132 from the left.
				if (hip.a > 240) {
					eye = d.c(hip.a
							- random.nextInt(20) - 20, hip.b);
					target = d
							.c(eye.a - 197,
									eye.b - 150);
				} else {
					eye = d
							.c(hip.a
									+ random.nextInt(20) + 20, hip.b);
					target = d
							.c(eye.a - 132,
									eye.b - 150);
				}
				runAction(q.a(l.b(2f, eye),
						a.a(this, "ccsfiretwo")));
				break;
			}
			break;
		case 26:
			// Child 0 is eff4_1. The move uses the same destination ranges as ccsfiremove.
			org.cocos2d.f.g tail = (org.cocos2d.f.g) getChildren().get(0);
			tail.runAction(q.a(
					l.b(2f,
							d.c(random.nextInt(200) - 90,random.nextInt(160) + 20)),
					a.a(this, "ccsmovedonefiretwo")));
			break;
		}
	}

	@Override
	public org.cocos2d.k.e getHitBox() {
		d hip = getPosition();
		org.cocos2d.k.e temp;
		switch(level){
		case 18:
			temp = org.cocos2d.k.e.a(hip.a-20, hip.b+99, 40, 100);
			break;
		case 19:
			temp = org.cocos2d.k.e.a(hip.a-25, hip.b-20, 50, 40);
			break;
		case 20:
			temp = org.cocos2d.k.e.a(hip.a-132, hip.b+255, 50, 80);
			break;
		case 21:
			temp = org.cocos2d.k.e.a(hip.a-20, hip.b-130, 50, 40);
			break;
		case 22:
			temp = org.cocos2d.k.e.a(hip.a-70, hip.b+130, 50, 40);
			break;
		case 23:
			temp = org.cocos2d.k.e.a(hip.a-310, hip.b+200, 50, 40);
			break;
		case 24:
			temp = org.cocos2d.k.e.a(hip.a-20, hip.b+180, 50, 40);
			break;
		case 25:
			temp = org.cocos2d.k.e.a(hip.a-238, hip.b-150, 120, 40);
			break;
		case 26:
			d hitbox = convertToWorldSpace(((org.cocos2d.f.g)getChildren().get(0)).getPosition().a, ((org.cocos2d.f.g)getChildren().get(0)).getPosition().b);
			temp = org.cocos2d.k.e.a(hitbox.a-40, hitbox.b, 40, 40);
			break;
		default : 
			temp = org.cocos2d.k.e.a(hip.a+140, hip.b+192, 40,
					40);
		}
		return temp;
	}

	@Override
	public org.cocos2d.k.e[] getHitBoxes() {
		org.cocos2d.k.e[] temp = null;
		d hip = getPosition();
		
		switch (level) {
		case 18:
			temp = new org.cocos2d.k.e[1];
			temp[0] = org.cocos2d.k.e.a(1000, 1000, 1, 1);
			break;
		case 19:
			temp = new org.cocos2d.k.e[1];
			temp[0] = org.cocos2d.k.e.a(1000, 1000, 1, 1);
			break;
		case 20:
			temp = new org.cocos2d.k.e[1];
			temp[0] = org.cocos2d.k.e.a(1000, 1000, 1, 1);
			break;
		case 21:
			temp = new org.cocos2d.k.e[1];
			temp[0] = org.cocos2d.k.e.a(1000, 1000, 1, 1);
			break;
		case 22:
			temp = new org.cocos2d.k.e[1];
			temp[0] = org.cocos2d.k.e.a(1000, 1000, 1, 1);
			break;
		case 23:
			temp = new org.cocos2d.k.e[2];
			temp[0] = org.cocos2d.k.e.a(hip.a-396, 0, 50, 50);
			temp[1] = org.cocos2d.k.e.a(hip.a-330, 50, 50, 50);
			break;
		case 24:
			temp = new org.cocos2d.k.e[2];
			d hitbox = convertToWorldSpace(((org.cocos2d.f.g)getChildren().get(0)).getPosition().a, ((org.cocos2d.f.g)getChildren().get(0)).getPosition().b);
			d hitbox1 = convertToWorldSpace(((org.cocos2d.f.g)getChildren().get(1)).getPosition().a, ((org.cocos2d.f.g)getChildren().get(1)).getPosition().b);
			temp[0] = org.cocos2d.k.e.a(hitbox.a-10, hitbox.b-10, 20, 20);
			temp[1] = org.cocos2d.k.e.a(hitbox1.a-10, hitbox1.b-10, 20, 20);
			
			break;
		case 25:
			temp = new org.cocos2d.k.e[1];
			temp[0] = org.cocos2d.k.e.a(1000, 1000, 1, 1);
			break;
		case 26:
			temp = new org.cocos2d.k.e[1];
			temp[0] = org.cocos2d.k.e.a(1000, 1000, 1, 1);
			break;
		}
		
		return temp;
	}
	
	@Override
	public void onEnter(){
		// The base setup runs before the attack timer starts. The first attack comes
		// GameConfig.triggerInterval + 1 after entry.
		super.onEnter();
		// Scheduling comes before the entry action, so the first trigger can arrive while the
		// entry move is still running if that move lasts longer than the interval.
		scheduleSupportTrigger();
		runEntryAction();
	}
}
