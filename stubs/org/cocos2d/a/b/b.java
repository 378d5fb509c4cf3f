// Stand-in for the engine's back-in ease wrapper: runs an interval action on an eased time curve.
package org.cocos2d.a.b;

import org.cocos2d.a.IntervalAction;

public class b extends IntervalAction {
	private final IntervalAction x;

	b(IntervalAction x) {
		super(x.duration);
		this.x = x;
	}

	public static b a(IntervalAction x) { return new b(x); }

	public void start(org.cocos2d.f.g t) {
		super.start(t);
		x.start(t);
	}

	public void stop() {
		x.stop();
		super.stop();
	}

	public void update(float p) { x.update(p * p * (2.70158f * p - 1.70158f)); }
}
