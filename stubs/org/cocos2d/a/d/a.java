// Stand-in for the engine's Animate: shows an animation's frames on a sprite, delay s each.
package org.cocos2d.a.d;

import org.cocos2d.a.IntervalAction;

public class a extends IntervalAction {
	private final org.cocos2d.f.a an;
	private final boolean restore;
	private org.cocos2d.f.j orig;
	private int last;

	a(org.cocos2d.f.a an, boolean restore) {
		super(an == null ? 0 : an.frames.size() * an.delay);
		this.an = an;
		this.restore = restore;
	}

	public static a a(org.cocos2d.f.a an, boolean restoreOriginalFrame) { return new a(an, restoreOriginalFrame); }

	public static a a(org.cocos2d.f.a an) { return new a(an, true); }

	public void start(org.cocos2d.f.g t) {
		super.start(t);
		orig = t instanceof org.cocos2d.f.i ? ((org.cocos2d.f.i) t).getDisplayFrame() : null;
		last = -1;
	}

	public void stop() {
		if (restore && orig != null && target != null && !isDone()) ((org.cocos2d.f.i) target).c(orig);
		super.stop();
	}

	public void update(float p) {
		if (an == null || an.frames.isEmpty() || !(target instanceof org.cocos2d.f.i)) return;
		org.cocos2d.f.i s = (org.cocos2d.f.i) target;
		int n = an.frames.size(), k = Math.min(n - 1, (int) (p * n));
		if (p >= 1 && restore && orig != null) s.c(orig);
		else if (k != last) s.c(an.frames.get(k));
		last = k;
	}
}
