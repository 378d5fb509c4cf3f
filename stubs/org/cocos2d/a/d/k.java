// Stand-in for the engine's MoveBy: moves the node by a delta from where it starts.
package org.cocos2d.a.d;

public class k extends l {
	k(float d, float x, float y) { super(d, x, y); }

	public static k a(float d, org.cocos2d.k.d p) { return new k(d, p.a, p.b); }

	public k g() { return new k(duration, x, y); }

	public k i() { return new k(duration, -x, -y); }

	public void start(org.cocos2d.f.g t) {
		super.start(t);
		ex = sx + x;
		ey = sy + y;
	}
}
