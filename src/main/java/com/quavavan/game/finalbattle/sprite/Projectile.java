/*
 * Launch patterns and the pool life cycle for boss projectiles. Each static launch method sets the
 * position and direction of every projectile in an array, registers it, marks it fired and runs a
 * move that ends in ccsbulletMoveEnd; fire does the same for one projectile. Targets lie 530 away,
 * either at getDirectionAngle plus a per-index angle step or along offsetPoint. Subclasses react
 * through onDirectionChanged, which runs before the projectile moves to its start point.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;

/**
 * Boss projectile reused from a pool. reset() returns it to idle and parks it at (-50, -50). Every
 * launch registers it with GameConfig.levelLayer until ccsbulletMoveEnd removes it again.
 */
public class Projectile extends GameSprite {
	/**
	 * Read once per construction to set level, so changing it affects only projectiles built
	 * afterwards.
	 */
	public static int defaultLevel = 1;

	/**
	 * Pairs with GameConfig.levelLayer.onProjectileDone in ccsbulletMoveEnd, so every launch path must call
	 * this.
	 */
	protected static void register(Projectile proj) {
		GameConfig.levelLayer.onProjectileLaunched(proj);
	}

	/**
	 * Every projectile starts at pos turned by 90 and drops straight to y 40 over 2.65 s. It then
	 * swaps to one texture, waits 1.5 s, swaps to another and ends.
	 */
	public static void launchAll(Projectile[] projs, Direction direction, org.cocos2d.k.d pos) {
		for (int i = 0; i < projs.length; i++) {
			projs[i].direction=direction;
			projs[i].setVisible(true);
			projs[i].setPosition(pos);
			projs[i].setRotation(90);
			register(projs[i]);
			projs[i].setFired(true);
			org.cocos2d.k.d target = org.cocos2d.k.d.c(pos.a, 40);
			
			projs[i].runAction(org.cocos2d.a.d.q.a(
					org.cocos2d.a.d.l.b(2.65f, target),
					org.cocos2d.a.c.a.a(projs[i], "ccsFireDoneone"),
					org.cocos2d.a.d.g.d(1.5f),
					org.cocos2d.a.c.a.a(projs[i], "ccsFireDonetwo"),
			org.cocos2d.a.c.a.a(projs[i], "ccsbulletMoveEnd")));
		}
	}

