/*
 * Point record that adds a text label; the inherited kind and index stay 0.
 */
package com.quavavan.game.finalbattle.geometry;

import org.cocos2d.k.d;

public class LabeledPoint extends PointData {
	public String label;

	public LabeledPoint(d point, String label) {
		this.position = point;
		this.label = label;
	}
}
