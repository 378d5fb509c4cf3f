/*
 * Adds menu_bg.jpg at (0,0) with anchor (0,0), at z value 1.
 */
package com.quavavan.game.finalbattle.layer;

public class MenuBackgroundLayer extends MenuLayer2 {

	public MenuBackgroundLayer() {
		org.cocos2d.f.i bg = loadSpriteWithAnchor("menu_bg.jpg", 0, 0, .0f, 0);
		this.addChild(bg, 1);
	}
}
