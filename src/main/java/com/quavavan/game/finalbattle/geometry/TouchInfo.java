/*
 * Holds a touch position and a delay. The delay is -1 and the position null until the setters
 * change them.
 */
package com.quavavan.game.finalbattle.geometry;

import org.cocos2d.k.d;

public class TouchInfo {
	public float delay = -1.0f;
	public d position = null;

	public float getDelay() {
		return delay;
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public void setPosition(d position) {
		this.position = position;
	}

	public d getPosition() {
		return position;
	}
}
