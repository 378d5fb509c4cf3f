/*
 * Loading screen that loads the "loading" sheet for its LoadingLayer, and passes that name and its
 * .png to k.a().b and m.a().b on exit.
 */
package com.quavavan.game.finalbattle.scene;

import com.quavavan.game.finalbattle.layer.LoadingLayer;

import org.cocos2d.f.k;
import org.cocos2d.f.m;

public class LoadingScene extends BaseScene{
	
	public LoadingScene(){
		frameCache.a("loading.plist");
		addChild(new LoadingLayer());
	}
	
	public static LoadingScene create(){
		return new LoadingScene();
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
	}
	
	@Override
	public void onExit() {
		super.onExit();
		k.a().b("loading.plist");
		m.a().b("loading.png");
	}
}
