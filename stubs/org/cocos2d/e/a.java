// Stand-in for the engine's menu (CCMenu): a layer that hit-tests its items and fires them on release.
package org.cocos2d.e;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import org.cocos2d.f.g;

public class a extends org.cocos2d.d.a {
	private c pressed;
	private int pointer = -1;

	public static a a(c... items) {
		a m = new a();
		m.a(true);
		org.cocos2d.k.f s = org.cocos2d.f.c.e().f();
		m.setPosition(s.a / 2, s.b / 2);
		for (c it : items) m.addChild(it);
		return m;
	}

	/** Lays the items out side by side, centred on the menu origin, with the default padding. */
	public void b() { b(5); }

	public void b(float padding) {
		float x = -padding;
		for (c it : items()) x += it.getContentSize().a * it.getScaleX() + padding;
		x = -x / 2;
		for (c it : items()) {
			float w = it.getContentSize().a * it.getScaleX();
			it.setPosition(x + w / 2, 0);
			x += w + padding;
		}
	}

	/** Lays the items out in a column, centred on the menu origin. */
	public void a(float padding) {
		float y = -padding;
		for (c it : items()) y += it.getContentSize().b * it.getScaleY() + padding;
		y /= 2;
		for (c it : items()) {
			float h = it.getContentSize().b * it.getScaleY();
			it.setPosition(0, y - h / 2);
			y -= h + padding;
		}
	}

	private List<c> items() {
		ArrayList<c> l = new ArrayList<>();
		for (Object o : getChildren()) if (o instanceof c) l.add((c) o);
		return l;
	}

	private static boolean shown(g n) {
		for (; n != null; n = n.getParent()) if (!n.getVisible()) return false;
		return true;
	}

	private c hit(MotionEvent ev, int idx) {
		org.cocos2d.k.d w = org.cocos2d.f.c.e().convertToGL(ev.getX(idx), ev.getY(idx));
		List<c> l = items();
		for (int i = l.size() - 1; i >= 0; i--) {
			c it = l.get(i);
			if (!it.d() || !shown(it)) continue;
			org.cocos2d.k.d p = it.convertToNodeSpace(w.a, w.b);
			org.cocos2d.k.f s = it.getContentSize();
			if (p.a >= 0 && p.b >= 0 && p.a <= s.a && p.b <= s.b) return it;
		}
		return null;
	}

	/** Called by the director for every touch on the view. */
	public void touch(MotionEvent ev) {
		int act = ev.getActionMasked(), idx = ev.getActionIndex();
		if (act == MotionEvent.ACTION_DOWN) release(false);
		if ((act == MotionEvent.ACTION_DOWN || act == MotionEvent.ACTION_POINTER_DOWN) && pointer < 0) {
			c it = hit(ev, idx);
			if (it == null) return;
			pointer = ev.getPointerId(idx);
			press(it);
		} else if (act == MotionEvent.ACTION_MOVE && pointer >= 0) {
			int i = ev.findPointerIndex(pointer);
			if (i >= 0) press(hit(ev, i));
		} else if ((act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_POINTER_UP) && pointer == ev.getPointerId(idx)) {
			release(true);
		} else if (act == MotionEvent.ACTION_CANCEL) {
			release(false);
		}
	}

	private void press(c it) {
		if (it == pressed) return;
		if (pressed != null) pressed.show(false);
		pressed = it;
		if (it != null) it.show(true);
	}

	private void release(boolean fire) {
		c it = pressed;
		pointer = -1;
		press(null);
		if (fire && it != null && it.d() && shown(it)) it.activate();
	}
}
