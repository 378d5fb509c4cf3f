/*
 * Player character that holds the active gun lane (1 to 5), a life count in stage, jump state and
 * invincibility, and plays animations named by action plus lane. The constructor sets state,
 * defaults and every animation, then adds four EffectSprite children whose order fixes the indices
 * read later: 0 gun pickup, 1 jump, 2 landing, 3 death. jumpTo, jumpToTimed and ccsfallToGround
 * set busy and end in ccsjumpDone or ccsfallDone, both of which go through ccsactionDone to clear
 * it. onContact and onHitByPlane call consumeLife and then die, and updateBlink ends invincibility
 * after 240 ticks.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;

import java.util.Random;

/**
 * Runner Sprite
 */
public class RunnerSprite extends OffsetSprite {
	/**
	 * The home point lies 40 units left of and below the screen centre; on an 800-wide screen
	 * homeX is 360.
	 */
	public static final float homeX = GameConfig.screenWidth / 2.0f - 40.0f;
    public static final float homeY = GameConfig.screenHeight / 2.0f - 40.0f;  
    
    private int lane;          // active weapon lane           
    private int previousLane;  // lane before the last switch
    private int blinkTimer;    // invincible blinker timer
    
    public boolean dead;       // set once the runner has died
    /**
     * Ground y without the offset; placed positions add offsetY to it.
     */
    public float groundY;
    public boolean jumping;    
    /**
     * Set at once in a fall and 0.4 s into a timed jump; ccsactionDone clears it.
     */
    public boolean canLand;
    
    public float slideHeight;
    public float standHeight;
    public float runSpeed;
    public boolean invincible;
    public Random random;
    
    // true while a jump or fall is in progress
    private boolean busy;
    private boolean controllable;    
    private Direction direction;
    public Direction facing = Direction.MIDDLE;
    
    public RunnerSprite() {
        super("run/gun1_fire_front_1.png");
        setType(2);
        setAnchorPoint(0.5f, 0);
        
        initState();    
        initDefaults();
        loadAnimations();
        // Uses groundY and offsetY from initState, so initState must run first. addEffects comes
        // last, and the getChildren indices used below assume its four children in that order.
        setPosition(homeX - 10, groundY + offsetY);
        setInvincible(false);
        addEffects();
    }
    
    // init the runner status
    private void initState() {
    	blinkTimer = 0;
    	groundY = GameConfig.upperLaneY;
    	// Shifts every target y 30 units down, so a jump to y 200 stops at 170.
    	offsetY = -30f;
        runSpeed = getSpeed();       
        slideHeight = 29;
        standHeight = 37;
        random = new Random();    	
    }
        
    // load a serial of pictures to a animation sequence
    private void loadFrames(String frameFormat, int frameNum) {
        pendingFrames.clear();
               
        for (int i = 0; i < frameNum; i++) {
        	// format the names to load a sequence of pictures
			String frameName = String.format(frameFormat, (i + 1));                
            pendingFrames.add(imageCache.c(frameName));
        }
    }
    
    // load a serial of pictures to a animation sequence for the given gun row
    private void loadGridFrames(String frameFormat, int row, int frameNum) {
        pendingFrames.clear();
               
        for (int i = 0; i < frameNum; i++) {
        	// format the names to load a sequence of pictures
			String frameName = String.format(frameFormat, (row + 1), (i + 1));                
            pendingFrames.add(imageCache.c(frameName));
        }
    }
    
    private void addEffects() {
    	// The order sets the indices: 0 guncha, 1 runnerjumpeff_, 2 runnerdown_, 3 runnerdieeff_.
    	addChild(new EffectSprite("guncha", 16, 0.1f, false));
    	addChild(new EffectSprite("runnerjumpeff_", 22, GameConfig.frameStep, false));
    	addChild(new EffectSprite("runnerdown_", 7, 0.1f));
    	addChild(new EffectSprite("runnerdieeff_", 13, 0.04f, false));		
	}    
    
    // switch to the given weapon lane and face right
    public void fireAtLane(int lane) {
        // Resets stage to 1 and keeps the old lane so consumeLife can go back to it; setDirection
        // then starts the run loop for the new lane.
        stage = 1;    
        SoundManager.getInstance().playSound(15);
        this.previousLane = this.lane;      
        this.lane = lane;      
        setDirection(Direction.RIGHT);
    }    
    
