/*
 * Shop scene holding a single ScoreLayer, with no sheets loaded or passed on at exit.
 */
package com.quavavan.game.finalbattle.scene;

import com.quavavan.game.finalbattle.layer.ScoreLayer;

public class ShopScene extends BaseScene{
	
	public ShopScene(){
		addChild(new ScoreLayer());
	}
	
	public static ShopScene create(){
		return new ShopScene();
	}
}
