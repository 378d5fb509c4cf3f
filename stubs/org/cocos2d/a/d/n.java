// Stand-in for the engine's RotateBy: turns the node by deg degrees (clockwise).
package org.cocos2d.a.d;

import org.cocos2d.a.IntervalAction;

public class n extends IntervalAction {
	private final float deg;
	private float r0;

	n(float t, float deg) {
		super(t);
		this.deg = deg;
	}

	public static n a(float t, float deg) { return new n(t, deg); }

	public void start(org.cocos2d.f.g t) {
		super.start(t);
		r0 = t.getRotation();
	}

	public void update(float p) { target.setRotation(r0 + deg * p); }
}
