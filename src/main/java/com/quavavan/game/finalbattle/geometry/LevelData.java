/*
 * Holds a level's sprite placements, triggers and events in three lists that start empty; each
 * getter returns the stored list itself.
 */
package com.quavavan.game.finalbattle.geometry;

import java.util.ArrayList;

public class LevelData {

	private ArrayList sprites;
	private ArrayList triggers;
	private ArrayList events;
	
	public LevelData() {
		super();
		this.sprites = new ArrayList();
		this.triggers = new ArrayList();
		this.events=new ArrayList();
	}

	public ArrayList getSprites() {
		return sprites;
	}

	public void addSprite(SpriteData spriteData) {
		sprites.add(spriteData);
	}
	
	public void addTrigger(Trigger trigger) {
		triggers.add(trigger);
	}
	
    /**
     * events holds Weapon objects, and getEvents returns that same list.
     */
    public void addEvent(Weapon event) {
		events.add(event);
	}

	public ArrayList getTriggers() {
		return triggers;
	}

	public ArrayList getEvents() {
		return events;
	}

	
}
