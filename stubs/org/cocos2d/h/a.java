// Stand-in for the engine's key delegate interface (CCKeyDelegateProtocol).
package org.cocos2d.h;

public interface a {
	boolean ccKeyDown(int keyCode, android.view.KeyEvent event);

	boolean ccKeyUp(int keyCode, android.view.KeyEvent event);
}
