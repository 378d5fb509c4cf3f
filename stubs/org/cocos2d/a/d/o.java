// Stand-in for the engine's RotateTo: turns the node the short way to an absolute angle.
package org.cocos2d.a.d;

import org.cocos2d.a.IntervalAction;

public class o extends IntervalAction {
	private final float to;
	private float r0, diff;

	o(float t, float to) {
		super(t);
		this.to = to;
	}

	public static o a(float t, float deg) { return new o(t, deg); }

	public void start(org.cocos2d.f.g t) {
		super.start(t);
		r0 = t.getRotation() % 360;
		diff = to % 360 - r0;
		if (diff > 180) diff -= 360;
		if (diff < -180) diff += 360;
	}

	public void update(float p) { target.setRotation(r0 + diff * p); }
}
