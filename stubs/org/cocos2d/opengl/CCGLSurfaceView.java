// Stand-in for the engine's GL surface view: a plain View that draws the running scene on a Canvas
// and passes touches to the director and keys to CCKeyDispatcher.
package org.cocos2d.opengl;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import org.cocos2d.events.CCKeyDispatcher;
import org.cocos2d.f.c;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFocus();
	}

	@Override
	protected void onDraw(Canvas cv) { c.e().draw(cv, getWidth(), getHeight()); }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		c.e().touch(ev);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		return CCKeyDispatcher.sharedDispatcher().dispatch(true, keyCode, ev) || super.onKeyDown(keyCode, ev);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent ev) {
		return CCKeyDispatcher.sharedDispatcher().dispatch(false, keyCode, ev) || super.onKeyUp(keyCode, ev);
	}
}