    // set orientation
    public void setDirection(Direction dir) {
    	c(!controllable);
    	direction = dir;  
    	
    	// During a jump, running actions are kept so the jump action goes on.
    	if (!jumping) {
    		stopAllActions(); 
    	}
    		 
        // Each name is a prefix plus the lane, so lane 3 facing LEFT plays "run3". The lane must
        // be 1 to 5 to match a name made in loadAnimations.
        switch (this.direction) {
        case LEFT:
        case RIGHT:
            playFrameLoop("run" + lane);
            break;
        case LEFTONTHERAMP:
        case RIGHTONTHERAMP:
            playFrameLoop("onramp" + lane);                     
            break;
	    case UP:
	        playFrameLoop("up" + lane);      	
	    	break;
	    case RIGHTDOWNTHERAMP:
	    case LEFTDOWNTHERAMP:
	        playFrameLoop("downramp" + lane);
	        break;
	    case DOWN:
	        playFrameLoop("down" + lane);           
	        break;
	    case MIDDLE:
	        playFrameLoop("stand" + lane);
	        break;
	    default:
	    	break;
        }
    } 
               
    @Override
    public void onContact(GameSprite contact) {
        // Type 1, and any type other than 3 or 5, costs a life and plays sound 33 on death. Type 3
        // plays sound 4 and the death effect at child 3. Type 5 is a weapon pickup and skips the
        // invincible check. A dead runner ignores every contact.
        if (!dead && !invincible && contact.getType() == 1) { // he is not dead, and encounter a enemy
            consumeLife();      
        
            if (die("mandie")) {
            	SoundManager.getInstance().playSound(33);
            } 
        
        } else if (!dead && !invincible && contact.getType() == 3) {
            consumeLife();      
        
            if (die("mandie")) {
            	SoundManager.getInstance().playSound(4);
            	((EffectSprite) getChildren().get(3)).showAt(4);
            } 
        } else if (!dead && contact.getType() == 5) {
            // Switches to the pickup's weapon lane and shows the gun effect at its type 1 offset.
            fireAtLane(((WeaponPickup) contact).getWeaponType());      
            ((EffectSprite) getChildren().get(0)).setVisible(true);
            ((EffectSprite) getChildren().get(0)).showAt(1);
        } else if (!dead && !invincible) { // he is not dead,and encounter a enemy  
            consumeLife();      
        
            if (die("mandie")) {
            	SoundManager.getInstance().playSound(33);
            }        	
        }
    }
                 
    // jump to a designated place on screen, with a altitude specified
    public void jumpTo(org.cocos2d.k.d position, float rushSpeed, float jumpHeight) {
    	// busy blocks a second jump until ccsactionDone runs. canLand stays false for the whole
    	// jump, unlike jumpToTimed.
    	if (!busy) {
    		jumping = true;
    		busy = true;
    		canLand = false;
    		stopAllActions();

    		((EffectSprite) getChildren().get(2)).setVisible(false);
    		
    		// The sprite stops offsetY below position.b, while ccsjumpDone receives the raw
    		// position.b as the new groundY.
    		org.cocos2d.k.d stopPos = org.cocos2d.k.d.c(position.a, position.b + offsetY);
    		playOnce("jump" + lane);
    		((EffectSprite) getChildren().get(1)).showAt(2);
    		
    		runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.j.a(1.1f, stopPos, jumpHeight, 1),
    				org.cocos2d.a.c.c.a(this, "ccsjumpDone", position.b))); 
    		
