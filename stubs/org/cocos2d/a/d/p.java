// Stand-in for the engine's ScaleTo: absolute x/y scale.
package org.cocos2d.a.d;

import org.cocos2d.a.IntervalAction;

public class p extends IntervalAction {
	private final float x, y;
	private float sx, sy;

	p(float t, float x, float y) {
		super(t);
		this.x = x;
		this.y = y;
	}

	public static p a(float t, float s) { return new p(t, s, s); }

	public static p a(float t, float sx, float sy) { return new p(t, sx, sy); }

	public void start(org.cocos2d.f.g t) {
		super.start(t);
		sx = t.getScaleX();
		sy = t.getScaleY();
	}

	public void update(float p) {
		target.setScaleX(sx + (x - sx) * p);
		target.setScaleY(sy + (y - sy) * p);
	}
}
