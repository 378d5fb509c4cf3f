// Stand-in for the engine's blend function value type (ccBlendFunc): a = src, b = dst.
package org.cocos2d.k;

public class h {
	public int a, b;

	public h(int src, int dst) { a = src; b = dst; }
}
