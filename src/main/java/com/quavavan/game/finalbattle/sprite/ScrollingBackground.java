/*
 * Background made of two scaled copies of an image placed side by side. The constructor builds one
 * action from 20.0 and (-width, 0), followed by ccsactionFowardDone. startScroll runs that action.
 * The callback puts the node back at the origin and runs the action again, so the scroll repeats.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.config.GameConfig;

public class ScrollingBackground extends org.cocos2d.f.i {
	private org.cocos2d.a.d.q scrollAction;
	private float width;

	public ScrollingBackground()
	{
		super("kong.png", true);
		org.cocos2d.f.k textureCache = org.cocos2d.f.k.a();
		org.cocos2d.f.i map1;
		org.cocos2d.f.i map2;

		// From level index 20 on, the second copy uses background02.jpg.
		if (GameConfig.levelIndex < 20) {
			map1 = org.cocos2d.f.i.a(textureCache.c("background.jpg"));
			map2 = org.cocos2d.f.i.a(textureCache.c("background.jpg"));
		} else {
			map1 = org.cocos2d.f.i.a(textureCache.c("background.jpg"));
			map2 = org.cocos2d.f.i.a(textureCache.c("background02.jpg"));
		}

		map1.setAnchorPoint(0.0F, 1.0F);
		map2.setAnchorPoint(0.0F, 1.0F);
		org.cocos2d.k.f size = map1.getContentSize();
		// The scale fits image height to screen height: a 320-tall image on a 480 screen gets 1.5,
		// and width is the image width times 1.5.
		float scale = GameConfig.screenHeight / size.b;
		width = (size.a * scale);
		float y = GameConfig.screenHeight;
		map1.setPosition(0.0F, y);
		map2.setPosition(width, y);
		map1.setScale(scale);
		map2.setScale(scale);
		this.addChild(map1);
		this.addChild(map2);
		scrollAction = org.cocos2d.a.d.q
				.a(org.cocos2d.a.d.l.b(20.0f, org.cocos2d.k.d.c(-width, 0.0f)),
						org.cocos2d.a.c.a.a(this, "ccsactionFowardDone"));
	}

	public static ScrollingBackground create() {
		return new ScrollingBackground();
	}

	public void startScroll() {
		this.runAction(this.scrollAction);
	}

	public void ccsactionFowardDone() {
		this.stopAllActions();
		setPosition(0.0F, 0.0F);
		this.runAction(this.scrollAction);
	}
}
