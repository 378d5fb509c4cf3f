/*
 * Mutable pair of count (starts at 2) and value (starts at 0), with plain getters and setters.
 */
package com.quavavan.game.finalbattle.geometry;

public class Trigger {

	public int count=2;
	public float value=0;

	public int getCount() {
		return count;
	}
	
	public void setValue (float value) {
		this.value = value;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float getValue() {
		return value;
	}

}
