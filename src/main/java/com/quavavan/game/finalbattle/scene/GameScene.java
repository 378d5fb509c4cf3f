/*
 * Builds the boss scene for the current level. It derives a ground set and a boss number from
 * GameConfig.levelIndex, loads the matching sheets, picks BossLevel or BattleLayer and records it
 * as GameConfig.levelLayer. onExit passes the same names to k.a().b and m.a().b, using the stored
 * groundIndex and bossIndex but retesting GameConfig.levelIndex for the ground branch. Unlike
 * BattleScene.create, create does not reset difficulty.
 */
package com.quavavan.game.finalbattle.scene;

import org.cocos2d.f.k;
import org.cocos2d.f.m;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.config.LevelLoader;
import com.quavavan.game.finalbattle.layer.BattleLayer;
import com.quavavan.game.finalbattle.layer.BossLayer;
import com.quavavan.game.finalbattle.layer.BossLevel;

public class GameScene extends BaseScene{
	int groundIndex = 0, bossIndex = 0;
	private GameScene(int levelId){
		groundIndex = GameConfig.levelIndex / 3 + 1;
		// Worked numbers: levelIndex 3 gives 1 + 9 = 10, levelIndex 4 gives 1 + 18 = 19, and
		// levelIndex 5 gives 1 + 0 = 1.
		switch (GameConfig.levelIndex % 3) {
		case 0:
			bossIndex = GameConfig.levelIndex / 3 + 9;
			break;
		case 1:
			bossIndex = GameConfig.levelIndex / 3 + 18;
			break;
		case 2:
			bossIndex = GameConfig.levelIndex / 3 + 0;
			break;
		default:
			break;
		}
		frameCache.a("runner.plist");
		frameCache.a("darts.plist");
		frameCache.a("gamelayer.plist");
		frameCache.a("runnerdie.plist");
		frameCache.a("runnereff.plist");
		frameCache.a("bezierboom.plist");
		frameCache.a("levellayer.plist");
		frameCache.a("bossspritef_" + bossIndex + ".plist");
		// Boss numbers 18 and up load only the "f" sheet; the "s" and "t" sheets load only below
		// 18, and onExit applies the same test.
		if(bossIndex < 18){
			frameCache.a("bosssprites_" + bossIndex + ".plist");
			frameCache.a("bossspritet_" + bossIndex + ".plist");
		}
		frameCache.a("bossboom.plist");
		BossLayer layer = null;
		// Levels 9 to 11 and 18 to 20 get BossLevel with a 0.1 frame step and no ground sheets.
		// The rest load ground sheets and a BattleLayer from the boss path, with a 0.05 step.
		if((GameConfig.levelIndex > 8 && GameConfig.levelIndex < 12) || (GameConfig.levelIndex > 17 && GameConfig.levelIndex < 21)){
			GameConfig.frameStep = 0.1f;
			layer = new BossLevel();
		} else {
			frameCache.a("ground_" + groundIndex + ".plist");
			frameCache.a("groundb_" + groundIndex + ".plist");
			frameCache.a("grounde_" + groundIndex + ".plist");
			GameConfig.frameStep = 0.05f;
			layer = new BattleLayer(LevelLoader.bossPath(levelId));
		}
		// GameConfig.levelLayer points at the layer before it joins the scene.
		GameConfig.levelLayer = layer;
		addChild(layer);
	}
	
	public static GameScene create(int levelId){
		return new GameScene(levelId);
	}

	@Override
	public void onExit() {
		super.onExit();
		k.a().b("runner.plist");
		m.a().b("runner.png");
		
		k.a().b("darts.plist");
		m.a().b("darts.png");
		
		k.a().b("gamelayer.plist");
		m.a().b("gamelayer.png");
		
		k.a().b("runnerdie.plist");
		m.a().b("runnerdie.png");
		
		k.a().b("runnereff.plist");
		m.a().b("runnereff.png");
		
		k.a().b("bossspritef_" + bossIndex + ".plist");
		m.a().b("bossspritef_" + bossIndex + ".png");
		
		if(bossIndex < 18){
			k.a().b("bosssprites_" + bossIndex + ".plist");
			m.a().b("bosssprites_" + bossIndex + ".png");
			
			k.a().b("bossspritet_" + bossIndex + ".plist");
			m.a().b("bossspritet_" + bossIndex + ".png");
		}
		
		k.a().b("bezierboom.plist");
		m.a().b("bezierboom.png");
		
		k.a().b("bossboom.plist");
		m.a().b("bossboom.png");
		
		if((GameConfig.levelIndex > 8 && GameConfig.levelIndex < 12) || (GameConfig.levelIndex > 17 && GameConfig.levelIndex < 21)){
			
		} else {
			k.a().b("ground_" + groundIndex + ".plist");
			m.a().b("ground_" + groundIndex + ".png");
			
			k.a().b("groundb_" + groundIndex + ".plist");
			m.a().b("groundb_" + groundIndex + ".png");
			
			k.a().b("grounde_" + groundIndex + ".plist");
			m.a().b("grounde_" + groundIndex + ".png");
		}
	}
	
	
}
