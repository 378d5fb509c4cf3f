// Stand-in for the engine's Spawn: runs two actions at the same time.
package org.cocos2d.a.d;

import org.cocos2d.a.FiniteTimeAction;
import org.cocos2d.a.IntervalAction;

public class r extends IntervalAction {
	private final FiniteTimeAction x, y;
	private int gen;

	r(FiniteTimeAction x, FiniteTimeAction y) {
		super(Math.max(x.duration, y.duration));
		this.x = x;
		this.y = y;
	}

	public static r a(FiniteTimeAction x, FiniteTimeAction y) { return new r(x, y); }

	public void start(org.cocos2d.f.g t) {
		if (target != null) stop();
		gen++;
		super.start(t);
		x.start(t);
		y.start(t);
	}

	public void stop() {
		x.stop();
		y.stop();
		super.stop();
	}

	public boolean isDone() { return x.isDone() && y.isDone(); }

	public void step(float dt) {
		int g = gen;
		ran = true;
		elapsed += dt;
		if (!x.isDone()) x.step(dt);
		if (g == gen && target != null && !y.isDone()) y.step(dt);
	}
}
