// Stand-in for the engine's sprite frame cache (CCSpriteFrameCache): frames read from asset plists.
package org.cocos2d.f;

import android.graphics.Rect;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class k {
	private static k shared;
	private static final Pattern ENTRY = Pattern.compile("<key>([^<]*)</key>\\s*<dict>(.*?)</dict>", Pattern.DOTALL);
	/**
	 * Only the frame rectangle of each entry is read. The offset, original size and rotated flag
	 * that the engine's cache also reads from the plist are ignored, so trimmed or rotated frames
	 * are drawn as plain rectangles.
	 */
	private static final Pattern FRAME = Pattern.compile("<key>frame</key>\\s*<string>\\s*\\{\\{([-\\d.]+),([-\\d.]+)\\},\\{([-\\d.]+),([-\\d.]+)\\}\\}");
	private final HashMap<String, j> frames = new HashMap<>();
	private final HashMap<String, ArrayList<String>> byPlist = new HashMap<>();

	public static k a() {
		if (shared == null) shared = new k();
		return shared;
	}

	public static void b() { shared = null; }

	public void a(String plist) {
		if (byPlist.containsKey(plist)) return;
		String xml;
		try (InputStream in = Texture.open(plist)) {
			xml = new String(in.readAllBytes(), "UTF-8");
		} catch (Exception ex) {
			android.util.Log.w("cocos2d", "plist not loaded: " + plist + " " + ex);
			return;
		}
		String tex = plist.substring(0, plist.lastIndexOf('.')) + ".png";
		ArrayList<String> names = new ArrayList<>();
		int start = xml.indexOf("<key>frames</key>");
		start = start < 0 ? 0 : xml.indexOf("<dict>", start) + 6;
		Matcher e = ENTRY.matcher(xml);
		e.region(start, xml.length());
		while (e.find()) {
			Matcher f = FRAME.matcher(e.group(2));
			if (!f.find()) continue;
			int x = (int) Float.parseFloat(f.group(1)), y = (int) Float.parseFloat(f.group(2));
			int w = (int) Float.parseFloat(f.group(3)), h = (int) Float.parseFloat(f.group(4));
			frames.put(e.group(1), new j(tex, new Rect(x, y, x + w, y + h)));
			names.add(e.group(1));
		}
		byPlist.put(plist, names);
	}

	public void b(String plist) {
		ArrayList<String> names = byPlist.remove(plist);
		if (names != null) for (String n : names) frames.remove(n);
	}

	public j c(String name) {
		j f = frames.get(name);
		if (f == null) android.util.Log.w("cocos2d", "unknown sprite frame: " + name);
		return f;
	}
}
