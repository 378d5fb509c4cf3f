/*
 * Lists the "level" and "boss" asset folders at startup and counts the level files. It also builds
 * one-based level and boss file paths from GameConfig.levelIndex.
 */
package com.quavavan.game.finalbattle.config;

import java.io.IOException;

import org.cocos2d.f.c;

/**
 * Utility class to pre-load level and boss enemy asset lists.
 */
public final class LevelLoader {
	public static int levelCount = 0;

	private static String[] levelFiles;
	private static String[] bossFiles;

	public static String levelPath(int levelIndex) {
		// A levelIndex of 0 gives "level/level1.txt".
		return "level/level" + (GameConfig.levelIndex + 1) + ".txt";
	}

	public static void loadAssetLists() {
		try {
			levelFiles = c.e().b().getAssets().list("level");
			bossFiles = c.e().b().getAssets().list("boss");
			// If listing throws, the catch leaves levelCount at its earlier value.
			levelCount = levelFiles.length;
		} catch (IOException e) {
		}
	}

	public static String bossPath(int levelIndex) {
		return "boss/boss" + (GameConfig.levelIndex + 1) + ".txt";
	}
}
