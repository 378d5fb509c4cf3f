// Stand-in for the engine's size value type (CGSize).
package org.cocos2d.k;

public class f {
	public float a, b;

	public f(float w, float h) { a = w; b = h; }

	public float b() { return b; }
}
