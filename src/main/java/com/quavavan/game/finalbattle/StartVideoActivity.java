/*
 * Opening screen that decides whether to play the intro video. onCreate calls checkFirstLogin,
 * which records the first launch in Prefs. A later launch without a true loginKey extra goes
 * straight to HeroFireActivity; otherwise the bundled startvideo clip plays. When the video ends,
 * or button2 is tapped, HeroFireActivity opens and this activity finishes.
 */
package com.quavavan.game.finalbattle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quavavan.game.finalbattle.achievement.Prefs;

public class StartVideoActivity extends Activity implements
		OnCompletionListener, OnClickListener {
	private VideoView videoView;
	private Button startButton;

	/**
	 * finish() removes this activity from the back stack, so leaving the game does not return to
	 * the video.
	 */
	private void launchHeroFire() {
		Intent intent = new Intent();
		intent.setClass(this.getApplicationContext(), HeroFireActivity.class);
		startActivity(intent);
		this.finish();
	}

	private void setupVideo() {
		setContentView(R.layout.main);
		videoView = (VideoView) this.findViewById(R.id.videoView1);
		startButton = (Button) this.findViewById(R.id.button2);
		startButton.setOnClickListener(this);

		videoView.setMediaController(new MediaController(this));
		Uri video = Uri.parse("android.resource://com.quavavan.game.finalbattle/raw/startvideo");
		videoView.setVideoURI(video);
		videoView.requestFocus();
		videoView.start();
		videoView.setOnCompletionListener(this);

	}

	/**
	 * Returns true only while no value is stored, because then the default "firstLogin" matches.
	 * It stores "logined" at once, so the next call returns false.
	 */
	private boolean checkFirstLogin() {
		String loginSign = (String) Prefs.getInstance().get("loginKey",
				"firstLogin");
		if (loginSign.equals("firstLogin")) {
			Prefs.getInstance().put("loginKey", "logined");
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			// Playback stops before the activity is replaced.
			videoView.pause();
			launchHeroFire();
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		launchHeroFire();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		Prefs.getInstance().init(this);

		boolean showAlways = getIntent().getBooleanExtra("loginKey", false);
		// checkFirstLogin runs first on every launch, so the flag is written even when the extra
		// forces the video. On a first run it returns true and the video plays; a later run
		// without the extra launches the game at once.
		if (!checkFirstLogin() && showAlways == false) {
			launchHeroFire();
		} else {
			setupVideo();
		}

	}

}
