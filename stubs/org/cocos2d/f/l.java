// Stand-in for the engine's sprite sheet (CCSpriteSheet): here a plain container node.
package org.cocos2d.f;

public class l extends g {
	/**
	 * The capacity is ignored and no batching happens. The engine's sheet draws its children
	 * through one texture atlas sized by that capacity.
	 */
	public static l spriteSheet(String imageFile, int capacity) {
		m.a().a(imageFile);
		return new l();
	}
}
