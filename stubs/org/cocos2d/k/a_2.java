// Stand-in for the engine's bezier configuration (ccBezierConfig): a end, b/c control points.
package org.cocos2d.k;

public class a_2 {
	public d a = d.b(), b = d.b(), c = d.b();
}
