// Stand-in for the engine's texture (CCTexture2D): an asset image, decoded lazily, size known at once.
package org.cocos2d.f;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;

public class Texture {
	public final String file;
	public int w, h;
	private Bitmap bmp;
	private boolean tried;

	Texture(String file) {
		this.file = file;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = open(file)) {
			BitmapFactory.decodeStream(in, null, o);
			w = Math.max(o.outWidth, 0);
			h = Math.max(o.outHeight, 0);
		} catch (Exception ex) {
			android.util.Log.w("cocos2d", "image not loaded: " + file + " " + ex);
		}
	}

	static InputStream open(String file) throws java.io.IOException {
		return c.e().b().getAssets().open(file);
	}

	public boolean hasPremultipliedAlpha() { return true; }

	/**
	 * An Android Bitmap, decoded once on first call and null thereafter if that fails; engine
	 * textures live in OpenGL.
	 */
	public Bitmap bitmap() {
		if (bmp == null && !tried) {
			tried = true;
			try (InputStream in = open(file)) {
				bmp = BitmapFactory.decodeStream(in);
			} catch (Exception ex) {
				android.util.Log.w("cocos2d", "image not decoded: " + file + " " + ex);
			}
		}
		return bmp;
	}
}
