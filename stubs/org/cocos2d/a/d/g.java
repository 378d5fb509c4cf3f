// Stand-in for the engine's FadeOut: sprite opacity 255 to 0.
package org.cocos2d.a.d;

import org.cocos2d.a.IntervalAction;

public class g extends IntervalAction {
	g(float t) { super(t); }

	public static g d(float t) { return new g(t); }

	public void update(float p) {
		if (target instanceof org.cocos2d.f.i) ((org.cocos2d.f.i) target).setOpacity((int) (255 * (1 - p)));
	}
}
