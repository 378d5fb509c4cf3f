/*
 * Shows a centred loading image and switches to scene 2 on the first scheduled tick after
 * entering; the loaded flag stops later ticks from switching again until onExit unschedules the
 * step.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.config.GameConfig;

public class LoadingLayer extends BaseLayer {

	public LoadingLayer() {
		org.cocos2d.f.i loading = org.cocos2d.f.i.a(frameCache.c("loading_00.png"));
		loading.setPosition(GameConfig.screenWidth / 2f, GameConfig.screenHeight / 2f);
		addChild(loading, 1);
	}
	
	private boolean loaded = false;

	public void ccsloadstep(float dt) {
		if(!loaded){
			SceneManager.getInstance().switchScene(2);
			loaded = true;
		}
		
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		schedule("ccsloadstep");
	}

	@Override
	public void onExit() {
		super.onExit();
		
		unschedule("ccsloadstep");
	}
}
