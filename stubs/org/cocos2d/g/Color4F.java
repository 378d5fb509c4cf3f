// Stand-in for the engine's RGBA float colour (ccColor4F): a r, b g, c b, d alpha, 0..1.
package org.cocos2d.g;

public class Color4F {
	public float a, b, c, d;

	float at(int i) { return i == 0 ? a : i == 1 ? b : i == 2 ? c : d; }
}
