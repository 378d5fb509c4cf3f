/*
 * Builds the main menu screen in its constructor: title and logo images, a six-button menu, a
 * sound toggle and a share button, each at fixed coordinates. Every button names a public handler
 * method by string; most handlers play sound 11 first, then switch scenes, toggle sound, start
 * activities or show the rating dialog. The sound toggle is two single-item menus at one position
 * with visibility flipped so only one shows, and the choice is stored in Prefs under "sound" and
 * read back whenever the layer is built.
 */
package com.quavavan.game.finalbattle.layer;

import android.content.Intent;
import android.view.KeyEvent;

import com.quavavan.game.finalbattle.StartVideoActivity;
import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.achievement.SoundManager;

/**
 * 游戏主菜单及控制
 * 
 */
public class MainMenuLayer extends MenuLayer2 {
	/**
	 * Exactly one of these two is visible at a time; openSoundMenu shows while sound is off,
	 * closeSoundMenu while it is on.
	 */
	org.cocos2d.e.a openSoundMenu;
	org.cocos2d.e.a closeSoundMenu;
	
	//构造函数
	public MainMenuLayer() {
		
		//加载 文字
		org.cocos2d.f.i wordSprite = loadSpriteWithAnchor("word.png", (screenWidth / 2.0f), screenHeight, .5f, 1);
		this.addChild(wordSprite);
		
		//加载 LOGO
		org.cocos2d.f.i logoSprite = loadSpriteWithAnchor("logo.png", 240, 300, 0.5f, 1);
		this.addChild(logoSprite);

		// add button
		org.cocos2d.e.d play = org.cocos2d.e.d.a(loadSprite("button_play01.png"), loadSprite("button_play02.png"), this, "ccsstartGame");
		play.setAnchorPoint(0,1);
		play.setPosition(68, 184);
		
		org.cocos2d.e.d diff = org.cocos2d.e.d.a(loadSprite("button_difficuty01.png"), loadSprite("button_difficuty02.png"), this, "ccssetDifficulty");
		diff.setAnchorPoint(0,1);
		diff.setPosition(207,107);

		org.cocos2d.e.d high = org.cocos2d.e.d.a(loadSprite("button_high01.png"), loadSprite("button_high02.png"), this, "ccsstartHigh");
		high.setAnchorPoint(0,1);
		high.setPosition(207,189);
		
		org.cocos2d.e.d more = org.cocos2d.e.d.a(loadSprite("button_more01.png"), loadSprite("button_more02.png"), this, "ccsmore");
		more.setAnchorPoint(0,1);
		more.setPosition(207,67);
		
		org.cocos2d.e.d rate = org.cocos2d.e.d.a(loadSprite("button_rate01.png"), loadSprite("button_rate02.png"), this, "ccsrating");
		rate.setAnchorPoint(0,1);
		rate.setPosition(207,147);
		
		org.cocos2d.e.d about = org.cocos2d.e.d.a(loadSprite("about.png"), loadSprite("about.png"), this, "ccsabout");
		about.setAnchorPoint(0,1);
		about.setPosition(35,203);
		
		// All six buttons share one menu added with z value 5, so they sit above the images added
		// earlier.
		org.cocos2d.e.a menu = org.cocos2d.e.a.a(play, diff, high, rate, more, about);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		this.addChild(menu, 5);

		
		//加载声音控制
		org.cocos2d.f.i soundOpenSprite = loadSprite("sound01.png");
		org.cocos2d.e.d soundOpenMenuItem= org.cocos2d.e.d.a(soundOpenSprite, soundOpenSprite, this, "ccsopenSound");
		soundOpenMenuItem.setAnchorPoint(0,1);
		soundOpenMenuItem.setPosition(35,70);
		openSoundMenu = org.cocos2d.e.a.a(soundOpenMenuItem);
		openSoundMenu.setAnchorPoint(0, 0);
		openSoundMenu.setPosition(0, 0);
		this.addChild(openSoundMenu);
		
		org.cocos2d.f.i soundCloseSprite = loadSprite("sound02.png");
		org.cocos2d.e.d soundCloseMenuItem= org.cocos2d.e.d.a(soundCloseSprite, soundCloseSprite, this, "ccscloseSound");
		soundCloseMenuItem.setAnchorPoint(0,1);
		soundCloseMenuItem.setPosition(35,70);
		closeSoundMenu = org.cocos2d.e.a.a(soundCloseMenuItem);
		closeSoundMenu.setAnchorPoint(0, 0);
		closeSoundMenu.setPosition(0, 0);
		this.addChild(closeSoundMenu);
		
		// A missing "sound" entry defaults to true, so a first launch starts with sound on, shows
		// the close button and starts looped sound 2.
		if ((Boolean)Prefs.getInstance().get("sound", true)) {
			closeSoundMenu.setVisible(true);
			openSoundMenu.setVisible(false);
			SoundManager.getInstance().playSoundLooped(2, true);
		} else {
			closeSoundMenu.setVisible(false);
			openSoundMenu.setVisible(true);
		}
		
		//加载分享
		org.cocos2d.f.i shareSprite = loadSprite("share_r.png");
		org.cocos2d.e.d shareMenuItem = org.cocos2d.e.d.a(shareSprite, shareSprite, this, "ccsshareCallback");
		shareMenuItem.setAnchorPoint(0,1);
		shareMenuItem.setPosition(408,28);
		org.cocos2d.e.a shareMenu = org.cocos2d.e.a.a(shareMenuItem);
		shareMenu.setAnchorPoint(0, 0);
		shareMenu.setPosition(0, 0);
		this.addChild(shareMenu);
	}
	
