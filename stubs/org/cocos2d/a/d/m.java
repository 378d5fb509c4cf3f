// Stand-in for the engine's Repeat: a sequence of the same action, times times.
package org.cocos2d.a.d;

import org.cocos2d.a.FiniteTimeAction;

public class m extends q {
	m(FiniteTimeAction[] l) { super(l); }

	public static m a(FiniteTimeAction x, int times) {
		FiniteTimeAction[] l = new FiniteTimeAction[Math.max(0, times)];
		java.util.Arrays.fill(l, x);
		return new m(l);
	}
}
