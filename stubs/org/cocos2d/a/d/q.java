// Stand-in for the engine's Sequence: runs its actions one after another, carrying left-over time.
package org.cocos2d.a.d;

import org.cocos2d.a.FiniteTimeAction;
import org.cocos2d.a.IntervalAction;

public class q extends IntervalAction {
	private final FiniteTimeAction[] l;
	private FiniteTimeAction cur;
	private int i, gen;

	q(FiniteTimeAction[] l) {
		super(sum(l));
		this.l = l;
	}

	private static float sum(FiniteTimeAction[] l) {
		float s = 0;
		for (FiniteTimeAction x : l) s += x.duration;
		return s;
	}

	public static q a(FiniteTimeAction... l) { return new q(l.clone()); }

	public void start(org.cocos2d.f.g t) {
		if (cur != null) cur.stop();
		cur = null;
		i = 0;
		gen++;
		super.start(t);
	}

	public void stop() {
		if (cur != null) cur.stop();
		cur = null;
		super.stop();
	}

	public boolean isDone() { return ran && cur == null && i >= l.length; }

	public void step(float dt) {
		int g = gen;
		ran = true;
		elapsed += dt;
		while (true) {
			if (cur == null) {
				if (i >= l.length) return;
				cur = l[i++];
				cur.start(target);
			}
			cur.step(dt);
			// a callback stopped or restarted this sequence: its new run starts next frame
			if (g != gen || target == null) return;
			if (!cur.isDone()) return;
			dt = cur.over();
			cur = null;
		}
	}
}
