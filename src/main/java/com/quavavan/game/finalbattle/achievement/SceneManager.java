/*
 * Keeps the current and previous scene numbers and turns a number into a freshly created scene.
 * That scene is passed to org.cocos2d.f.c.e().b, followed by an ad visibility broadcast.
 * switchScene is the only place either static field changes, and handleBack calls it to map each
 * scene to where a back press leads. Scenes 2, 6, 7 and 8 hide ads; the rest show them.
 */
package com.quavavan.game.finalbattle.achievement;

import android.content.Intent;

import com.quavavan.game.finalbattle.scene.BattleScene;
import com.quavavan.game.finalbattle.scene.BossLoadingScene;
import com.quavavan.game.finalbattle.scene.GameOverScene;
import com.quavavan.game.finalbattle.scene.GameScene;
import com.quavavan.game.finalbattle.scene.IntroScene;
import com.quavavan.game.finalbattle.scene.LevelSelectScene;
import com.quavavan.game.finalbattle.scene.LoadingScene;
import com.quavavan.game.finalbattle.scene.MainMenuScene;
import com.quavavan.game.finalbattle.scene.ShopScene;

import com.quavavan.game.finalbattle.config.GameConfig;

public class SceneManager {
	private static SceneManager instance;

//	0 - main_menu, 1 - level select, 2 - battle, 3 - game over, 4 - shop, 5 - menu, 6 - loading, 7 - game scene, 8 - Boss scene	
	public static int currentScene = 0, previousScene = 0;
	
	public static SceneManager getInstance(){
		if(instance == null){
			instance = new SceneManager();
		}
		
		return instance;
	}
	
	/**
	 * Both fields update before the switch, so a number with no case still becomes currentScene
	 * without any scene being created.
	 */
	public void switchScene(int scene){
		previousScene = currentScene;
		currentScene = scene;
		switch(currentScene){
		case 0:{
			org.cocos2d.f.c.e().b(MainMenuScene.create());
			setAdVisible(true);
			break;}
		case 1:{
			org.cocos2d.f.c.e().b(LevelSelectScene.create());
			setAdVisible(true);
			break;}
		case 2:{
			// Scenes 2 and 7 read GameConfig.levelIndex at creation, so it must be set before
			// switching to either.
			org.cocos2d.f.c.e().b(BattleScene.create(GameConfig.levelIndex));
			setAdVisible(false);
			break;}
		case 3:{
			org.cocos2d.f.c.e().b(GameOverScene.create());
			setAdVisible(true);
			break;
		}
		case 4:{
			org.cocos2d.f.c.e().b(ShopScene.create());
			setAdVisible(true);
			break;}
		case 5:{
			org.cocos2d.f.c.e().b(IntroScene.create());
			setAdVisible(true);
			break;}
		case 6:{
			org.cocos2d.f.c.e().b(LoadingScene.create());
			setAdVisible(false);
			break;}
		case 7:{
			org.cocos2d.f.c.e().b(GameScene.create(GameConfig.levelIndex));
			setAdVisible(false);
			break;}
		case 8:{
			org.cocos2d.f.c.e().b(BossLoadingScene.create());
			setAdVisible(false);
			break;
		}
		default:
			break;
		}

	}
	
	/**
	 * Receivers of the "com.quavavan.game.ads" broadcast must read "isShow" as the String "1" or "0",
	 * not a boolean.
	 */
	public void setAdVisible(boolean visible){
		Intent intent = new Intent("com.quavavan.game.ads");
		if(visible){
			intent.putExtra("isShow", "1");
		} else {
			intent.putExtra("isShow", "0");
		}
		org.cocos2d.f.c.e().b().sendBroadcast(intent);
	}
	
	
	/*
	 * 变量captureBack用于控制当游戏画面切换时，是否捕获用户从键盘输入的返回
	 */
	public boolean handleBack(){
		boolean captureBack = false;
		// Scenes 1 to 7 return true; 0, 8 and any other number return false. Scene 6 swallows the
		// press without switching. Scenes 2, 3 and 7 go to level select, while 1, 4 and 5 go to
		// the main menu.
		switch(currentScene){
		case 1:
			switchScene(0);
			captureBack = true;
			break;
		case 2:
			switchScene(1);
			captureBack = true;
			break;
		case 3:
			switchScene(1);
			captureBack = true;
			break;
		case 4:
			switchScene(0);
			captureBack = true;
			break;
		case 5:
			switchScene(0);
			captureBack = true;
			break;
		case 6:
			captureBack = true;
			break;
		case 7:
			switchScene(1);
			captureBack = true;
			break;
		default:
			break;
		}
		return captureBack;
	}
}
