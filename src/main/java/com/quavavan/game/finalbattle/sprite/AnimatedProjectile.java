/*
 * Projectile that also shows a frame animation. A constructor loads the numbered frames under
 * animationKey; fire loops them and fireAnimated plays them once.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;

import java.util.ArrayList;

public class AnimatedProjectile extends AngledProjectile {
	protected String animationKey = "aniFire";
	protected org.cocos2d.f.k textureCache = org.cocos2d.f.k.a();
	protected ArrayList frames6 = new ArrayList();


	/**
	 * The frame delay is GameConfig.stepSize; the four-argument constructor multiplies that delay
	 * by multiplier.
	 */
	public AnimatedProjectile(String frame, String iconName, int numFrames) {
		super(frame);
		loadFrames(animationKey, iconName, numFrames);
	}
	public AnimatedProjectile(String frame, String iconName, int numFrames, int multiplier) {
		super(frame);
		loadFramesWithDelay(animationKey, iconName, numFrames, multiplier);
	}

	@Override
	public void fire(Direction direction, float startXOffset) {
		super.fire(direction, startXOffset);
		playFrameLoop(animationKey);
	}
	@Override
	public void fireAnimated(Direction direction, float startXOffset, boolean slowdown) {
		super.fire(direction, startXOffset);
		playOnce(animationKey);
	}
	protected void loadFrames(String animName, String iconName, int numFrames) {
		// frames6 is cleared and refilled on each load, so the list holds only this animation's
		// frames. Frame names count from 1: iconName "fire" with numFrames 3 gives fire1.png,
		// fire2.png, fire3.png.
		frames6.clear();

		for (int i = 0; i < numFrames; i++) {
			frames6.add(textureCache.c(iconName + (i + 1) + ".png"));
		}

		playFrames(animName, frames6, GameConfig.stepSize);
	}

	protected void loadFramesWithDelay(String animName, String iconName, int numFrames, int multiplier) {
		frames6.clear();

		for (int i = 0; i < numFrames; i++) {
			frames6.add(textureCache.c(iconName + (i + 1) + ".png"));
		}

		playFrames(animName, frames6, GameConfig.stepSize*multiplier);
	}

}
