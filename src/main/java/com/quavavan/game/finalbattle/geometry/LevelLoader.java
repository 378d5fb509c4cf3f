/*
 * Loads a level by opening the named asset and passing the stream to a parser, LevelParser2 unless
 * a parser is given. The stream is closed in finally either way.
 */
package com.quavavan.game.finalbattle.geometry;

import android.content.res.AssetManager;

import com.quavavan.game.finalbattle.config.Logger;

import java.io.IOException;
import java.io.InputStream;

public class LevelLoader {

	public static LevelData loadLevel(LevelParser parser, String levelFileName) {
		assert (parser != null);

		// Stays null when the asset cannot be opened; that IOException is logged under
		// LevelDataParser, and a failed close is ignored.
		LevelData levelData = null;
		InputStream stream = null;
		try {
			AssetManager assets = org.cocos2d.f.c.e().b().getAssets();
			stream = assets.open(levelFileName);
			levelData = parser.parse(stream);
		} catch (IOException e) {
			Logger.logException("LevelDataParser", e);
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
			}
		}
		return levelData;
	}
	
	public static LevelData loadLevel(String levelFileName) {
		return loadLevel(createParser(), levelFileName);
	}

	private static LevelParser createParser() {
		return new LevelParser2();
	}

}
