package com.quavavan.game.finalbattle.geometry;

public class PlacedSprite extends PointData {

	public PlacedSprite(float x, float y, int index, int kind) {
		// position, index and kind come from PointData and are set after super() runs.
		super();
		this.position = org.cocos2d.k.d.c(x, y);
		this.index = index;
		this.kind = kind;
	}
}
