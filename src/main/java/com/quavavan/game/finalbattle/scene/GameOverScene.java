/*
 * Builds the result screen from three layers that share one award value, and passes the
 * "gameoverlayer" names to k.a().b and m.a().b on exit.
 */
package com.quavavan.game.finalbattle.scene;

import com.quavavan.game.finalbattle.layer.GameOverMenu;
import com.quavavan.game.finalbattle.layer.ResultLayer;
import com.quavavan.game.finalbattle.layer.TimeLabel;

import org.cocos2d.f.k;
import org.cocos2d.f.m;

import com.quavavan.game.finalbattle.config.GameConfig;

public class GameOverScene extends BaseScene{
	private GameOverScene(){
		frameCache.a("gameoverlayer.plist");
		// The award is GameConfig.score only when GameConfig.gameOver is true; otherwise it stays
		// 0.
		long award = 0;
		if(GameConfig.gameOver){
			award = GameConfig.score;
		}
		addChild(new ResultLayer(award));
		addChild(new TimeLabel(award));
		addChild(new GameOverMenu());
	}
	
	public static GameOverScene create(){
		return new GameOverScene();
	}
	
	@Override
	public void onExit() {
		super.onExit();
		k.a().b("gameoverlayer.plist");
		m.a().b("gameoverlayer.png");
	}
}
