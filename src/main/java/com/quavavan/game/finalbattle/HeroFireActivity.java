/*
 * Hosts the game. onCreate makes a full-screen landscape window, puts a bottom ad banner over the
 * cocos2d GL view, and preloads sounds. It then computes the scale from the real window to the
 * 480x320 logical screen and starts MainMenuScene. Key presses reach ccKeyDown, which lets
 * SceneManager handle back first and otherwise posts the quit prompt. A broadcast receiver toggles
 * the banner, and the pause and resume hooks stop and restart sound and cocos2d.
 */
package com.quavavan.game.finalbattle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.config.LevelLoader;
import com.quavavan.game.finalbattle.scene.BattleScene;
import com.quavavan.game.finalbattle.scene.MainMenuScene;

import org.cocos2d.events.CCKeyDispatcher;
import org.cocos2d.f.c;
import org.cocos2d.f.k;
import org.cocos2d.h.a;
import org.cocos2d.opengl.CCGLSurfaceView;

public class HeroFireActivity extends Activity implements a {
	private CCGLSurfaceView glView;
	/**
	 * Package-visible so AdVisibilityReceiver can toggle it; it is assigned in onCreate before
	 * that receiver is registered.
	 */
	LinearLayout adContainer;
	private BroadcastReceiver adReceiver;

	@Override
	public boolean ccKeyDown(int keycode, KeyEvent event) {
		if (!SceneManager.getInstance().handleBack()) {
			runOnUiThread(new QuitPromptTask(this));
		}
		return true;

	}

	@Override
	public boolean ccKeyUp(int keycode, KeyEvent event) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		Prefs.getInstance().init(this);

		// Create the main view
		glView = new CCGLSurfaceView(this);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the banner to the bottom; because it is added after glView, it is drawn over the
		// game view.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		adContainer = new LinearLayout(this);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adContainer.addView(adView);
		AdRequest adRequest = new AdRequest();
		adRequest.setTesting(true);
		adView.loadAd(adRequest);

		// use RelativeLayout as container
		RelativeLayout root = new RelativeLayout(this);
		root.addView(glView);
		root.addView(adContainer, adParams);

		setContentView(root);

		SoundManager.getInstance().preloadSounds(this.getApplicationContext());

		// attach the OpenGL view to a window
		c.e().a(glView);
		// logical screen size
		c.e().a(480.0F, 320.0F);
		// animation interval (60 frames per second)
		c.e().a(1.0f / 60);
		// hide FPS display
		c.e().a(false);
		CCKeyDispatcher.sharedDispatcher().addDelegate(this, 1);
		// initLayout sets screenWidth and screenHeight, so it must run before the scale lines
		// below, which would otherwise divide 0.
		GameConfig.initLayout();
		float windowWidth = this.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		float windowHeight = this.getWindow().getWindowManager()
				.getDefaultDisplay().getHeight();
		// Maps window pixels to logical units: an 800x480 window gives scaleX 480/800 = 0.6 and
		// scaleY 320/480 ≈ 0.667.
		GameConfig.scaleX = GameConfig.screenWidth / windowWidth;
		GameConfig.scaleY = GameConfig.screenHeight / windowHeight;

		LevelLoader.loadAssetLists();
		k.a().a("menucomm.plist");
		MainMenuScene scene = MainMenuScene.create();
		// run the main menu scene
		c.e().a(scene);

		// Registered last, after adContainer exists; it listens for the com.quavavan.game.ads
		// action and is unregistered in onDestroy.
		adReceiver = new AdVisibilityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quavavan.game.ads");
		this.registerReceiver(adReceiver, filter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SoundManager.getInstance().pauseSounds();
		unregisterReceiver(adReceiver);
		// end the director
		c.e().i();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sounds stop first; the level layer is paused only while a battle scene runs and a layer is set.
		SoundManager.getInstance().pauseSounds();
		// running scene
		if (c.e().d() instanceof BattleScene) {
			if (GameConfig.levelLayer != null) {
				GameConfig.levelLayer.onPause();
			}
		}
		// pause the director
		c.e().k();
	}

	@Override
	public void onResume() {
		super.onResume();
		SoundManager.getInstance().playSoundLooped(2, true);
		// resume the director
		c.e().l();
	}
}
