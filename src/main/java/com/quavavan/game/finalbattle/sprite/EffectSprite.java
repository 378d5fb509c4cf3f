/*
 * One-shot overlay animation that stays hidden until showAt is called. The constructor registers
 * frames spriteImage1.png to spriteImageN.png plus a trailing kong.png under the name spriteImage.
 * showAt places the sprite by type and plays that animation with ccsDone as the callback, which
 * hides it again. The blend override keeps the inherited blending when normalBlend is set,
 * otherwise it picks a fixed pair based on the texture's alpha format.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.layer.GameLayer;

/**
 * Effect Sprite
 */
public class EffectSprite extends GameSprite {
	boolean normalBlend = true;
	String animationName;
	
    public EffectSprite (String spriteImage, int frameNum, float delay) {
    	this(spriteImage, frameNum, delay, false);
    }
    
    public EffectSprite (String spriteImage, int frameNum, float delay, boolean normalBlend) {
        super(spriteImage + "1.png"); 
        animationName = spriteImage;
        this.normalBlend = normalBlend;
        setAnchorPoint(0, 0);
        
        // For "guncha" with 16 frames this loads guncha1.png through guncha16.png, then kong.png
        // as the 17th and final frame.
        for (int i = 0; i < frameNum; i++) {
            frames.add(textures.c(spriteImage + (i + 1) + ".png"));
        }     
        frames.add(textures.c("kong.png"));
        playFrames(animationName, frames, delay);           
        setVisible(false);
    }       
    
    public void showAt(int type) {
    	setVisible(true);
    	
    	switch (type) {
			case 1: // gun get
			setPosition(-35, -35);
    			break;
			case 2: // jump eff
    			// GameConfig.levelLayer must be a GameLayer here.
    			if (((GameLayer)GameConfig.levelLayer).hero.isControllable()) {
    				c(false);
    			} else {
    				c(true);
    			}
    			break;
			case 3: // land eff
				setPosition(-20, -10);
				break;
			// Type 4 resets to the parent's origin; any other unlisted type keeps the current
			// position but still plays.
			case 4:
				setPosition(0,0);
				break;
    		default:
    			break;
    	}
    	
    	// ccsDone hides the sprite when the animation completes, so it is invisible between uses.
    	playWithCallback(animationName, this, "ccsDone");
    }
    
    // without the flag, blend additively
    @Override
    protected void a_() {
    	// normalBlend only picks the blend mode; playback is always one-shot.
    	if (normalBlend) {
    		super.a_();
    	} else {
	        // Both texture cases use the same source factor and differ in the destination factor
	        // and the opacity-modify setting, keyed on premultiplied alpha.
	        if (x() != null && x().hasPremultipliedAlpha()) {
	        	K.a = 770; 
		        K.b = 1;
		        setOpacityModifyRGB(true);
	        } else {
	        	K.a = 770; 
		        K.b = 771;
		        setOpacityModifyRGB(false);
	        }    		
    	}
    }
    
    public void ccsDone() {
    	setVisible(false);
    }
}
