/*
 * Main menu scene that loads the "mainlayer" sheet, adds MenuBackgroundLayer and then
 * MainMenuLayer, and passes the sheet names to k.a().b and m.a().b on exit.
 */
package com.quavavan.game.finalbattle.scene;

import com.quavavan.game.finalbattle.layer.MainMenuLayer;
import com.quavavan.game.finalbattle.layer.MenuBackgroundLayer;

import org.cocos2d.f.k;
import org.cocos2d.f.m;

import com.quavavan.game.finalbattle.achievement.SoundManager;

public class MainMenuScene extends BaseScene{
	public MainMenuScene(){
		frameCache.a("mainlayer.plist");
		addChild(new MenuBackgroundLayer());
		addChild(new MainMenuLayer());
	}
	
	
	public static MainMenuScene create(){
		return new MainMenuScene();
	}
	
	@Override
	public void onEnter() {
		// The looped track restarts on every entry, after the parent's onEnter, and plays only if
		// the sound setting is on.
		super.onEnter();
		
		// 2 is the menu background music
		SoundManager.getInstance().playSoundLooped(2, true);
	}
	
	@Override
	public void onExit() {
		super.onExit();
		k.a().b("mainlayer.plist");
		m.a().b("mainlayer.png");
	}

	
}
