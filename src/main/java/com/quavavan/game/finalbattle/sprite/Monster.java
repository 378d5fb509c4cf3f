/*
 * Enemy sprite tagged type 1. A type-4 contact is cast to Projectile and its level is subtracted
 * from stage. The first time stage reaches zero or below, the level layer's onReset runs and the
 * monster becomes hit, which isDead also reports.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.config.GameConfig;

public class Monster extends OffsetSprite{
	
	protected boolean hit;
	protected boolean dying;
	protected boolean blocked;
	public boolean dead;
	

	public Monster(String filename) {
		super(filename);
		setType(1);
	}

	public void shift(float deltaX, float deltaY) {
		// x is absolute while y is the offset plus deltaY, so shift(100, 40) gives (100, 14).
		setPosition(deltaX, getOffsetY() + deltaY);
	}

	protected void markHit(int hitType2) {
		hit = true;
	}

	@Override
	public void onContact(GameSprite other){
		if(other.getType() == 4){
			setBlocked(true);
			int damage = ((Projectile) other).getLevel();
			int projectileType = ((Projectile) other).getType2();
			damage(damage);

			// stage may go negative; a monster already hit counts no further kill.
			if(stage <= 0 && !hit) {
				GameConfig.levelLayer.onReset();
				markHit(projectileType);
			}
		}
		
	}

	protected void playAnimation(String frame, int length, String actionName) {
		// Loads frame0.png through frame(length-1).png, so length 3 gives three frames.
		for (int i = 0; i < length; i++) {
			pendingFrames.add(imageCache.c(frame + i + ".png"));
		}
		playFrames(actionName, pendingFrames, 0.1f);
		pendingFrames.clear();
	}
	
	
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	protected void reset(){
		// Only hit and dead are cleared; stage and blocked keep their values.
		hit = false;
		dead = false;
	}

	protected void damage(int damage) {
		stage -= damage;
	}

	public boolean isHit() {
		return hit;
	}

	public boolean isDead() {
		return isHit();
	}

	public boolean isDying() {
		return dying;
	}

	public boolean isBlocked() {
		return blocked;
	}

	
}
