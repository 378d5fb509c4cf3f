/*
 * Base for projectile sprites that point along their travel direction. The constructor applies a
 * fixed blend setting, type 4 and a left-middle anchor, then resets to angle 0 facing RIGHT.
 * Subclasses fill textureCache and aniFrames, and onDirectionChanged turns a Direction into a
 * rotation in degrees.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.geometry.Direction;

import java.util.ArrayList;

/**
 * base class for directional sprite
 */
public class DirectionalSprite extends Projectile {
    protected org.cocos2d.f.k textureCache;
    protected ArrayList aniFrames;

    public DirectionalSprite(String frameName) {   	
        super(frameName);
        a(new org.cocos2d.k.h(770, 1));
        setType(4);
        setAnchorPoint(0.0f, 0.5f);
        initRotation();
    }    
    
    private void initRotation() {
        // speed is derived from the inherited range: a range of 265 gives 530 / 530 = 1.0.
        this.speed = 530.0f / (range * 2.0f);
        angle = 0;
        direction = Direction.RIGHT;
    }
    
    // rotate the gunfire, to make it point in the given direction
    @Override
    public void onDirectionChanged(Direction newDirection) {
        // Angles grow clockwise in 45-degree steps: RIGHT 0, RIGHTDOWNTHERAMP 45, DOWN 90,
        // LEFTDOWNTHERAMP 135, LEFT 180, LEFTONTHERAMP 225, UP 270, RIGHTONTHERAMP 315; MIDDLE and
        // any other value fall back to 0.
        switch (newDirection) {
        case RIGHT:
            angle = 0;
            break;
        case RIGHTDOWNTHERAMP:
            angle = 45;
            break;
        case LEFT:
            angle = 180;
            break;
        case RIGHTONTHERAMP:
            angle = 315;
            break;
        case LEFTONTHERAMP:
            angle = 225;
            break;
        case UP:
            angle = 270;
            break;
        case DOWN:
            angle = 90;
            break;
        case LEFTDOWNTHERAMP:
            angle = 135;
            break;
        default:
            angle = 0;
		}

        // With the anchor at the left edge's midpoint, the sprite turns about that point rather
        // than its centre.
        setRotation(angle);
    }    
}
