// Stand-in for the engine's RepeatForever: restarts its action each time it ends; never done.
package org.cocos2d.a.a;

import org.cocos2d.a.Action;
import org.cocos2d.a.FiniteTimeAction;

public class c extends Action {
	private final FiniteTimeAction x;
	private int gen;

	c(FiniteTimeAction x) { this.x = x; }

	public static c a(FiniteTimeAction x) { return new c(x); }

	public void start(org.cocos2d.f.g t) {
		if (target != null) x.stop();
		gen++;
		super.start(t);
		x.start(t);
	}

	public void stop() {
		x.stop();
		super.stop();
	}

	public boolean isDone() { return false; }

	public void step(float dt) {
		int g = gen;
		while (true) {
			x.step(dt);
			if (g != gen || target == null || !x.isDone()) return;
			dt = x.over();
			x.start(target);
			if (dt <= 0 || x.duration <= 0) return;
		}
	}
}
