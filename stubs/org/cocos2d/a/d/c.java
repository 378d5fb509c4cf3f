// Stand-in for the engine's BezierTo: cubic curve from the start through b, c to the end point a.
package org.cocos2d.a.d;

import org.cocos2d.a.IntervalAction;

public class c extends IntervalAction {
	private final float ax, ay, bx, by, cx, cy;
	private float sx, sy;

	c(float d, org.cocos2d.k.a_2 b) {
		super(d);
		ax = b.a.a;
		ay = b.a.b;
		bx = b.b.a;
		by = b.b.b;
		cx = b.c.a;
		cy = b.c.b;
	}

	public static c a(float d, org.cocos2d.k.a_2 b) { return new c(d, b); }

	public void start(org.cocos2d.f.g t) {
		super.start(t);
		org.cocos2d.k.d p = t.getPositionRef();
		sx = p.a;
		sy = p.b;
	}

	public void update(float p) {
		float u = 1 - p, a = u * u * u, b = 3 * u * u * p, c = 3 * u * p * p, d = p * p * p;
		target.setPosition(a * sx + b * bx + c * cx + d * ax, a * sy + b * by + c * cy + d * ay);
	}
}
