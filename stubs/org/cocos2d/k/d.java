// Stand-in for the engine's point value type (CGPoint).
package org.cocos2d.k;

public class d {
	public float a, b;

	public d(float x, float y) { a = x; b = y; }

	public static d b() { return new d(0, 0); }

	public static d c(float x, float y) { return new d(x, y); }

	public void b(float x, float y) { a = x; b = y; }

	@Override
	public String toString() { return "(" + a + "," + b + ")"; }
}
