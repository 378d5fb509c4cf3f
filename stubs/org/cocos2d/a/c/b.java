// Stand-in for the engine's CallFuncN: calls target.sel(node running the action) once.
package org.cocos2d.a.c;

public class b extends a {
	public static b b(Object target, String sel) {
		b x = new b();
		x.o = target;
		x.s = sel;
		return x;
	}

	protected void fire() { org.cocos2d.a.Selector.call(o, s, target); }
}
