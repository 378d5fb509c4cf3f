// Stand-in for the engine's sprite frame (CCSpriteFrame): a region of an asset image.
package org.cocos2d.f;

import android.graphics.Rect;

public class j {
	public final String texture;
	public final Rect rect;
	public final float w, h;

	public j(String texture, Rect rect) {
		this.texture = texture;
		this.rect = rect;
		w = rect.width();
		h = rect.height();
	}
}
