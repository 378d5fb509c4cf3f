// Stand-in for the engine's DelayTime: does nothing for its duration.
package org.cocos2d.a.d;

import org.cocos2d.a.IntervalAction;

public class e extends IntervalAction {
	e(float t) { super(t); }

	public static e d(float t) { return new e(t); }
}
