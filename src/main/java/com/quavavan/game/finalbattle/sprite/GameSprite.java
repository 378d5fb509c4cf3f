/*
 * Base sprite that loads a texture by file name and records a scaled width and height, an integer
 * type tag and a fixed flag. It wraps registering named frame lists so subclasses can then play
 * them once, in a loop or with a callback.
 */
package com.quavavan.game.finalbattle.sprite;

import java.util.ArrayList;

import org.cocos2d.a.d.a;

public class GameSprite extends org.cocos2d.f.i {

	protected int type;
	public boolean fixed;

	protected org.cocos2d.f.k textures = org.cocos2d.f.k.a();
	/**
	 * Scratch list that subclasses fill and then clear around each playFrames call.
	 */
	protected ArrayList frames = new ArrayList();
	protected float width;
	protected float height;
	
	protected GameSprite() {}

	protected GameSprite(String filename) {
		super(org.cocos2d.f.k.a().c(filename));
		// Captured once using the scale at construction; later scale changes leave width and
		// height as they are.
		width = t().b.a * getScaleX();
		height = t().b.b * getScaleY();
	}

	public static GameSprite loadSprite(String filename) {
		return new GameSprite(filename);
	}

	public void onContact(GameSprite other) {}

	public void playWithCallback(String name, Object target,
			String selectorFun) {
		runAction(org.cocos2d.a.d.q.a(a.a(e(name), false),
				org.cocos2d.a.c.a.a(target, selectorFun)));
	}

	protected void playFramesAuto(String key, ArrayList templateFrames) {
		// Spreads half a second over the sequence, so 5 frames get 0.1 each.
		a(org.cocos2d.f.a.a(key, 0.5f / templateFrames.size(),
				templateFrames));
	}

	public void playFrames(String key, ArrayList templateFrames,
			float delay) {
		a(org.cocos2d.f.a.a(key, delay, templateFrames));
	}

	public void playFrameLoop(String key) {
		runAction(org.cocos2d.a.a.c.a(org.cocos2d.a.d.a.a(e(key))));
	}

	public void setType(int type) {
		this.type = type;
	}

	public void playOnce(String string) {
		runAction(org.cocos2d.a.d.a.a(e(string), false));
	}

	public float getWidth() {
		return width;
	}

	public int getType() {
		return type;
	}

	public org.cocos2d.f.a getFrames(String name) {
		return e(name);
	}

	public org.cocos2d.f.a getAnimation(String name) {
		return e(name);
	}

	public org.cocos2d.k.e getFrame() {
		return t();
	}

	public org.cocos2d.k.e getBodyBox() {
		return t();
	}

	public void setFlipped(boolean flipped) {
		c(flipped);
	}
}
