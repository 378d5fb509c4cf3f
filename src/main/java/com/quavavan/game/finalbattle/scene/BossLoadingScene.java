/*
 * Shows a BossLoadLayer. The "loadboss" sheet loads on construction, and the same name with its
 * .png goes to k.a().b and m.a().b on exit.
 */
package com.quavavan.game.finalbattle.scene;

import com.quavavan.game.finalbattle.layer.BossLoadLayer;

import org.cocos2d.f.k;
import org.cocos2d.f.m;

public class BossLoadingScene extends BaseScene{
	public BossLoadingScene(){
		frameCache.a("loadboss.plist");
		addChild(new BossLoadLayer());
	}
	
	public static BossLoadingScene create(){
		return new BossLoadingScene();
	}

	@Override
	public void onExit() {
		super.onExit();
		k.a().b("loadboss.plist");
		m.a().b("loadboss.png");
	}
	
}
