/*
 * Ground tile anchored at its top-left. create picks ground_more1 or ground_more2 for index 11 or
 * 12 and ground0<index>.png otherwise.
 */
package com.quavavan.game.finalbattle.sprite;

public class Ground extends GameSprite {

	private int index;
	private org.cocos2d.f.j texture;

	private Ground(int index) {
		super("ground0" + index + ".png");
		this.index = index;
		setAnchorPoint(0, 1.0f);
		
	}
	
	private Ground(int index, float x, boolean ignore) {
		// Starts from ground01.png, so the stored index is 1.
		this(1);
		if(index == 11) {
			texture = textures.c("ground_more1.png");
		}else if(index == 12){
			texture = textures.c("ground_more2.png");
		}else {
			texture = textures.c("ground0"+index+".png");
		}
		c(texture);
	}

	public static Ground create(int index, float x, boolean ignore) {
		return new Ground(index, x, ignore);
	}
}
