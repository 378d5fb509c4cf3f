// Stand-in for the engine's selector invocation: calls a public method by name via reflection.
package org.cocos2d.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public final class Selector {
	private static final HashMap<String, Method[]> cache = new HashMap<>();

	private Selector() {}

	/** Calls target.name(args) (matched by argument count, virtual dispatch); a missing method is logged. */
	public static void call(Object target, String name, Object... args) {
		if (target == null || name == null) {
			android.util.Log.w("cocos2d", "selector " + name + " on null target");
			return;
		}
		String key = target.getClass().getName() + "#" + name + "/" + args.length;
		Method[] ms = cache.get(key);
		if (ms == null) {
			ArrayList<Method> l = new ArrayList<>();
			for (Method m : target.getClass().getMethods()) {
				if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
				try { m.setAccessible(true); } catch (RuntimeException ignored) {}
				l.add(m);
			}
			cache.put(key, ms = l.toArray(new Method[0]));
		}
		for (Method m : ms) {
			try {
				m.invoke(target, args);
				return;
			} catch (InvocationTargetException e) {
				Throwable c = e.getCause();
				if (c instanceof RuntimeException) throw (RuntimeException) c;
				if (c instanceof Error) throw (Error) c;
				throw new RuntimeException(c);
			} catch (ReflectiveOperationException | IllegalArgumentException e) {
				// argument types do not fit this overload: try the next one
			}
		}
		android.util.Log.w("cocos2d", "no method " + name + "/" + args.length + " on " + target.getClass().getName());
	}
}
