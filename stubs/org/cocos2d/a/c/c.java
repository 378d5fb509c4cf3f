// Stand-in for the engine's CallFuncND: calls target.sel(node running the action, data) once.
package org.cocos2d.a.c;

public class c extends a {
	private Object data;

	public static c a(Object target, String sel, Object data) {
		c x = new c();
		x.o = target;
		x.s = sel;
		x.data = data;
		return x;
	}

	protected void fire() { org.cocos2d.a.Selector.call(o, s, target, data); }
}
