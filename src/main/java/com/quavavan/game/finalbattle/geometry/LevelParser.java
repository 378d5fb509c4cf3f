/*
 * Turns a level stream into LevelData; LevelLoader uses LevelParser2.
 */
package com.quavavan.game.finalbattle.geometry;

import java.io.InputStream;

public interface LevelParser {

	LevelData parse(InputStream stream);
}
