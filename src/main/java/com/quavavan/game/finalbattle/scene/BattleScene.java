/*
 * Builds the battle scene for normal levels: loads sprite sheets by name, chooses one of two
 * layers from GameConfig.levelIndex, records it as GameConfig.levelLayer and adds it. onExit
 * passes the same sheet names and their .png files to k.a().b and m.a().b. It repeats the level
 * test so the ground sheets are handled only when they were loaded.
 */
package com.quavavan.game.finalbattle.scene;

import com.quavavan.game.finalbattle.R;
import com.quavavan.game.finalbattle.layer.BattleLayer2;
import com.quavavan.game.finalbattle.layer.GameLayer;
import com.quavavan.game.finalbattle.layer.GameLayer2;

import org.cocos2d.f.k;
import org.cocos2d.f.m;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.config.LevelLoader;

public class BattleScene extends BaseScene{
	
	int groundIndex = 0;

	private BattleScene(int levelId){
		// Three levels share each ground set: levelIndex 0 to 2 gives 1, and levelIndex 7 gives 3.
		groundIndex = GameConfig.levelIndex / 3 + 1;
		// Sound 49 becomes R.raw.l1 plus levelIndex/3, so level 7 uses R.raw.l1 + 2.
		SoundManager.sounds.put(49, R.raw.l1 + GameConfig.levelIndex/3);
		frameCache.a("runner.plist");
		frameCache.a("darts.plist");
		frameCache.a("gamelayer.plist");
		frameCache.a("runnerdie.plist");
		frameCache.a("runnereff.plist");
		frameCache.a("towersprites.plist");
		frameCache.a("soldierrobot.plist");
		frameCache.a("soldierman.plist");
		frameCache.a("gamesprites.plist");
		frameCache.a("bezierboom.plist");
		frameCache.a("soldiertank.plist");
		GameLayer layer = null;
		// Levels 9 to 11 and 18 to 20 get BattleLayer2 with a 0.1 frame step and no ground sheets.
		// All others load ground sheets and a GameLayer2 from the levelId path, with a 0.05 step.
		if((GameConfig.levelIndex > 8 && GameConfig.levelIndex < 12) || (GameConfig.levelIndex > 17 && GameConfig.levelIndex < 21)){
			GameConfig.frameStep = 0.1f;
			layer = new BattleLayer2("1");
		} else {
			frameCache.a("ground_" + groundIndex + ".plist");
			frameCache.a("groundb_" + groundIndex + ".plist");
			frameCache.a("grounde_" + groundIndex + ".plist");
			GameConfig.frameStep = 0.05f;
			layer = new GameLayer2(LevelLoader.levelPath(levelId));
		}
		GameConfig.levelLayer = layer;
		addChild(layer);
	}
	
	/**
	 * Difficulty is reset before construction begins.
	 */
	public static BattleScene create(int levelId){
		GameConfig.resetDifficulty();
		return new BattleScene(levelId);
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
		
		k.a().b("bezierboom.plist");
		m.a().b("bezierboom.png");
		
		k.a().b("towersprites.plist");
		m.a().b("towersprites.png");
		
		k.a().b("soldierrobot.plist");
		m.a().b("soldierrobot.png");
		
		k.a().b("soldierman.plist");
		m.a().b("soldierman.png");
		
		k.a().b("gamesprites.plist");
		m.a().b("gamesprites.png");
		
		k.a().b("soldiertank.plist");
		m.a().b("soldiertank.png");
		
		// GameConfig.levelIndex is tested again here, so it must not change while this scene is
		// shown, or the ground branch will not match what the constructor loaded.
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
