// Stand-in for the engine's FadeIn: sprite opacity 0 to 255.
package org.cocos2d.a.d;

import org.cocos2d.a.IntervalAction;

public class f extends IntervalAction {
	f(float t) { super(t); }

	public static f d(float t) { return new f(t); }

	public void update(float p) {
		if (target instanceof org.cocos2d.f.i) ((org.cocos2d.f.i) target).setOpacity((int) (255 * p));
	}
}
