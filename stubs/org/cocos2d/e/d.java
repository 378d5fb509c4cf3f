// Stand-in for the engine's sprite menu item (CCMenuItemSprite): normal/selected/disabled images.
package org.cocos2d.e;

import org.cocos2d.f.i;

public class d extends c {
	private i normal, selected, disabled;

	public static d a(i normal, i selected) { return a(normal, selected, null, null, null); }

	public static d a(i normal, i selected, Object target, String sel) { return a(normal, selected, null, target, sel); }

	public static d a(i normal, i selected, i disabled, Object target, String sel) {
		d m = new d();
		m.target = target;
		m.sel = sel;
		m.normal = normal;
		m.selected = selected;
		m.disabled = disabled;
		for (i s : new i[] {normal, selected, disabled}) {
			if (s == null) continue;
			s.setAnchorPoint(0, 0);
			m.addChild(s);
		}
		org.cocos2d.k.f z = normal.getContentSize();
		m.setContentSize(z.a, z.b);
		m.show(false);
		return m;
	}

	@Override
	void show(boolean pressed) {
		if (normal == null) return;
		i on = !d() && disabled != null ? disabled : pressed && selected != null ? selected : normal;
		for (i s : new i[] {normal, selected, disabled}) if (s != null) s.setVisible(false);
		on.setVisible(true);
	}
}
