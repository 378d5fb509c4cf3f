/*
 * Adds to GameSprite the stage counter that Monster damages and a colour. It also holds the -26
 * vertical offset used by Monster.shift, plus its own imageCache and scratch frame list.
 */
package com.quavavan.game.finalbattle.sprite;

import java.util.ArrayList;

public class OffsetSprite extends GameSprite{


    protected int stage;
    public org.cocos2d.k.i color;
    protected float offsetY;
    protected org.cocos2d.f.k imageCache;
    protected ArrayList pendingFrames;
    

    public OffsetSprite(String filename) {
        super(filename);
    	  color = org.cocos2d.k.i.a;
          offsetY = -26.0f;
          imageCache = org.cocos2d.f.k.a();
          pendingFrames = new ArrayList();
    }
    
	public float getOffsetY() {
		return offsetY;
	}

}
