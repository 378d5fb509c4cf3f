package com.quavavan.game.finalbattle.geometry;

import org.cocos2d.k.d;

/**
 * Base for point records; kind and index default to 0 and position to null.
 */
public abstract class PointData {
	public int kind;
	public d position;
	public int index;

	public PointData() {

	}
}
