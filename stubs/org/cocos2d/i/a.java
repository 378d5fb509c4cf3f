// Stand-in for the engine's sound engine (SoundEngine): no audio, it keeps the playback state.
package org.cocos2d.i;

import android.content.Context;
import java.util.HashSet;
import java.util.Set;

public class a {
	private static final a I = new a();
	private final Set<Integer> effects = new HashSet<>(), music = new HashSet<>();
	private int musicId = -1, lastEffect = -1, musicStarts;
	private boolean looping, paused;

	public static a a() { return I; }

	public void a(Context c, int rawId) { effects.add(rawId); }

	public void c(Context c, int rawId) { music.add(rawId); }

	public void b(Context c, int rawId) { lastEffect = rawId; }

	/** Plays music; the current music while it plays is left alone. */
	public void a(Context c, int rawId, boolean loop) {
		if (rawId == musicId && !paused) return;
		musicId = rawId;
		looping = loop;
		paused = false;
		musicStarts++;
	}

	public void b() { paused = true; }

	public void c() { paused = false; }

	public int getMusicId() { return musicId; }

	public boolean isLooping() { return looping; }

	public boolean isPaused() { return paused; }

	public int getLastEffect() { return lastEffect; }

	/** How many times music (re)started: repeated requests for the playing music do not count. */
	public int getMusicStarts() { return musicStarts; }

	public boolean isPreloaded(int rawId) { return effects.contains(rawId) || music.contains(rawId); }
}