    		SoundManager.getInstance().playSound(21);    		
    	}
    }
    
    // jump to a designated place on screen, with a altitude specified
    public void jumpToTimed(org.cocos2d.k.d position, float duration, float jumpHeight, float gravity) {
        if (!busy) {
        	jumping = true;
        	busy = true;
        	canLand = false;
        	stopAllActions();
        	
        	// ccschecktime runs once after 0.4 s to set canLand, so only the later part of a timed
        	// jump can land.
        	schedule("ccschecktime", 0.4f);
        	
        	((EffectSprite) getChildren().get(2)).setVisible(false);
            org.cocos2d.k.d stopPos = org.cocos2d.k.d.c(position.a, position.b + offsetY);
            // jumptmx uses the same frames as jump with twice the per-frame delay.
            playOnce("jumptmx" + lane);
            
            ((EffectSprite) getChildren().get(1)).showAt(2);
            // Unlike jumpTo, the duration and arc height come from the caller.
            runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.j.a(duration, stopPos, jumpHeight, 1),
                    org.cocos2d.a.c.c.a(this, "ccsjumpDone", position.b))); 
            
            SoundManager.getInstance().playSound(21);
        }
    }    
    
    public void setControllable(boolean value) {
    	this.controllable = value;
    }  
    
    // reset defaults
    public void initDefaults() {
        // Clears the flags that the jump and death paths set, restores control and the first gun
        // frame, and sets stage back to 1.
        c(imageCache.c("run/gun1_fire_front_1.png"));    
        busy = false;
        canLand = false;
        dead = false;
        controllable = true;  
        
        // GameConfig.startLane must be 1 to 5, or no animation matches the starting lane.
        lane = GameConfig.startLane;       
        previousLane = GameConfig.startLane;
        stage = 1;
        direction = Direction.MIDDLE;
    }    
    
    public void setInvincible(boolean state) {
        invincible = state;
    }    
    
    public float getSlideHeight() {
        return slideHeight;
    }   
       
    public void ccsactionDone() {
    	// Common end of every jump and fall: it stops a pending ccschecktime, hides the jump
    	// effect and clears busy so a new jump can start.
    	unschedule("ccschecktime");
        ((EffectSprite) getChildren().get(1)).stopAllActions();
        ((EffectSprite) getChildren().get(1)).setVisible(false);
        this.busy = false;    
        this.jumping = false;
        this.canLand = false;    
    }

    public void ccschecktime(float dt) {
    	// Unscheduling itself makes this a one-shot timer.
    	unschedule("ccschecktime");
    	canLand = true;
    }

    /**
     * Shows the landing effect at its type 3 offset before clearing the jump state.
     */
    public void ccsfallDone() {
    	((EffectSprite) getChildren().get(2)).showAt(3);
    	ccsactionDone();   
    }

    // fall to ground specified
    public void ccsfallToGround(float targetHeight) {        	
    	// Unlike the jumps, canLand is true at once, and groundY is updated here rather than in
    	// the callback.
    	if (!busy) {
	    	jumping = true;
	    	busy = true;
	    	canLand = true;
    		stopAllActions();
    		   		
    		playOnce("fallToGround" + lane);
            org.cocos2d.k.d stopPos = org.cocos2d.k.d.c(getPosition().a, offsetY + targetHeight);
            
            // Keeps x on screen: a runner at x -12 falls at 0, and one at screenWidth or beyond
            // falls at screenWidth - 1. y stays offsetY + targetHeight.
            if (stopPos.a < 0) {
            	stopPos.b(0, offsetY + targetHeight);
            }
            
            if (stopPos.a >= GameConfig.screenWidth) {
            	stopPos.b(GameConfig.screenWidth - 1.0f, offsetY + targetHeight);
            }
            
            runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.j.a(0.75f, stopPos, 5, 1),
                      org.cocos2d.a.c.a.a(this, "ccsfallDone"))); 
            
            groundY = targetHeight;                
    	}
    }
    
    public void ccsjumpDone(Object data1, Object data2) {
        // data2 carries position.b from the jump call, so groundY becomes the target y without the
        // offset.
        groundY = (Float) data2; 
        ((EffectSprite) getChildren().get(2)).showAt(3);
        ccsactionDone();
    }
    
    // implementation of lose condition
    public void ccsrunnerloseGame() {
    	GameConfig.levelLayer.ccsloseGame();  
    }
    
    // lose a life; while lives remain, become invincible and go back to the previous lane
    public void consumeLife() {
        // fireAtLane sets stage to 1, so one call from that state reaches 0 and die ends the run.
        // From stage 2 it drops to 1, the runner becomes invincible, and fireAtLane swaps back to
        // previousLane and sets stage to 1 again.
        stage--;

	    if (stage != 0) {    	
	        invincible = true;
	        fireAtLane(previousLane);
	    }	    	
    }
    
    // when no lives are left, play the death animation and end the game
    public boolean die(String animName) {
    	// Acts only when stage is exactly 0; ccsrunnerloseGame runs when animName finishes and
    	// passes the loss to the level layer.
    	boolean dieNow = stage == 0;
        
        if (dieNow) {
            ((EffectSprite) getChildren().get(1)).setVisible(false);
            dead = true;
            stopAllActions();
            runAction(org.cocos2d.a.d.k.a(0.2f, org.cocos2d.k.d.c(0, -20)));
            
            playWithCallback(animName, this, "ccsrunnerloseGame");      
            
        }

        return dieNow;
    }    
    
    public boolean isBusy() {
        return busy;
    }

    // walking speed in px/s; the layers time the hero's walks by GameConfig.walkSpeed
    public float getSpeed() {
        return GameConfig.walkSpeed;
    }
    
    public float getCurrentHeight() {
        // With standHeight 37 this gives 17 while facing DOWN, 30 while jumping and 37 otherwise;
        // DOWN takes priority over jumping.
        if (direction == Direction.DOWN) {
            return standHeight  - 20;
        } else if (jumping) {
    		return standHeight -7;
    	} else {
            return standHeight;
        }
    }
    
    @Override
    public org.cocos2d.k.d getPosition() {
    	// Returns world coordinates while setPosition takes parent-space values, and it needs a
    	// parent to convert through.
    	return getParent().convertToWorldSpace(super.getPosition().a, super.getPosition().b);
    }    
    
    public boolean isControllable() {
        return controllable;
    }
    
    public Direction getDirection() {
        return this.direction;
    }
       
    public int getLane() {
        return lane;
    }    
    
  	public void onHitByPlane() {
          // A plane hit goes through the same life loss and plays sound 25 on death.
          consumeLife();      
          
          if (die("mandie")) {  
        	  SoundManager.getInstance().playSound(25); 
          }    	
  	}

    // build all the runner animations from the frame cache
    public void loadAnimations() {    	
    	// i runs from 0 to 4 and names use i + 1, giving lanes 1 to 5. Each lane gets run,
    	// downramp, onramp, up, down, jump, jumptmx, fallToGround and stand.
    	for (int i = 0; i < 5; i++) {
	        // let the running begin		
	        loadGridFrames("run/gun%d_fire_front_%d.png", i, 8);
	        playFrames(String.format("run%d", (i + 1)), pendingFrames, GameConfig.stepSize * 2);
	        
	        loadGridFrames("downramp/gun%d_fire_down_%d.png", i, 8);
	        playFrames(String.format("downramp%d", (i + 1)), pendingFrames, GameConfig.stepSize * 2);
	        
	        loadGridFrames("onramp/gun%d_fire_ramp_%d.png", i, 8);
	        playFrames(String.format("onramp%d", (i + 1)), pendingFrames, GameConfig.stepSize * 2); 
	        
	        loadGridFrames("up/gun%d_fire_up%d.png", i, 1);
	        playFrames(String.format("up%d", (i + 1)), pendingFrames, GameConfig.stepSize * 2);
	
	        loadGridFrames("down/gun%d_fire_ground%d.png", i, 1);
	        playFrames(String.format("down%d", (i + 1)), pendingFrames, GameConfig.stepSize * 2);
	        
	        loadGridFrames("jump/jump%d_%d.png", i, 11);
	        playFrames(String.format("jump%d", (i + 1)), pendingFrames, GameConfig.stepSize * 2);
	       
	        loadGridFrames("jump/jump%d_%d.png", i, 11);
	        // Same frames as jump with double the delay, so the timed jump animation plays at half
	        // speed.
	        playFrames(String.format("jumptmx%d", (i + 1)), pendingFrames, GameConfig.stepSize * 4);
	        
	        pendingFrames.clear();
	        pendingFrames.add(imageCache.c(String.format("jump/jump%d_6.png", (i + 1))));
	        playFramesAuto(String.format("fallToGround%d", (i + 1)), pendingFrames);    
	        
	        pendingFrames.clear();
	        pendingFrames.add(imageCache.c(String.format("gun%d_stand_1.png", (i + 1))));
	        playFramesAuto(String.format("stand%d", (i + 1)), pendingFrames);  
	        pendingFrames.clear();
    	}
        
        pendingFrames.clear();
        pendingFrames.add(imageCache.c("jump/jump5_6.png"));
        playFramesAuto("fallToGround5", pendingFrames);  
        pendingFrames.clear();
        
        // These animations do not depend on the lane: mandie for death with 7 frames, and two idle
        // animations with 8 frames each.
        loadFrames("hero_die_%d.png", 7);
        playFrames("mandie", pendingFrames, GameConfig.stepSize * 2);        
        
        loadFrames("hero_idle1_%d.png", 8);
        playFrames("manidle1", pendingFrames, GameConfig.stepSize * 2);      
        
        loadFrames("hero_idle2_%d.png", 8);
        playFrames("manidle2", pendingFrames, GameConfig.stepSize * 2);    
        
    }    
  
    // update blinker
    public void updateBlink() {
         // The tint changes on every 4th tick: ticks 4, 12, 20 and so on get (100, 100, 100), and
         // ticks 8, 16 and so on get the other colour. At tick 240, a multiple of 8, invincibility
         // ends with the tick-8 colour set and the timer restarts.
         blinkTimer++;
         
         if (blinkTimer % 4 == 0) {
             if (blinkTimer % 8 == 0) {
                 setColor(org.cocos2d.k.i.a);
             } else {
                 setColor(org.cocos2d.k.i.a(100, 100, 100));    
             }    
         }
         
         if (blinkTimer == 240) {
             invincible = false;
             blinkTimer = 0;
         }   
     }             
}
