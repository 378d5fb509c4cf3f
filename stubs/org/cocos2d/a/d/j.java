// Stand-in for the engine's JumpTo: hops to an absolute point in jumps arcs of the given height.
package org.cocos2d.a.d;

import org.cocos2d.a.IntervalAction;

public class j extends IntervalAction {
	private final float x, y, h;
	private final int n;
	private float sx, sy;

	j(float d, float x, float y, float h, int n) {
		super(d);
		this.x = x;
		this.y = y;
		this.h = h;
		this.n = n;
	}

	public static j a(float d, org.cocos2d.k.d p, float height, int jumps) {
		return new j(d, p.a, p.b, height, jumps);
	}

	public void start(org.cocos2d.f.g t) {
		super.start(t);
		org.cocos2d.k.d p = t.getPositionRef();
		sx = p.a;
		sy = p.b;
	}

	public void update(float p) {
		float f = p * n % 1;
		target.setPosition(sx + (x - sx) * p, sy + (y - sy) * p + 4 * h * f * (1 - f));
	}
}
