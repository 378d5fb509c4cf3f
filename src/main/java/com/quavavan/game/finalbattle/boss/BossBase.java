/*
 * A boss enemy built on Monster that takes damage from projectiles, then plays a death sequence
 * and finally reports itself dead. onContact lowers stage for each qualifying hit and calls
 * markHit once stage reaches zero. markHit stops attacks, asks the parent BossLayer to explode the
 * boss and runs the robDie animation, which ends in ccsrobIsDie. The hurt flag is shared by
 * setBlocked and isBlocked. Subclasses supply hit boxes and load animations through loadAnimation.
 */
package com.quavavan.game.finalbattle.boss;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.layer.BossLayer;
import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.sprite.GameSprite;
import com.quavavan.game.finalbattle.sprite.Monster;
import com.quavavan.game.finalbattle.sprite.Projectile;

import java.util.Random;

import org.cocos2d.a.d.e;
import org.cocos2d.a.d.q;
import org.cocos2d.k.d;

public abstract class BossBase extends Monster {
	
	protected final int frameCount = 5;
	protected Random random;
	protected boolean hurt;
	public boolean dying;
	protected boolean dead;
	protected float hitHeight;
	public float speed;
	public float startY;
	protected d target;
	protected Direction direction;
	protected boolean active;
	protected boolean paused;
	protected float fireRange;
	protected int level;

	public BossBase(String spriteImage) {
		super(spriteImage);
		setType(1);
		init();
	}

	private void init() {
		// stage acts as the remaining hit points: onContact calls damage and treats stage at or
		// below zero as the killing hit.
		stage = 30;
		speed = GameConfig.lowerLaneY;
		offsetY = -50;
		startY = 50;
		hitHeight = 74;
		hurt = false;
		active = false;
		paused = false;
		dead = false;
		target = d.b();
		direction = Direction.MIDDLE;
		fireRange = 80;
		random = new Random();
	}	
	
	@Override
	protected void markHit(int primary) {
		super.markHit(primary);
		// Cancels the attack timer that RobBoss2 schedules under this name, so a dying boss starts
		// no new attack.
		unschedule("ccssupRobTrigger");
		SoundManager.getInstance().playSound(7);
		stopAllActions();
		((BossLayer)parent_).explodeBoss(this);
		dying = true;
		// The sequence ends by calling ccsrobIsDie, so isDead turns true only after robDie has
		// played.
		runAction(q.a(e.d(3.0f), org.cocos2d.a.d.a.a(getAnimation("robDie")), org.cocos2d.a.c.a.a(this, "ccsrobIsDie")));
	
	}
	@Override
	public void onContact(GameSprite sprite) {
		// Only type 4 sprites, cast to Projectile, hurt the boss, and only while hit is false.
		if (sprite.getType() == 4 && hit == false) {//被炮彈打中
			SoundManager.getInstance().playSound(6);
			int damage = ((Projectile) sprite).getLevel();
			int	 extra =	((Projectile) sprite).getType2();
			hurt = true;
			damage( damage);
			if (stage <= 0) {
				markHit(extra);
			}
		}
	}
	
	public abstract org.cocos2d.k.e getHitBox();
	public abstract org.cocos2d.k.e[] getHitBoxes();

	@Override
	public void setBlocked(boolean blocked) {
		hurt = blocked;
	}

	protected void loadAnimation(String prefix, int count,String name) {
		for (int i = 1; i <= count; ++i) {
			pendingFrames.add(imageCache.c(prefix + i + ".png"));
		}
		playFrames(name, pendingFrames, GameConfig.stepSize * 3);
		// pendingFrames is shared between calls; clearing it here keeps the next animation from
		// including these frames.
		pendingFrames.clear();
	}

	public void ccsrobIsDie() {
		setVisible(false);
		dead = true;
	}
	
	@Override
	public boolean isBlocked() {
		return hurt;
	}

	public float getHitHeight() {
		return hitHeight;
	}

	public boolean isDead() {
		return dead;
	}
}
