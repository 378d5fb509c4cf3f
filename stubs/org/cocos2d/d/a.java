// Stand-in for the engine's layer (CCLayer): a full-screen node that can receive touches.
package org.cocos2d.d;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class a extends org.cocos2d.f.g {
	private boolean touch;

	public a() {
		ignoreAnchor_ = true;
		setAnchorPoint(0.5f, 0.5f);
		org.cocos2d.k.f s = org.cocos2d.f.c.e().f();
		setContentSize(s.a, s.b);
	}

	/** Touch input on/off. */
	public void a(boolean on) { touch = on; }

	public boolean isTouchEnabled() { return touch; }

	public boolean ccTouchesBegan(MotionEvent e) { return false; }

	public boolean ccTouchesMoved(MotionEvent e) { return false; }

	public boolean ccTouchesEnded(MotionEvent e) { return false; }

	public boolean ccKeyDown(int keyCode, KeyEvent e) { return false; }
}
