// Stand-in for the engine's Blink: toggles visibility times times, then restores it.
package org.cocos2d.a.d;

import org.cocos2d.a.IntervalAction;

public class d extends IntervalAction {
	private final int n;
	private boolean v0;

	d(float t, int n) {
		super(t);
		this.n = Math.max(1, n);
	}

	public static d a(float t, int times) { return new d(t, times); }

	/** A plain interval action of that duration. */
	public static IntervalAction e(float t) { return new IntervalAction(t); }

	public void start(org.cocos2d.f.g t) {
		super.start(t);
		v0 = t.getVisible();
	}

	public void stop() {
		if (target != null && !isDone()) target.setVisible(v0);
		super.stop();
	}

	public void update(float p) {
		float s = 1f / n;
		target.setVisible(p >= 1 ? v0 : p % s > s / 2);
	}
}
