// Stand-in for the engine's key dispatcher: hands the game view's key events to the delegates.
package org.cocos2d.events;

import android.view.KeyEvent;
import java.util.ArrayList;
import org.cocos2d.h.a;

public class CCKeyDispatcher {
	private static final CCKeyDispatcher I = new CCKeyDispatcher();
	private final ArrayList<a> delegates = new ArrayList<>();
	private final ArrayList<Integer> priorities = new ArrayList<>();

	public static CCKeyDispatcher sharedDispatcher() { return I; }

	/** Lower priority values are asked first. */
	public void addDelegate(a d, int priority) {
		for (a x : delegates) if (x == d) return;
		int i = 0;
		while (i < priorities.size() && priorities.get(i) <= priority) i++;
		delegates.add(i, d);
		priorities.add(i, priority);
	}

	public void removeAllDelegates() {
		delegates.clear();
		priorities.clear();
	}

	/** True if a delegate consumed the event. */
	public boolean dispatch(boolean down, int keyCode, KeyEvent ev) {
		for (a d : new ArrayList<>(delegates)) if (down ? d.ccKeyDown(keyCode, ev) : d.ccKeyUp(keyCode, ev)) return true;
		return false;
	}
}