	/**
	 * The rating dialog is posted through runOnUiThread as a RateDialogTask; nothing happens when
	 * org.cocos2d.f.c.e().b() returns null.
	 */
	protected void showRateDialog() {
		SoundManager.getInstance().playSound(11);
		if(org.cocos2d.f.c.e().b() != null)
		org.cocos2d.f.c.e().b().runOnUiThread(new RateDialogTask(this));
	}

	/**
	 * Starts StartVideoActivity with the boolean extra "loginKey" set to true; unlike most
	 * handlers it plays no click sound.
	 */
	public void ccsabout(Object object) {
		Intent intent = new Intent(); 
        if(org.cocos2d.f.c.e().b() != null){
	        intent.setClass(org.cocos2d.f.c.e().b(), StartVideoActivity.class);
	        intent.putExtra("loginKey", true); 
	        org.cocos2d.f.c.e().b().startActivity(intent);	        
        }
	}

	/**
	 * 设置难度选择界面
	 */
	public void ccssetDifficulty(Object object) {
		 SoundManager.getInstance().playSound(11);
		SceneManager.getInstance().switchScene(5);
	}

	/**
	 * Turns sound on: swaps the visible button, stores true, plays the click, then restarts looped
	 * sound 2.
	 */
	public void ccsopenSound(Object object) {
		closeSoundMenu.setVisible(true);
		openSoundMenu.setVisible(false);
		Prefs.getInstance().put("sound", true);
		SoundManager.getInstance().playSound(11);
		SoundManager.getInstance().playSoundLooped(2,true);
	}

	/**
	 * Turns sound off: swaps the visible button, pauses all sounds and stores false.
	 */
	public void ccscloseSound(Object object) {
		closeSoundMenu.setVisible(false);
		openSoundMenu.setVisible(true);
		SoundManager.getInstance().pauseSounds();
		Prefs.getInstance().put("sound", false);
	}

	/**
	 * Each of these handlers plays the click sound and then asks SceneManager for a scene id: 1
	 * here, 5 for difficulty, 4 for high scores.
	 */
	public void ccsstartGame(Object object) {
		 SoundManager.getInstance().playSound(11);
		SceneManager.getInstance().switchScene(1);
	}

	public void ccsstartHigh(Object object) {
		 SoundManager.getInstance().playSound(11);
		 SceneManager.getInstance().switchScene(4);
	}

	/**
	 * Sends a plain-text share intent through a chooser titled with getTitle(), skipped when
	 * org.cocos2d.f.c.e().b() returns null.
	 */
	public void ccsshareCallback(Object object) { 
		SoundManager.getInstance().playSound(11);
		if(org.cocos2d.f.c.e().b() != null){
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");
	        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Final Battle On Mystery Planet");
	        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT," Hello, I found a charming game \"Final Battle On Mystery Planet\", It is very funny and interesting. You can install it on android market link  \"https://market.android.com/details?id=com.quavavan.game.finalbattle\"");
	        org.cocos2d.f.c.e().b().startActivity(Intent.createChooser(shareIntent, org.cocos2d.f.c.e().b().getTitle()));
		}
	}
	
	public void ccsrating(Object object) {
		showRateDialog();
	}

	public void ccsmore(Object object) {
		openLink();
	}
	
	@Override
    public boolean ccKeyDown(int keyCode, KeyEvent event)
    {
        // Back pauses all sounds; false is returned for every key, so the layer never reports a
        // key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	SoundManager.getInstance().pauseSounds();
        }
        return false;
    }
	
}
