/*
 * Point record built from a position and kind, always starting at index 1.
 */
package com.quavavan.game.finalbattle.geometry;

public class Unit extends PointData {
	
	public Unit(org.cocos2d.k.d point, int kind) {
		this.kind = kind;
		this.position = point;
		index = 1;
	}

}
