// Stand-in for the engine's TMX tile layer (CCTMXLayer): the GID grid, row 0 at the top; draws its tiles.
package org.cocos2d.d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class c extends org.cocos2d.f.g {
	private final h map;
	private final int w, hgt;
	private final int[] gids;

	c(h map, int w, int hgt, String csv) {
		this.map = map;
		this.w = w;
		this.hgt = hgt;
		gids = new int[w * hgt];
		String[] v = csv.trim().split("[\\s,]+");
		for (int i = 0; i < gids.length && i < v.length; i++) gids[i] = v[i].isEmpty() ? 0 : (int) Long.parseLong(v[i]);
		setContentSize(w * map.tw, hgt * map.th);
	}

	/** GID at (col, row); 0 outside the map. */
	public int a(org.cocos2d.k.d p) {
		double x = Math.floor(p.a), y = Math.floor(p.b);
		return x >= 0 && y >= 0 && x < w && y < hgt ? gids[(int) y * w + (int) x] : 0;
	}

	@Override
	protected void draw_(Canvas cv) {
		// Tiles are painted straight onto the Canvas each draw; the engine's TMX layer is a sprite
		// batch with tile sprites.
		cv.save();
		cv.translate(0, hgt * map.th);
		cv.scale(1, -1);
		for (int i = 0; i < gids.length; i++) {
			int gid = gids[i] & 0x1fffffff;
			Object[] s = null;
			for (Object[] t : map.sets) if ((int) t[0] <= gid) s = t;
			if (gid == 0 || s == null || s[3] == null) continue;
			Bitmap b = org.cocos2d.f.m.a().a((String) s[3]).bitmap();
			int tw = (int) s[1], th = (int) s[2], per = b == null ? 0 : b.getWidth() / tw, k = gid - (int) s[0];
			if (per <= 0) continue;
			int x = i % w * map.tw, y = i / w * map.th + map.th - th;
			cv.drawBitmap(b, new Rect(k % per * tw, k / per * th, k % per * tw + tw, k / per * th + th),
					new Rect(x, y, x + tw, y + th), null);
		}
		cv.restore();
	}
}
