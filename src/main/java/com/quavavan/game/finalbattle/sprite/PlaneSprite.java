/*
 * Flying enemy that crosses the screen leftward at a fixed height and launches cannonballs.
 * rushLeft starts the fly loop, schedules ccsfire every 1.5 s and moves the plane 600 units left.
 * ccsfire takes the next cannonball from the level layer's traps queue and launches it just ahead
 * of and above the plane. Being hit and finishing the flight both stop ccsfire and set recycled;
 * on a hit this happens only after the boom animation.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.layer.GameLayer;

/**
 * Plane Sprite
 */
public class PlaneSprite extends RushSprite {		  		
    private float launchOffset;
    float sideSpeed;
    org.cocos2d.k.d target;
    private float fireOffsetY;

    public PlaneSprite(int index) {
        super("plane" + index + "_0.png");
        initPlane();   
        playAnimation("plane" + index + "_", 2, "fly"); 
        
        // Frames boom01.png to boom06.png are registered as "boom" at 0.1 s each for markHit, and
        // pendingFrames is emptied afterwards.
        for (int i = 1; i < 7; i++) {
            pendingFrames.add(imageCache.c("boom0" + i + ".png"));
        }   
        
        playFrames("boom", pendingFrames, 0.1f);
        pendingFrames.clear();
    }
    
    private void initPlane() {
        stage = 1; 
        offsetY = -50;
        dying = true;
        rushSpeed = GameConfig.rushSpeed;
        sideSpeed = GameConfig.rushDistance;
        points = 3;
        target = org.cocos2d.k.d.b();
        fireOffsetY = 60;
        launchOffset = 74;
    }
    
    @Override
    public void rushLeft(float stopDistance) {
        // Unscheduling first keeps a repeated rushLeft from leaving two firing timers.
        // stopDistance plays no part: the plane flies at y 250 for 600 units over 600 / rushSpeed
        // seconds, for example 2 s at a rushSpeed of 300.
        unschedule("ccsfire");        
        setPosition(getPosition().a, 250);        
        playFrameLoop("fly");      
        schedule("ccsfire", 1.5f);
     
        runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.k.a(600.0f / rushSpeed, org.cocos2d.k.d.c(-600.0f, 0)),
                org.cocos2d.a.c.a.a(this, "ccsrushDone")));
    }
    
    @Override
    protected void markHit(int kind) {
        super.markHit(kind);
        // Stops the flight and the firing timer, so a hit plane neither keeps moving nor shoots
        // during its boom.
        stopAllActions();
        unschedule("ccsfire");
        SoundManager.getInstance().playSound(25);
        playWithCallback("boom", this, "ccstoRecycle");        
    }    
    
    public void ccsfire(float dt) {       
    	org.cocos2d.k.d planePos = getPosition();
        org.cocos2d.k.d mapPos = GameConfig.levelLayer.getMapPosition();  
              
        // After the second adjustment below cancels the map offset, the launch point is plane x +
        // 50 and plane y + fireOffsetY - 25. A plane at (400, 250) launches at (450, 285).
        target = org.cocos2d.k.d.c(mapPos.a + planePos.a, planePos.b + getFireOffsetY());        
        
        AngledProjectile cannonBall = ((GameLayer)GameConfig.levelLayer).traps.poll();             

        // An empty queue returns null and this shot is skipped; only a ball not yet fired is
        // positioned and launched toward LEFTDOWNTHERAMP.
        if (cannonBall != null) {
            if (!cannonBall.getFired()) {
                cannonBall.c(dead);   
                
                // cannon position offset
                target = org.cocos2d.k.d.c(target.a - GameConfig.levelLayer.getMapPosition().a + 50, target.b - 25);
                cannonBall.moveTo(target);
                cannonBall.fire(Direction.LEFTDOWNTHERAMP, launchOffset);
            }  
        }
    }
    
    @Override
    public void ccsrushDone() {
        // Stops firing and marks the plane recycled, then lets RushSprite set rushFinished.
        unschedule("ccsfire");
        ccstoRecycle();
        super.ccsrushDone();
    }      
        
	public float getFireOffsetY() {
		return fireOffsetY;
	}
}
