/*
 * Base enemy that turns toward a target, plays a fire animation for that direction, plays a
 * destroy animation when hit, and picks a hit sound from the projectile that touches it.
 * moveTowards stores the fire point and passes the computed direction to setDirection, which may
 * call playFire. The playFire animation then calls ccsfireBullet by name, and Enemy does not
 * define that method itself. Flipped enemies react only to the right-facing directions.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.geometry.AngleMath;
import com.quavavan.game.finalbattle.geometry.Direction;

public class Enemy extends Monster {
	protected int hp;
	protected float fireOffsetX;
	protected float speedValue;
	protected org.cocos2d.k.d firePosition;
	protected boolean active;
	protected boolean canFireForward;
	protected boolean canFireUp;
	protected boolean canFireDown;
	protected Direction direction;
	public int type2;
	public boolean flipped;

	public Enemy(String name) {
		super(name);
		hp = 2;
		fireOffsetX = 0.0f;
		speedValue = 45.0f;
		canFireForward = false;
		canFireUp = false;
		canFireDown = false;
		reset();
		// With this anchor, the position is the middle of the sprite's bottom edge.
		this.setAnchorPoint(0.5f, 0.0f);
	}

	public void moveTowards(float x, float y, org.cocos2d.k.d target) {
		firePosition = org.cocos2d.k.d.c(x, y);
		setDirection(AngleMath.directionBetween(firePosition, target));
	}

	@Override
	protected void markHit(int kind) {
		// An enemy with type2 4 skips the base marking and the destroy animation; a subclass can
		// still act after calling this.
		if (type2 != 4) {
			super.markHit(kind);
			stopAllActions();
			playWithCallback("tDestroy", this, "ccstoHide");
		}
	}

	public void setDirection(Direction newDirection) {
		direction = newDirection;
		// Each case fires only if its flag allows it; any other direction, such as MIDDLE, plays
		// nothing.
		if (!flipped) {
			switch (direction) {
			case LEFT:
				if (canFireForward) {
					this.playFire("tFireF");
				}
				break;
			case LEFTONTHERAMP:
				if (canFireUp) {
					this.playFire("tFireU");
				}
				break;
			case LEFTDOWNTHERAMP:
				if (canFireDown) {
					this.playFire("tFireD");
				}
				break;
			}
		} else
			switch (direction) {
			case RIGHTONTHERAMP:
				if (canFireUp) {
					this.playFire("tFireU");
				}
				break;
			case RIGHT:
				if (canFireForward) {
					this.playFire("tFireF");
				}
				break;
			case RIGHTDOWNTHERAMP:
				if (canFireDown) {
					this.playFire("tFireD");
				}
				break;
			}
	}

	@Override
	public void onContact(GameSprite sprite) {
		super.onContact(sprite);
		if (sprite.getType() == 4) {
			int projectileType = ((Projectile) sprite).getType2();
			int soundId = 0;
			// Projectile types 2 to 5 map to offsets 1 to 4, and any other type keeps 0: type 3
			// plays sound 45, and an unlisted type plays 43.
			switch (projectileType) {
			case 2:
				soundId = 1;
				break;
			case 3:
				soundId = 2;
				break;
			case 4:
				soundId = 3;
				break;
			case 5:
				soundId = 4;
				break;
			}
			SoundManager.getInstance().playSound(43 + soundId);
		}
	}

	@Override
	protected void reset() {
		super.reset();
		this.stopAllActions();
		dying = false;
	}

	public void setFlipped(boolean flip) {
		this.flipped = flip;
		c(flipped);
	}

	public void ccstoHide() {
		this.setVisible(false);
	}

	public void playFire(String aniKey) {
		playWithCallback(aniKey, this, "ccsfireBullet");
	}

	protected void initDefaults() {
		direction = Direction.MIDDLE;
		firePosition = org.cocos2d.k.d.b();
	}

	public void activate() {
		active = true;
		dying = true;
		playFrameLoop("normal");
	}

	public boolean isActive() {
		return active;
	}

	public float getSpeed() {
		return speedValue;
	}
}
