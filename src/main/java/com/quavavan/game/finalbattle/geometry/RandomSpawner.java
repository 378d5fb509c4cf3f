/*
 * Random spawn choices: nextLaneY returns the upper lane for 3 of 15 rolls, the center lane for 5
 * and the lower lane for 7; nextCount returns 4 or 3 with even odds.
 */
package com.quavavan.game.finalbattle.geometry;

import com.quavavan.game.finalbattle.config.GameConfig;

import java.util.Random;

public class RandomSpawner {

	private Random random = new Random();
	
	private int countFor(int roll){
		if(roll < 5)
			return 4;
		else
			return 3;
	}
	
	public float nextLaneY() {
		int roll = random.nextInt(15);
		float laneY = 0.0f;
		if(roll < 3)
			laneY = GameConfig.upperLaneY;
		else if(roll > 9)
			laneY = GameConfig.centerLaneY;
		else
			laneY = GameConfig.lowerLaneY;
		return laneY;
	}

	public int nextCount() {
		return countFor(random.nextInt(10));
	}
	
}
