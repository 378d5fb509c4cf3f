// Stand-in for the engine's director (CCDirector): runs scenes, the frame loop on the main looper,
// drawing and touch dispatch for the CCGLSurfaceView.
package org.cocos2d.f;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.ArrayList;
import org.cocos2d.opengl.CCGLSurfaceView;

public class c {
	private static final c I = new c();
	private CCGLSurfaceView view;
	private Activity act;
	private float w = 480, h = 320, interval = 1 / 60f;
	private org.cocos2d.d.b running, next;
	private boolean paused, looping;
	private Handler handler;
	private long last;
	private double due;
	private final Runnable loop = new Runnable() {
		public void run() {
			if (!looping) return;
			frame();
			post();
		}
	};
	private final Runnable apply = new Runnable() {
		public void run() { applyPending(); }
	};

	public static c e() { return I; }

	public void a(CCGLSurfaceView v) {
		if (running != null || next != null) i();
		view = v;
		act = (Activity) v.getContext();
	}

	public Activity b() { return act; }

	public void a(float width, float height) { w = width; h = height; }

	public void a(float seconds) { interval = seconds; }

	/** FPS display: nothing is shown by this stand-in. */
	public void a(boolean showFps) {}

	public org.cocos2d.k.f f() { return new org.cocos2d.k.f(w, h); }

	public void a(org.cocos2d.d.b scene) {
		next = null;
		if (running != null) running.onExit();
		running = scene;
		scene.onEnter();
		start();
	}

	/** Replaces the running scene at the next turn of the main looper. */
	public void b(org.cocos2d.d.b scene) {
		next = scene;
		start();
		handler.post(apply);
	}

	public org.cocos2d.d.b d() { return running; }

	public void k() { paused = true; }

	public void l() {
		paused = false;
		last = SystemClock.uptimeMillis();
	}

	public boolean isPaused() { return paused; }

	public void i() {
		looping = false;
		if (handler != null) handler.removeCallbacks(loop);
		next = null;
		org.cocos2d.d.b s = running;
		running = null;
		if (s != null) s.onExit();
		view = null;
		paused = false;
		org.cocos2d.events.CCKeyDispatcher.sharedDispatcher().removeAllDelegates();
	}

	private void start() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
		if (looping) return;
		looping = true;
		due = last = SystemClock.uptimeMillis();
		post();
	}

	/** Next frame one interval after the previous one was due, so frames keep the interval's rate. */
	private void post() {
		long now = SystemClock.uptimeMillis();
		due = Math.max(due + interval * 1000, now + 1);
		handler.postAtTime(loop, (long) Math.ceil(due));
	}

	private void applyPending() {
		org.cocos2d.d.b s = next;
		if (s == null) return;
		next = null;
		if (running != null) running.onExit();
		running = s;
		s.onEnter();
	}

	private void frame() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - last) / 1000f;
		last = now;
		applyPending();
		if (!paused && running != null) {
			ArrayList<g> all = new ArrayList<>();
			((g) running).collect(all);
			for (g n : all) n.frameStep(dt);
		}
		if (view != null) view.invalidate();
	}

	/** View pixels (y down) to logical coordinates (y up). */
	public org.cocos2d.k.d convertToGL(float x, float y) {
		float vw = view == null || view.getWidth() == 0 ? w : view.getWidth();
		float vh = view == null || view.getHeight() == 0 ? h : view.getHeight();
		return new org.cocos2d.k.d(x * w / vw, h - y * h / vh);
	}

	/**
	 * Renders the running scene on an Android Canvas scaled from the logical size to the view
	 * size; the engine draws through OpenGL ES instead.
	 */
	public void draw(Canvas cv, int vw, int vh) {
		cv.drawColor(Color.BLACK);
		if (running == null) return;
		cv.save();
		cv.translate(0, vh);
		cv.scale(vw / w, -vh / h);
		((g) running).visit(cv);
		cv.restore();
	}

	/** Menus first (always on), then every running layer whose touch is on. */
	public void touch(MotionEvent ev) {
		if (running == null) return;
		ArrayList<g> all = new ArrayList<>();
		((g) running).collect(all);
		// Menus see every event and consume none of them, so a touch on a menu item still reaches
		// the touch-enabled layers below it; the engine's menu swallows the touches it claims.
		for (g n : all) if (n instanceof org.cocos2d.e.a && n.isRunning()) ((org.cocos2d.e.a) n).touch(ev);
		int act = ev.getActionMasked();
		for (g n : all) {
			if (!(n instanceof org.cocos2d.d.a) || n instanceof org.cocos2d.e.a || !n.isRunning()) continue;
			org.cocos2d.d.a l = (org.cocos2d.d.a) n;
			if (!l.isTouchEnabled()) continue;
			// A cancelled gesture goes to ccTouchesEnded here, while the engine's layer receives
			// it through a separate ccTouchesCancelled.
			if (act == MotionEvent.ACTION_DOWN || act == MotionEvent.ACTION_POINTER_DOWN) l.ccTouchesBegan(ev);
			else if (act == MotionEvent.ACTION_MOVE) l.ccTouchesMoved(ev);
			else if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_POINTER_UP || act == MotionEvent.ACTION_CANCEL) l.ccTouchesEnded(ev);
		}
	}
}
