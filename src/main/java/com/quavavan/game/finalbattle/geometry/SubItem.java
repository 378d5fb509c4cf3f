package com.quavavan.game.finalbattle.geometry;

public class SubItem {
	/**
	 * Added to the parent placement's x; the enemy's y is the lane y minus 10, shifted by its offsetY.
	 */
	public float offsetX;
	/** 类型: 6 TurretEnemy(1); 7 TurretEnemy(2); 8 ManThrower; 9 LiushaEnemy */
	public int kind;
}
