/*
 * Shared base for menu layers: the constructor passes "menucomm.plist" to frameCache, and the
 * loadSprite helpers build sprites from frameCache entries by name, optionally placed and
 * anchored, while openLink plays sound 11 and opens GameConfig.marketSearchUrl.
 */
package com.quavavan.game.finalbattle.layer;

import android.content.Intent;
import android.net.Uri;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.achievement.SoundManager;

public class MenuLayer2 extends org.cocos2d.d.a {
	
	/**
	 * Screen width and height are read once, when the layer is constructed.
	 */
	protected float screenWidth = org.cocos2d.f.c.e().f().a;
	protected float screenHeight = org.cocos2d.f.c.e().f().b;
	
	protected org.cocos2d.f.k  frameCache;

	public MenuLayer2()
	{
		frameCache = org.cocos2d.f.k.a();
		frameCache.a("menucomm.plist");
	}
	
	protected org.cocos2d.f.i loadSprite(String frameFile)
	{
		return org.cocos2d.f.i.a( frameCache.c(frameFile));
	}
	
	protected org.cocos2d.f.i loadSpriteAt(String frameFile, float x, float y)
	{
		org.cocos2d.f.i s = org.cocos2d.f.i.a( frameCache.c(frameFile));
		s.setPosition(x,y);
		return s;
	}
	protected org.cocos2d.f.i loadSpriteWithAnchor(String frameFile, float x, float y, float ax, float ay)
	{
		org.cocos2d.f.i s = org.cocos2d.f.i.a( frameCache.c(frameFile));
		s.setAnchorPoint(ax,ay);
		s.setPosition(x,y);
		return s;
	}
	
	protected void openLink() {
		SoundManager.getInstance().playSound(11);
		
		 Intent intent = new Intent(Intent.ACTION_VIEW, 
			     Uri.parse(GameConfig.marketSearchUrl));
		 
		 // With no object from b(), the intent is dropped and only the sound plays.
		 if(org.cocos2d.f.c.e().b() != null){
			 org.cocos2d.f.c.e().b().startActivity(intent);
		 }
	}
	
}