	public static void launchSpread(Projectile[] projs, Direction direction,
			org.cocos2d.k.d pos, float spread) {
		// Makes a fan with a step of pi/16, starting pi/8 before the direction's angle. Example:
		// LEFT (pi) with 5 projectiles gives 7pi/8, 15pi/16, pi, 17pi/16 and 9pi/8, centred on the
		// direction.
		final double arc = Math.PI / 16;
		double angle = Projectile.getDirectionAngle(direction);
		angle = angle - Math.PI / 8;
		final float range = 530;

		for (int i = 0; i < projs.length; i++) {
			projs[i].direction = direction;
			projs[i].setPosition(pos);
			register(projs[i]);

			// start is pos pushed spread along the direction. target is measured from pos, because
			// it is computed before moveTo(start).
			org.cocos2d.k.d start = offsetPoint(projs[i].getPosition(), direction, spread);
			org.cocos2d.k.d target = org.cocos2d.k.d.c(
					(float) (projs[i].getPosition().a + Math.cos(angle) * range),
					(float) (projs[i].getPosition().b + Math.sin(angle) * range));

			projs[i].onDirectionChanged(direction);
			projs[i].moveTo(start);
			projs[i].setVisible(true);
			projs[i].setFired(true);
			projs[i].runAction(org.cocos2d.a.d.d.e(0.1f));
			projs[i].runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.l.b(1, target),
					org.cocos2d.a.c.a.a(projs[i], "ccsbulletMoveEnd")));
			angle += arc;
		}
	}

	/**
	 * Returns radians measured counterclockwise from the positive x axis. RIGHT, and any direction
	 * not listed, keeps the starting value 0.
	 */
	private static double getDirectionAngle(Direction direction) {
		double angle = 0;

		switch (direction) {
		case LEFT:
			angle = Math.PI;
			break;

		case LEFTONTHERAMP:
			angle = Math.PI * .75f;
			break;

		case UP:
			angle = Math.PI * .5f;
			break;

		case RIGHTONTHERAMP:
			angle = Math.PI * .25f;
			break;

		case RIGHTDOWNTHERAMP:
			angle = Math.PI * 1.75f;
			break;

		case DOWN:
			angle = Math.PI * 1.5f;
			break;

		case LEFTDOWNTHERAMP:
			angle = Math.PI * 1.25f;
			break;
		}
		return angle;
	}

	public static void launchArc(Projectile[] projs, Direction direction,
			org.cocos2d.k.d pos, float spread) {
		// Step pi/8, starting pi/4 before the direction's angle, so 5 projectiles span a quarter
		// turn centred on it. Each move takes 2 instead of 1.
		final double arc = Math.PI / 8;
		double angle = Projectile.getDirectionAngle(direction);
		angle = angle - Math.PI / 4;
		final float range = 530;

		for (int i = 0; i < projs.length; i++) {

			projs[i].direction = direction;
			projs[i].setPosition(pos);
			register(projs[i]);

			org.cocos2d.k.d start = offsetPoint(projs[i].getPosition(), direction, spread);
			org.cocos2d.k.d target = org.cocos2d.k.d.c(
					(float) (projs[i].getPosition().a + Math.cos(angle) * range),
					(float) (projs[i].getPosition().b + Math.sin(angle) * range));

			projs[i].onDirectionChanged(direction);
			projs[i].moveTo(start);
			projs[i].setVisible(true);
			projs[i].setFired(true);
			projs[i].runAction(org.cocos2d.a.d.d.e(0.1f));
			projs[i].runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.l.b(2, target),
					org.cocos2d.a.c.a.a(projs[i], "ccsbulletMoveEnd")));

			angle += arc;
		}
	}

	public static void launchWave(Projectile[] projs, Direction direction,
			org.cocos2d.k.d pos, float spread) {
		// Step pi/8, starting pi/2 before the direction's angle, so 9 projectiles cover a half
		// circle. Each starts at pos with no spread offset.
		final double arc = Math.PI / 8;
		double angle = Projectile.getDirectionAngle(direction);
		angle = angle - Math.PI / 2;
		final float range = 530;

		for (int i = 0; i < projs.length; i++) {

			projs[i].direction = direction;
			projs[i].setPosition(pos);
			register(projs[i]);

			org.cocos2d.k.d target = org.cocos2d.k.d.c(
					(float) (projs[i].getPosition().a + Math.cos(angle) * range),
					(float) (projs[i].getPosition().b + Math.sin(angle) * range));

			projs[i].onDirectionChanged(direction);
			projs[i].setVisible(true);
			projs[i].setFired(true);
			projs[i].runAction(org.cocos2d.a.d.d.e(0.1f));
			projs[i].runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.l.b(2, target),
					org.cocos2d.a.c.a.a(projs[i], "ccsbulletMoveEnd")));

			angle += arc;
		}
	}

	public static void launchRing(Projectile[] projs, Direction direction,
			org.cocos2d.k.d pos, float spread) {
		// Angles start at 0 and step by pi/4 whatever the direction, so 8 projectiles fill a full
		// circle. direction only feeds onDirectionChanged.
		final double arc = Math.PI / 4;
		double angle = 0;
		final float range = 530;

		for (int i = 0; i < projs.length; i++) {

			projs[i].direction = direction;
			projs[i].setPosition(pos);
			register(projs[i]);

			org.cocos2d.k.d target = org.cocos2d.k.d.c(
					(float) (projs[i].getPosition().a + Math.cos(angle) * range),
					(float) (projs[i].getPosition().b + Math.sin(angle) * range));

			projs[i].onDirectionChanged(direction);
			projs[i].setVisible(true);
			projs[i].setFired(true);
			projs[i].runAction(org.cocos2d.a.d.d.e(0.1f));
			projs[i].runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.l.b(2, target),
					org.cocos2d.a.c.a.a(projs[i], "ccsbulletMoveEnd")));

			angle += arc;
		}
	}

	public static void launchStaggered(Projectile[] projs,
			Direction direction, org.cocos2d.k.d pos, float spread) {
		final double arc = Math.PI / 4;
		double angle = 0;
		final float range = 530;

		for (int i = 0; i < projs.length; i++) {

			projs[i].direction = direction;
			// Each projectile stays hidden until its delayed ccssetvis callback. Index 3 waits 3 *
			// 0.1 = 0.3 s before it appears and moves.
			projs[i].setVisible(false);
			projs[i].setPosition(pos);
			register(projs[i]);

			org.cocos2d.k.d target = org.cocos2d.k.d.c(
					(float) (projs[i].getPosition().a + Math.cos(angle) * range),
					(float) (projs[i].getPosition().b + Math.sin(angle) * range));

			projs[i].setFired(true);
			org.cocos2d.a.b.b justBack = org.cocos2d.a.b.b.a(org.cocos2d.a.d.l.b(2, target).h());

			projs[i].runAction(org.cocos2d.a.d.d.e(0.1f));
			// each projectile becomes visible after a delay growing with its index
			projs[i].runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.e.d(i * .1f),
					org.cocos2d.a.c.b.b(projs[i], "ccssetvis"), justBack, org.cocos2d.a.c.a.a(projs[i],
							"ccsbulletMoveEnd")));

			angle += arc;
		}
	}

	/**
	 * fire passes speed as the move's first argument. slowDown scales it by 2/5, for example 2.65
	 * becomes 1.06.
	 */
	protected float speed;
	protected float angle;

	/**
	 * Diagonals use 0.7 of length on each axis, and y always gains 5. Example: head (100, 100),
	 * LEFTONTHERAMP, length 10 gives (93, 112).
	 */
	public static org.cocos2d.k.d offsetPoint(org.cocos2d.k.d head, Direction direction, float length) {
		float dx = 0, dy = 0;

		switch (direction) {
		case LEFT:
			dx = -length;
			break;

		case LEFTONTHERAMP:
			dx = -length * .7f;
			dy = length * .7f;
			break;

		case UP:
			dy = length;
			break;

		case RIGHTONTHERAMP:
			dx = length * .7f;
			dy = length * .7f;
			break;

		case RIGHT:
			dx = length;
			break;

		case RIGHTDOWNTHERAMP:
			dx = length * .7f;
			dy = -length * .7f;
			break;

		case DOWN:
			dy = -length;
			break;

		case LEFTDOWNTHERAMP:
			dx = -length * .7f;
			dy = -length * .7f;
			break;
		}

		return org.cocos2d.k.d.c(dx + head.a, head.b + dy + 5);
	}

	protected boolean fired = false;

	public org.cocos2d.k.d getSpawnPoint() {
		// Stores the result in offset, so it persists. Type 9 uses the negated t().b.b; type 3
		// uses one bounding-box dimension for UP and the other for every other direction. Any
		// other type2 keeps the current offset.
		if (type2 == 9) {
			offset = 0 - t().b.b;
		} else if (type2 == 3) {
			if (direction == Direction.UP)
				offset = getBoundingBox().b.b;
			else
				offset = getBoundingBox().b.a;
		}

		return offsetPoint(getPosition(), direction, offset);
	}

	/**
	 * Set on any contact, even with null, and cleared only by reset.
	 */
	public boolean hit = false;

	public Direction direction;

	protected int level = defaultLevel;
	protected float range = 200;
	/**
	 * Initialised from the sprite's own data at construction. getSpawnPoint may overwrite it
	 * later.
	 */
	protected float offset = t().b.a;
	protected int type2;
	protected boolean active;

	/**
	 * The new projectile starts idle and hidden at (-50, -50), the same parking spot
	 * ccsbulletMoveEnd uses.
	 */
	public Projectile(String frame) {
		super(frame);

		reset();
		moveTo(org.cocos2d.k.d.c(-50, -50));
	}

	protected void onDirectionChanged(Direction direction) {
	}

	public void fire(Direction direction, float startXOffset) {
		this.direction = direction;

		Projectile.register(this);

		// Both points are measured from the current position before the move, so the flight ends
		// 530 along the direction from where the projectile stood, not from s.
		org.cocos2d.k.d s = offsetPoint(getPosition(), this.direction, startXOffset);
		org.cocos2d.k.d e = offsetPoint(getPosition(), this.direction, 530);
		// Runs before moveTo, so subclasses set their rotation before the projectile appears.
		onDirectionChanged(this.direction);
		moveTo(s);
		setVisible(true);
		setFired(true);
		runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.l.b(speed, e),
				org.cocos2d.a.c.a.a(this, "ccsbulletMoveEnd")));
	}

	public void fireAnimated(Direction direction, float startXOffset,
			boolean isBigBullet) {
		fire(direction, startXOffset);
	}

	@Override
	public void onContact(GameSprite other) {
		hit = true;
		if (null != other) {
			// these projectile types disappear on contact
			switch (getType2()) {
			case 1:
			case 2:
			case 5:
			case 8:
				ccsbulletMoveEnd();
				break;
			default:
				break;
			}
		}
	}

	public void moveTo(org.cocos2d.k.d p) {
		setPosition(p);
	}

	public void setFired(boolean fired) {
		this.fired = fired;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Writes type2, the same field that getType2 reads and onContact switches on.
	 */
	public void setType2(int type2) {
		this.type2 = type2;
	}

	public void reset() {
		setVisible(false);
		fired = false;
		active = true;
		hit = false;
	}

	/**
	 * launchAll calls this and ccsFireDonetwo as texture swaps once the drop finishes.
	 */
	public void ccsFireDoneone() {
		c(textures.c("boss19_eff3.png"));
	}
	
	public void ccsFireDonetwo() {
		this.setOpacity(255);
		c(textures.c("boss19_eff2.png"));
	}

	public void ccsbulletMoveEnd() {
		/** callback from the cocos animation system **/
		stopAllActions();
		moveTo(org.cocos2d.k.d.c(-50, -50));
		reset();
		GameConfig.levelLayer.onProjectileDone(this);
	}

	/**
	 * Shows the projectile passed in as the argument, not necessarily this one.
	 */
	public void ccssetvis(Object proj) {
		((Projectile) proj).setVisible(true);
	}

	public void setLevel(int l) {
		level = l;
	}

	public boolean getFired() {
		return fired;
	}

	public int getType2() {
		return type2;
	}

	public boolean getActive() {
		return active;
	}

	public void slowDown() {
		speed = speed * 2 / 5;
	}
}
