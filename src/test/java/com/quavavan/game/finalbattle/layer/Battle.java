/*
 * Launches the game, stores the difficulty, taps Play and then stage 1, and waits two seconds. It
 * then keeps a finger down on the stick centre (70, 70) for the rest of the fight. sx and sy
 * remember that finger, so two-finger events can repeat it as pointer 0 while pointer 1 presses a
 * button. The battle layer is taken as the running scene's first child.
 */
package com.quavavan.game.finalbattle.layer;

import android.view.MotionEvent;

import com.quavavan.game.finalbattle.Play;
import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.config.GameConfig;

/** Starts stage 1 from level select and plays it with two fingers: one on the stick, one on a button. */
class Battle {
	/**
	 * Button centres in 480x320 game units with y up.
	 */
	static final float[] FIRE = {445, 70}, JUMP = {380, 43}, PAUSE = {30, 305}, YES = {195, 104}, NO = {305, 104};
	final Play game;
	final GameLayer2 layer;
	/**
	 * Current position of the stick finger, which starts at the stick centre.
	 */
	private float sx = 70, sy = 70;

	Battle(String difficulty) {
		SceneManager.currentScene = 0;
		GameConfig.levelPage = 0;
		game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", difficulty);
		// (128, 160) is Play and (120, 253) is stage 1 on the first page.
		game.tap(128, 160).tap(120, 253).run(2);
		layer = (GameLayer2) ((org.cocos2d.f.g) game.scene()).getChildren().get(0);
		game.down(sx, sy);
	}

	/** Moves the stick finger by (dx, dy) from the stick's centre. */
	Battle stick(float dx, float dy) {
		sx = 70 + dx;
		sy = 70 + dy;
		// The position is absolute, so stick(0, 0) puts the finger back on the centre.
		game.move(sx, sy);
		return this;
	}

	/** Taps with a second finger while the first stays on the stick. */
	Battle press(float[] at) {
		// Pointer 1 goes down and up with no time in between, while pointer 0 stays on the stick.
		game.view.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN, at));
		game.view.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_UP, at));
		return this;
	}

	private MotionEvent two(int action, float[] at) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] xy = new MotionEvent.PointerCoords[2];
		float[][] pos = {{sx, sy}, at};
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			xy[i] = new MotionEvent.PointerCoords();
			xy[i].x = pos[i][0] / GameConfig.scaleX;
			xy[i].y = (320 - pos[i][1]) / GameConfig.scaleY;
		}
		long now = android.os.SystemClock.uptimeMillis();
		// Pointer index 1 is shifted into the action, so the down or up belongs to the second
		// pointer; Joystick then sees id 1, not its held id 0, and keeps the stick held.
		return MotionEvent.obtain(now, now, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, xy, 0, 0,
				1, 1, 0, 0, 0, 0);
	}

	boolean fighting() {
		// True while the layer's parent is the running scene.
		return game.scene() == layer.getParent();
	}

	float scroll() {
		// Read as the negated x of hudBackground.
		return -layer.hudBackground.getPosition().a;
	}
}
