// Stand-in for the engine's Animation: a named list of sprite frames with a per-frame delay.
package org.cocos2d.f;

import java.util.ArrayList;

public class a {
	public String name;
	public float delay;
	public ArrayList<j> frames;

	@SuppressWarnings("unchecked")
	public static a a(String name, float delay, ArrayList frames) {
		a x = new a();
		x.name = name;
		x.delay = delay;
		x.frames = frames == null ? new ArrayList<j>() : new ArrayList<j>(frames);
		return x;
	}
}
