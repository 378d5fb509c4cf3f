// Stand-in for the engine's bitmap-font label (CCBitmapFontAtlas): holds its string and draws it as
// text with the font asset, which is a TrueType font stored under the .fnt name.
package org.cocos2d.opengl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import java.util.HashMap;

public class CCBitmapFontAtlas extends org.cocos2d.f.g {
	/**
	 * Every font gets this one fixed text size. The engine's bitmap font takes its glyph sizes
	 * from the .fnt file.
	 */
	private static final float SIZE = 24;
	private static final HashMap<String, Typeface> fonts = new HashMap<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text;

	public static CCBitmapFontAtlas bitmapFontAtlas(String text, String fnt) {
		CCBitmapFontAtlas l = new CCBitmapFontAtlas();
		Typeface tf = fonts.get(fnt);
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(org.cocos2d.f.c.e().b().getAssets(), fnt);
			} catch (RuntimeException ex) {
				android.util.Log.w("cocos2d", "font not loaded: " + fnt + " " + ex);
				tf = Typeface.DEFAULT;
			}
			fonts.put(fnt, tf);
		}
		l.paint.setTypeface(tf);
		l.paint.setTextSize(SIZE);
		l.paint.setColor(0xffffffff);
		l.setAnchorPoint(0.5f, 0.5f);
		l.setString(text);
		return l;
	}

	public void setString(String s) {
		text = s == null ? "" : s;
		Paint.FontMetrics fm = paint.getFontMetrics();
		float h = fm.descent - fm.ascent;
		setContentSize(paint.measureText(text), h > 0 ? h : SIZE);
	}

	public String getString() { return text; }

	public void setColor(org.cocos2d.k.i c) { paint.setColor(0xff000000 | c.r << 16 | c.g << 8 | c.bl); }

	@Override
	protected void draw_(Canvas cv) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		cv.save();
		cv.scale(1, -1);
		cv.drawText(text, 0, -fm.descent, paint);
		cv.restore();
	}
}
