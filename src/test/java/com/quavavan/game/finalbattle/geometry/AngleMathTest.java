/*
 * Checks that directionBetween maps an offset to one of eight directions or MIDDLE. The origin is
 * fixed, so only the difference between the points matters.
 */
package com.quavavan.game.finalbattle.geometry;

import static org.junit.Assert.assertEquals;

import org.cocos2d.k.d;
import org.junit.Test;

public class AngleMathTest {

	private static Direction toward(float x, float y) {
		// The origin (70, 70) is the stick centre that Battle uses; the second point is the origin
		// plus (x, y).
		return AngleMath.directionBetween(d.c(70, 70), d.c(70 + x, 70 + y));
	}

	@Test
	public void eachSectorGivesItsDirectionAndRestIsMiddle() {
		// A zero offset gives MIDDLE; a y of 2 beside an x of ±30 still counts as straight left or
		// right, and equal x and y give the diagonals.
		assertEquals(Direction.MIDDLE, toward(0, 0));
		assertEquals(Direction.UP, toward(0, 30));
		assertEquals(Direction.DOWN, toward(0, -30));
		assertEquals(Direction.LEFT, toward(-30, 2));
		assertEquals(Direction.RIGHT, toward(30, 2));
		assertEquals(Direction.LEFTONTHERAMP, toward(-20, 20));
		assertEquals(Direction.RIGHTONTHERAMP, toward(20, 20));
		assertEquals(Direction.RIGHTDOWNTHERAMP, toward(20, -20));
		assertEquals(Direction.LEFTDOWNTHERAMP, toward(-20, -20));
	}
}
