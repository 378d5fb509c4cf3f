/*
 * Gunfire projectile that animates while it flies. The constructor creates the texture cache and
 * frame list, then calls configure, which loads the frames for the weapon level and registers them
 * as "aniFire". fire hands movement to the base class and then loops that animation.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;

import java.util.ArrayList;

/**
 * Gun Fire Sprite
 */
public class GunFireSprite extends DirectionalSprite {        
	
    public GunFireSprite(String gunFireImageName, int weaponLevel) {
        super(gunFireImageName);
        
        // Must be set before configure runs, because loadFireFrames reads both fields.
        textureCache = org.cocos2d.f.k.a();
        aniFrames = new ArrayList();
        configure(weaponLevel);    
        a(new org.cocos2d.k.h(770, 1));        
    }
    
    // load the gunfire animation into pending frames
    private void loadFireFrames(String frameFormat, int frameNum) {
        aniFrames.clear();
               
        for (int i = 0; i < frameNum; i++) {        			
            aniFrames.add(textureCache.c(frameFormat + (i + 1) + ".png"));
        }
        
        // Each frame lasts twice GameConfig.stepSize.
        playFrames("aniFire", aniFrames, GameConfig.stepSize * 2);
    }
    
    // let the fire begin
    @Override
    public void fire(Direction direction, float startOffset) {
    	super.fire(direction, startOffset);
    	playFrameLoop("aniFire");   		
    }        
    
    // load the gun fire image from the pictures 
    protected void configure(int level) {
        // Level 4 loads gun4_1.png to gun4_8.png and level 5 loads gun5_1.png to gun5_4.png; any
        // other level registers no frames here.
        switch (level) {
       	case 4:
       		loadFireFrames("gun4_", 8);
            break;
       	case 5:
       		loadFireFrames("gun5_", 4);
       		break;
       	default:
       		break;
        }
    }       
}
