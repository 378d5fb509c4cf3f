/*
 * One level placement read by LevelBuilder: type selects how it is handled, and for ground segment
 * types y is the segment length.
 */
package com.quavavan.game.finalbattle.geometry;

import java.util.ArrayList;

public class SpriteData {
	public float x;
	public float y;
	/**
	 * 类型
	 */
	public int type;
	public int zOrder;
	public int layer;
	public String imageName;
	private ArrayList subItems;

	public SpriteData() {
		subItems = new ArrayList();
	}

	public ArrayList getSubItems() {
		return subItems;
	}

	public void addSubItem(SubItem subItem) {
		subItems.add(subItem);
	}
}
