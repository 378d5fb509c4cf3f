/*
 * Follows the real start path: it builds the launcher activity, clicks skip if that layout has the
 * button, and takes the intent that activity started. It then launches the game activity with that
 * same intent, so the game sees the extras the intro passed on. The run length comes from the
 * "seconds" system property.
 */
package com.quavavan.game.finalbattle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game in Robolectric, the Android host here: StartVideoActivity as the launcher does,
 * Skip when the intro video shows, then HeroFireActivity. Runs a few seconds of game time, prints
 * the running scene and writes target/screen.png. Run by the README's start command; its name keeps
 * it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp")
public class GameLauncher {
	@Test
	public void start() throws Exception {
		StartVideoActivity intro = Robolectric.buildActivity(StartVideoActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Null when the intro layout has no skip button, which MenuFlowTest shows is every launch
		// but the first and requested ones.
		Button skip = intro.findViewById(R.id.button2);
		if (skip != null) {
			skip.performClick();
		}
		Intent next = shadowOf(intro).getNextStartedActivity();
		Play game = Play.launch(next);
		// Seconds of main-looper time, 3 by default; -Dseconds=10 runs ten.
		game.run(Float.parseFloat(System.getProperty("seconds", "3")));
		System.out.println("Running scene: " + game.scene().getClass().getName());
		// The path is relative to the working directory, and opening the file throws if target
		// does not exist.
		game.screenshot("target/screen.png");
		System.out.println("Screen written to target/screen.png");
	}
}
