/*
 * Scene holding a single MenuLayer, with no sheets loaded or passed on at exit.
 */
package com.quavavan.game.finalbattle.scene;

import com.quavavan.game.finalbattle.layer.MenuLayer;

public class IntroScene extends BaseScene{
	public IntroScene(){
		addChild(new MenuLayer());
	}
	
	public static IntroScene create(){
		return new IntroScene();
	}
}
