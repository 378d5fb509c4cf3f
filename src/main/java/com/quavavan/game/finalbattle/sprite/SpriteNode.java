/*
 * Sprite anchored at its bottom-left corner, so its position names that corner.
 */
package com.quavavan.game.finalbattle.sprite;

public class SpriteNode extends GameSprite {

	public SpriteNode(String frameName) {
		super(frameName);
		this.setAnchorPoint(0.0F, 0.0F);
	}
}
