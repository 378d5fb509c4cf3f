// Stand-in for the engine's texture cache (CCTextureCache): one Texture per asset image file.
package org.cocos2d.f;

import java.util.HashMap;

public class m {
	private static m shared;
	private final HashMap<String, Texture> map = new HashMap<>();

	public static m a() {
		if (shared == null) shared = new m();
		return shared;
	}

	public static void b() { shared = null; }

	public Texture a(String file) {
		Texture t = map.get(file);
		if (t == null) map.put(file, t = new Texture(file));
		return t;
	}

	public void b(String file) { map.remove(file); }
}
