/*
 * Base enemy that starts hidden off screen and rushes left. spawnAt shows it at a point and calls
 * rushLeft, whose action ends in ccsrushDone setting rushFinished. jumpToward runs a jump first,
 * and ccsjumpDone then resumes rushing unless the sprite was hit meanwhile. ccstoRecycle sets
 * recycled, and reset restores the hidden start state.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.config.GameConfig;

import org.cocos2d.a.c.a;

/**
 * Rush Sprite
 */
public class RushSprite extends Monster { 
	
    protected boolean rushFinished;
    protected float rushSpeed;
    protected float jumpSpeed;
    protected boolean jumping;
    protected int points;
    public boolean recycled;
    public org.cocos2d.k.i tint;
    protected float spawnHeight = 65;
    protected String rushAnimName = "rush";
        
    public RushSprite(String spriteName) {
        super(spriteName);     
        setAnchorPoint(0.5f, 0);
        reset();
    }
   
    // rush to the left by the given distance
    public void rushLeft(float stopDistance) {
        setOpacity(255);        
        playFrameLoop(rushAnimName);
        
        // Duration is distance over rushSpeed, which keeps the speed constant: stopDistance 300 at
        // rushSpeed 150 takes 2 s and moves 300 units left. abs keeps the duration positive for a
        // negative distance, which moves right instead.
        runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.k.a(Math.abs(stopDistance) / rushSpeed, org.cocos2d.k.d.c(-stopDistance, 0)),
        		a.a(this, "ccsrushDone")));
    }
    
    // let the action begin, jump to the designated place
    public void jumpToward(org.cocos2d.k.d stopPos, float stopDistance) {
        this.jumping = true;
        this.rushFinished = false;
        stopAllActions();
        
        playFrameLoop(rushAnimName);
        // A target above the current y gets an arc height of 0, and a level or lower target gets
        // 20. jumpSpeed serves as the duration, and stopDistance is passed on to ccsjumpDone.
        float jumpHeight = stopPos.b - getPosition().b > 0 ? 0 : 20;
               
        runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.j.a(jumpSpeed, stopPos, jumpHeight, 1),
	        		org.cocos2d.a.c.c.a(this, "ccsjumpDone", stopDistance)));
    }

    // set himself to init state
    @Override
    public void reset() {
        // super.reset runs first so these defaults override whatever it sets; the start point
        // (screenWidth, screenHeight) lies outside the visible area.
        super.reset(); 
        
        // where to start - offscreen
        setPosition(GameConfig.screenWidth, GameConfig.screenHeight); 
        stopAllActions();
        
        jumping = false;
        rushFinished = false;
        recycled = false; 
        setVisible(false);
    }    
    
    // set to a given pos, and then start rush
    public void spawnAt(org.cocos2d.k.d stopPos, float stopDistance) {
        shift(stopPos.a, stopPos.b);        
        setVisible(true);
        c(dead);
        rushLeft(stopDistance);
    }
    
    public void ccsjumpDone(Object data1, Object data2) {
        // A sprite hit during the jump stays where it landed instead of resuming the rush.
        if (!hit) {
        	float stopDistance = (Float) data2;
        	this.jumping = false;
        	rushLeft(stopDistance);
        }
    }  
    
    // rush to the designated place
    public void ccsrushDone() {
        this.rushFinished = true;
    }       
    
    // recycle has already done
    public void ccstoRecycle() {   
        this.recycled = true;
    }           
    
    public boolean isJumping() {
        return jumping;
    }    
    
    public boolean isRushing() {
        // Reports rushFinished, so it is true only after a rush has completed.
        return this.rushFinished;
    }       
    
    public int getPoints() {
        return points;
    }    
    
    public boolean isRecycled() {
        return recycled;
    }      
    
    public float getSpawnHeight() {
        return spawnHeight;
    }
}
