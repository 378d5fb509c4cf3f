// Stand-in for the engine's 3-byte colour value type (ccColor3B).
package org.cocos2d.k;

public class i {
	public static final i a = new i(255, 255, 255), e = new i(255, 0, 0);
	public int r, g, bl;

	public i(int r, int g, int b) { this.r = r; this.g = g; bl = b; }

	public static i a(int r, int g, int b) { return new i(r, g, b); }
}
