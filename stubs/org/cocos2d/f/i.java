// Stand-in for the engine's sprite (CCSprite): shows a sprite frame (a region of an asset image).
package org.cocos2d.f;

import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import java.util.HashMap;

public class i extends g {
	protected org.cocos2d.k.h K = new org.cocos2d.k.h(770, 771);
	private j frame;
	private Texture tex;
	private final HashMap<String, a> anims = new HashMap<>();
	private boolean flipX;
	private int opacity = 255;
	private org.cocos2d.k.i color = org.cocos2d.k.i.a;

	public i() {
		setAnchorPoint(0.5f, 0.5f);
		a_();
	}

	public i(String image) {
		setAnchorPoint(0.5f, 0.5f);
		Texture t = m.a().a(image);
		c(new j(image, new Rect(0, 0, t.w, t.h)));
	}

	public i(String name, boolean isFrameName) {
		this(isFrameName ? k.a().c(name) : new j(name, new Rect(0, 0, m.a().a(name).w, m.a().a(name).h)));
	}

	public i(j f) {
		setAnchorPoint(0.5f, 0.5f);
		c(f);
	}

	public static i a(j f) { return new i(f); }

	public static i a(String name, boolean isFrameName) { return new i(name, isFrameName); }

	/** Texture rect: origin in the image (y down), size = frame size. */
	public org.cocos2d.k.e t() {
		return frame == null ? org.cocos2d.k.e.a() : org.cocos2d.k.e.a(frame.rect.left, frame.rect.top, frame.w, frame.h);
	}

	public Texture x() { return tex; }

	protected void a_() {
		K.a = tex != null && tex.hasPremultipliedAlpha() ? 1 : 770;
		K.b = 771;
	}

	public void a(org.cocos2d.k.h f) { K.a = f.a; K.b = f.b; }

	public void a(a anim) { anims.put(anim.name, anim); }

	public a e(String name) { return anims.get(name); }

	public void c(j f) {
		frame = f;
		tex = m.a().a(f.texture);
		setContentSize(f.w, f.h);
		a_();
	}

	public j getDisplayFrame() { return frame; }

	public void c(boolean flip) { flipX = flip; }

	public void setOpacity(int o) { opacity = o; }

	public int getOpacity() { return opacity; }

	/** Only matters for GL colour blending; the Canvas drawing needs nothing. */
	public void setOpacityModifyRGB(boolean b) {}

	public void setColor(org.cocos2d.k.i c) { color = c; }

	@Override
	protected void draw_(Canvas cv) {
		android.graphics.Bitmap bmp = frame == null ? null : m.a().a(frame.texture).bitmap();
		if (bmp == null || opacity <= 0) return;
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		p.setAlpha(Math.min(opacity, 255));
		if (color.r != 255 || color.g != 255 || color.bl != 255)
			p.setColorFilter(new LightingColorFilter(0xff000000 | color.r << 16 | color.g << 8 | color.bl, 0));
		// Blending here checks only the destination factor: a destination of 1 switches to
		// additive drawing, and every other pair draws with ordinary alpha over the canvas. The
		// engine's sprite passes both factors of its blend function to GL, so other blend pairs
		// look different here.
		if (K.b == 1) p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
		cv.save();
		cv.translate(flipX ? frame.w : 0, frame.h);
		cv.scale(flipX ? -1 : 1, -1);
		cv.drawBitmap(bmp, frame.rect, new RectF(0, 0, frame.w, frame.h), p);
		cv.restore();
	}
}
