// Stand-in for the engine's toggle menu item (CCMenuItemToggle): cycles through its sub-items.
package org.cocos2d.e;

public class e extends c {
	private c[] items;
	private int index = -1;

	public static e a(Object target, String sel, c... items) {
		e t = new e();
		t.target = target;
		t.sel = sel;
		t.items = items;
		t.a(0);
		return t;
	}

	public int e() { return index; }

	/** Selects a sub-item without calling the selector. */
	public void a(int i) {
		if (i == index || i < 0 || i >= items.length) return;
		if (index >= 0) removeChild(items[index], false);
		index = i;
		c it = items[i];
		addChild(it);
		org.cocos2d.k.f s = it.getContentSize();
		setContentSize(s.a, s.b);
		it.setPosition(s.a / 2, s.b / 2);
	}

	@Override
	void show(boolean pressed) {
		if (items != null) items[index].show(pressed);
	}

	@Override
	void activate() {
		if (!d()) return;
		a((index + 1) % items.length);
		super.activate();
	}
}
