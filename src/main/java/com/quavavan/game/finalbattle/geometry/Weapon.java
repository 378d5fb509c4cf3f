/*
 * Holds a weapon level, default 2, and a damage value, default 0, through getters and setters.
 */
package com.quavavan.game.finalbattle.geometry;

public class Weapon {
	public int level = 2;
	public float damage = 0;
	
	public int getLevel() {
		return level;
	}
	
	public void setDamage(float damage){
		this.damage = damage;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public float getDamage(){
		return damage;
	}
}
