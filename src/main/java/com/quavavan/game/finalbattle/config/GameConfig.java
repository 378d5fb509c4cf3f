/*
 * Global static state shared across the game. It holds the per-run score, kill count and game-over
 * flag, and the movement and timing values set by difficulty. It also holds the lane layout on the
 * 480x320 logical screen, the scale factors written by HeroFireActivity, and the level layer that
 * HeroFireActivity.onPause checks for null.
 */
package com.quavavan.game.finalbattle.config;

import com.quavavan.game.finalbattle.HeroFireActivity;
import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.layer.LevelListener;

public class GameConfig {
	public static int levelIndex = 0;
	public static int levelPage = 0;
	public static boolean rated = false;

	/* market links */
	public static String marketSearchUrl = "market://search?q=pub:Example Studio";
	public static String marketDetailsUrl = "market://details?id="
			+ HeroFireActivity.class.getPackage().getName();

	public static int killCount;
	public static int combo;
	public static float walkSpeed;
	public static boolean gameOver;
	public static float scaleX;
	public static float scaleY;
	public static int score;
	public static int startLives = 4;
	public static float rushSpeed = 115.0f;
	public static float rushDistance = 120.0f;
	// seconds between enemy and boss attack triggers
	public static float triggerInterval = 5.0f;
	public static int startLane = 1;
	// level difficulty index
	public static int difficultyLevel = 1;

	// screen boundaries
	public static float screenWidth;
	public static float screenHeight;
	// lane based positions
	public static float topLaneY;
	public static float upperLaneY = 0;
	public static float centerLaneY = 0;
	public static float lowerLaneY = 0;
	public static float stepSize;

	public static float bossSpawnX = 120.0f;
	public static float frameStep = 0.05f;
	public static LevelListener levelLayer;

	public static void initLayout() {
		stepSize = 0.05f;
		screenWidth = 480.0f;
		screenHeight = 320.0f;
		// Lanes sit 75 apart around the centre: centerLaneY = 160 - 45 = 115, upperLaneY 190,
		// lowerLaneY 40, topLaneY 265.
		centerLaneY = (screenHeight / 2.0f) - 45.0f;
		upperLaneY = centerLaneY + 75.0f;
		lowerLaneY = centerLaneY - 75.0f;
		topLaneY = upperLaneY + 75.0f;
	}

	/**
	 * Clears the per-run counters, then reads the difficulty stored in Prefs, defaulting to
	 * "normal". A value other than easy, normal or hard leaves the difficulty fields unchanged.
	 */
	public static void resetDifficulty() {
		GameConfig.score = 0;
		GameConfig.killCount = 0;
		GameConfig.gameOver = false;
		GameConfig.walkSpeed = 100.0f;

		String difficulty = (String) Prefs.getInstance().get("difficulty",
				"normal");
		if ("easy".equals(difficulty)) {
			// difficultyLevel runs opposite to hardness: easy 3, normal 2, hard 1. Easier settings
			// also give more lives, a longer trigger interval, a longer rush distance and a slower
			// rush.
			GameConfig.difficultyLevel = 3;
			GameConfig.triggerInterval = 3.5f;
			GameConfig.rushDistance = 160.0f;
			GameConfig.rushSpeed = 100.0f;
			GameConfig.startLives = 6;
		}
		else if ("normal".equals(difficulty)) {
			GameConfig.difficultyLevel = 2;
			GameConfig.triggerInterval = 3.2f;
			GameConfig.rushDistance = 140.0f;
			GameConfig.rushSpeed = 105.0f;
			GameConfig.startLives = 4;
		}
		else if ("hard".equals(difficulty)) {
			GameConfig.difficultyLevel = 1;
			GameConfig.triggerInterval = 3.0f;
			GameConfig.rushDistance = 120.0f;
			GameConfig.rushSpeed = 115.0f;
			GameConfig.startLives = 3;
		}
	}
}
