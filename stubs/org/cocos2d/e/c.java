// Stand-in for the engine's menu item (CCMenuItem): calls target.sel(item) when tapped and enabled.
package org.cocos2d.e;

import org.cocos2d.a.Selector;

public class c extends org.cocos2d.f.g {
	Object target;
	String sel;
	private boolean enabled = true;

	public c() { setAnchorPoint(0.5f, 0.5f); }

	public void a(boolean on) {
		enabled = on;
		show(false);
	}

	public boolean d() { return enabled; }

	/** Shows the pressed (true) or the normal/disabled look. */
	void show(boolean pressed) {}

	void activate() {
		if (enabled && sel != null) Selector.call(target, sel, this);
	}
}
