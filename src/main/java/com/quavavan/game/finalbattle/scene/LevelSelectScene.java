/*
 * Level picker scene that loads the "levellayer" sheet and keeps its LevelSelectLayer in a field.
 * onExit only defers to the parent.
 */
package com.quavavan.game.finalbattle.scene;

import com.quavavan.game.finalbattle.layer.LevelSelectLayer;

public class LevelSelectScene extends BaseScene{
	private LevelSelectLayer levelLayer;
	
	public LevelSelectScene(){
		frameCache.a("levellayer.plist");
		
		levelLayer = new LevelSelectLayer();
		addChild(levelLayer);
	}
	
	public static LevelSelectScene create(){
		return new LevelSelectScene();
	}

	@Override
	public void onExit() {
		super.onExit();
	}
	
}
