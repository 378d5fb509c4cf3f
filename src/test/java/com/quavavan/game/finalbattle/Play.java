/*
 * Wraps a started HeroFireActivity and its CCGLSurfaceView, found by a depth-first search of the
 * window's view tree. Touch helpers take points in the game's 480x320 space with y up and convert
 * them to view pixels before dispatching; keys go to the activity. Time passes only by idling the
 * main looper, so every step the game must react to ends in run. Methods return this so calls
 * chain.
 */
package com.quavavan.game.finalbattle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.time.Duration;

import org.cocos2d.opengl.CCGLSurfaceView;
import org.robolectric.Robolectric;

import com.quavavan.game.finalbattle.config.GameConfig;

/** Drives the game as a player would: touches on the game view, keys, and the clock. */
public class Play {
	public final HeroFireActivity activity;
	public final CCGLSurfaceView view;

	public Play(HeroFireActivity activity) {
		this.activity = activity;
		// find returns null when the window holds no CCGLSurfaceView, and every touch method would
		// then fail.
		this.view = find(activity.getWindow().getDecorView());
	}

	public static Play launch() {
		return new Play(Robolectric.buildActivity(HeroFireActivity.class).setup().get());
	}

	public static Play launch(Intent startedBy) {
		return new Play(Robolectric.buildActivity(HeroFireActivity.class, startedBy).setup().get());
	}

	private static CCGLSurfaceView find(View v) {
		if (v instanceof CCGLSurfaceView) {
			return (CCGLSurfaceView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				CCGLSurfaceView found = find(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public Object scene() {
		return org.cocos2d.f.c.e().d();
	}

	public Play run(float seconds) {
		// Time below a millisecond is truncated: run(0.0005f) idles for zero.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		return this;
	}

	private MotionEvent event(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The inverse of Joystick's mapping: x / scaleX, and y flipped from 320 before dividing by
		// scaleY, so 320 must equal GameConfig.screenHeight. With scale 1, (70, 70) becomes pixel
		// (70, 250).
		return MotionEvent.obtain(now, now, action, x / GameConfig.scaleX, (320 - y) / GameConfig.scaleY, 0);
	}

	/** Presses at logical (x, y), y up, as the game's 480x320 space has it. */
	public Play down(float x, float y) {
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
		return this;
	}

	public Play move(float x, float y) {
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y));
		return this;
	}

	public Play up(float x, float y) {
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
		return this;
	}

	public Play tap(float x, float y) {
		// Down and up at one point, then 0.1 s, so the game handles the tap before the next call.
		return down(x, y).up(x, y).run(0.1f);
	}

	public Play back() {
		// Sends both key down and key up, as a real key press does.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return run(0.1f);
	}

	/** Draws the game view into a PNG file. */
	public void screenshot(String file) throws Exception {
		// Needs a laid-out view, since a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
