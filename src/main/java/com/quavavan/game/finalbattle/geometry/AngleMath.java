/*
 * Turns the vector between two points into an angle in degrees. It then maps that angle to one of
 * eight 45-degree Direction sectors, keeping an angle of exactly 0 as MIDDLE.
 */
package com.quavavan.game.finalbattle.geometry;

import org.cocos2d.k.d;

public class AngleMath {
	public static double angleOf(float x, float y) {
		double theta;

		// Gives degrees in [0, 360): negative x is 0, positive y is 90, positive x is 180 and
		// negative y is 270. With x == 0, y/x is ±Infinity and atan gives ±90. Example: (1, 1)
		// gives 180 - 45 = 135.
		if ((x < 0) && (y >= 0))
			theta = -Math.atan(y / x) * 180 / Math.PI;
		else if (x > 0 || (x == 0 && y != 0))
			theta = 180 - Math.atan(y / x) * 180 / Math.PI;
		else if (x == 0 && y == 0)
			theta = 0;
		else
			theta = 360 - Math.atan(y / x) * 180 / Math.PI;
		return theta;
	}

	public static Direction directionBetween(d point1, d point2) {
		// The differences of the a fields and of the b fields become x and y.
		double angle = angleOf(point2.a - point1.a, point2.b - point1.b);
		Direction action = Direction.MIDDLE;
		if (angle == 0)
			action = Direction.MIDDLE;
		else if (angle < 22.5 || angle > 337.5)
			action = Direction.LEFT;
		else if (angle > 22.5 && angle < 67.5)
			action = Direction.LEFTONTHERAMP;
		else if (angle > 67.5 && angle < 112.5)
			action = Direction.UP;
		else if (angle > 112.5 && angle < 157.5)
			action = Direction.RIGHTONTHERAMP;
		else if (angle > 157.5 && angle < 202.5)
			action = Direction.RIGHT;
		else if (angle > 202.5 && angle < 247.5)
			action = Direction.RIGHTDOWNTHERAMP;
		else if (angle > 247.5 && angle < 292.5)
			action = Direction.DOWN;
		else if (angle > 292.5 && angle < 337.5)
			action = Direction.LEFTDOWNTHERAMP;
		return action;
	}
}
