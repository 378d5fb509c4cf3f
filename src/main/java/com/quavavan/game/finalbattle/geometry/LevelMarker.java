/*
 * Empty class with no fields or methods.
 */
package com.quavavan.game.finalbattle.geometry;

public class LevelMarker {
}
