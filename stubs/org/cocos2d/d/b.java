// Stand-in for the engine's scene (CCScene): the full-screen root node the director runs.
package org.cocos2d.d;

public class b extends org.cocos2d.f.g {
	public b() {
		ignoreAnchor_ = true;
		setAnchorPoint(0.5f, 0.5f);
		org.cocos2d.k.f s = org.cocos2d.f.c.e().f();
		setContentSize(s.a, s.b);
	}
}
