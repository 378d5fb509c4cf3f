// Stand-in for the engine's rectangle value type (CGRect): origin a, size b.
package org.cocos2d.k;

public class e {
	public d a;
	public f b;

	public e(float x, float y, float w, float h) { a = new d(x, y); b = new f(w, h); }

	public static e a(float x, float y, float w, float h) { return new e(x, y, w, h); }

	public static e a() { return new e(0, 0, 0, 0); }

	public static e b() { return new e(0, 0, 0, 0); }

	public static boolean a(e r, d p) {
		return p.a >= r.a.a && p.a <= r.a.a + r.b.a && p.b >= r.a.b && p.b <= r.a.b + r.b.b;
	}

	public static boolean b(e r, e s) {
		return !(r.a.a + r.b.a < s.a.a || s.a.a + s.b.a < r.a.a || r.a.b + r.b.b < s.a.b || s.a.b + s.b.b < r.a.b);
	}

	/** Segment p-q touches the rect (Liang-Barsky clipping). */
	public static boolean a(e r, d p, d q) {
		float t0 = 0, t1 = 1, dx = q.a - p.a, dy = q.b - p.b;
		float[] pp = {-dx, dx, -dy, dy};
		float[] qq = {p.a - r.a.a, r.a.a + r.b.a - p.a, p.b - r.a.b, r.a.b + r.b.b - p.b};
		for (int i = 0; i < 4; i++) {
			if (pp[i] == 0) {
				if (qq[i] < 0) return false;
			} else {
				float t = qq[i] / pp[i];
				if (pp[i] < 0) t0 = Math.max(t0, t); else t1 = Math.min(t1, t);
				if (t0 > t1) return false;
			}
		}
		return true;
	}
}
