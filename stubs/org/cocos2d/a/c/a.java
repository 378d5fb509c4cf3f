// Stand-in for the engine's CallFunc: calls target.sel() once.
package org.cocos2d.a.c;

import org.cocos2d.a.InstantAction;

public class a extends InstantAction {
	protected Object o;
	protected String s;

	public static a a(Object target, String sel) {
		a x = new a();
		x.o = target;
		x.s = sel;
		return x;
	}

	protected void fire() { org.cocos2d.a.Selector.call(o, s); }
}
