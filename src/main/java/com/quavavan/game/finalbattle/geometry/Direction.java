/*
 * Ten sprite direction constants, with no fields or methods.
 */
package com.quavavan.game.finalbattle.geometry;

/**
 * Sprite方向类型
 */
public enum Direction {
	LEFT, LEFTONTHERAMP, UP, RIGHTONTHERAMP, RIGHT, RIGHTDOWNTHERAMP, DOWN, LEFTDOWNTHERAMP, MIDDLE, ORNULL;
}
