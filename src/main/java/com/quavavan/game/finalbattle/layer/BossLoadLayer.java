/*
 * Shows the load background at 240,160 and, when the one-second schedule fires, switches the scene
 * manager to scene 7.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.achievement.SceneManager;

public class BossLoadLayer extends BaseLayer {

	public BossLoadLayer() {
		org.cocos2d.f.i loadbg = org.cocos2d.f.i.a(frameCache.c("load_bg.jpg"));
		loadbg.setPosition(240f, 160f);
		addChild(loadbg, 0);
	}

	public void ccsloadbossstep(float dt) {
		SceneManager.getInstance().switchScene(7);
		// Unscheduling keeps later ticks from switching scenes again.
		unschedule("ccsloadbossstep");
	}

	@Override
	public void onEnter() {
		super.onEnter();

		schedule("ccsloadbossstep", 1.0f);
	}
}
