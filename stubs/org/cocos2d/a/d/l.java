// Stand-in for the engine's MoveTo: moves the node to an absolute parent-space point.
package org.cocos2d.a.d;

import org.cocos2d.a.IntervalAction;

public class l extends IntervalAction {
	protected final float x, y;
	protected float sx, sy, ex, ey;

	l(float d, float x, float y) {
		super(d);
		this.x = x;
		this.y = y;
	}

	public static l b(float d, org.cocos2d.k.d p) { return new l(d, p.a, p.b); }

	/** The same flight to the same point, as a new action. */
	public l h() { return new l(duration, x, y); }

	public void start(org.cocos2d.f.g t) {
		super.start(t);
		org.cocos2d.k.d p = t.getPositionRef();
		sx = p.a;
		sy = p.b;
		ex = x;
		ey = y;
	}

	public void update(float p) { target.setPosition(sx + (ex - sx) * p, sy + (ey - sy) * p); }
}
