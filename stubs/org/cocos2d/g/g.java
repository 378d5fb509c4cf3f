// Stand-in for the engine's particle system (CCParticleSystem, gravity mode): emits, ages and draws particles.
package org.cocos2d.g;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import java.util.ArrayList;
import java.util.Random;

public class g extends org.cocos2d.f.g {
	/** duration (-1 forever), angle/var, life/var, start size/var, end size (-1 = start), rate per s */
	public float b_3 = -1, o, p, q_2, r, d_3, e_3, f = -1, B;
	public int E, z;
	/** emitter position variance */
	public org.cocos2d.k.d n = org.cocos2d.k.d.b();
	/** start colour/var, end colour/var */
	public Color4F s = new Color4F(), t = new Color4F(), u = new Color4F(), v = new Color4F();
	private float gx, gy, ra, rav, sp, spv, acc, el;
	private org.cocos2d.f.Texture tex;
	private boolean add;
	private final Random rnd = new Random();
	/** per particle: x, y (parent space), vx, vy, life, size, dsize, radial, r, g, b, a, dr, dg, db, da */
	private final ArrayList<float[]> ps = new ArrayList<>();
	private final org.cocos2d.a.h tick = this::age;

	public g(int count) { z = count; }

	public void a(org.cocos2d.k.d gravity) { gx = gravity.a; gy = gravity.b; }

	public void b(float radialAccel) { ra = radialAccel; }

	public void c(float var) { rav = var; }

	public void d(float speed) { sp = speed; }

	public void e(float var) { spv = var; }

	public void a(org.cocos2d.f.Texture tex) { this.tex = tex; }

	public void a(boolean additive) { add = additive; }

	@Override
	public void onEnter() {
		super.onEnter();
		schedule(tick);
	}

	private static float clamp(float x) { return Math.max(0, Math.min(1, x)); }

	private float rv(float x, float var) { return x + var * (rnd.nextFloat() * 2 - 1); }

	/**
	 * Only gravity and radial acceleration move particles here. The engine's gravity mode also
	 * applies tangential acceleration and start/end spin, which this stub does not have.
	 */
	private void age(float dt) {
		org.cocos2d.k.d at = getPositionRef();
		if (b_3 < 0 || (el += dt) < b_3) acc += B * dt;
		for (; acc >= 1; acc--) {
			float life = rv(q_2, r), a = (float) Math.toRadians(rv(o, p)), speed = rv(sp, spv), size = Math.max(0, rv(d_3, e_3));
			if (ps.size() >= z || life <= 0) continue;
			float[] q = {rv(at.a, n.a), rv(at.b, n.b), (float) Math.cos(a) * speed, (float) Math.sin(a) * speed, life, size,
					((f < 0 ? size : f) - size) / life, rv(ra, rav), 0, 0, 0, 0, 0, 0, 0, 0};
			for (int i = 0; i < 4; i++) {
				q[8 + i] = clamp(rv(s.at(i), t.at(i)));
				q[12 + i] = (clamp(rv(u.at(i), v.at(i))) - q[8 + i]) / life;
			}
			ps.add(q);
		}
		for (int k = ps.size() - 1; k >= 0; k--) {
			float[] q = ps.get(k);
			if ((q[4] -= dt) <= 0) { ps.remove(k); continue; }
			float dx = q[0] - at.a, dy = q[1] - at.b, l = (float) Math.hypot(dx, dy);
			if (l > 0) { dx = dx / l * q[7]; dy = dy / l * q[7]; }
			q[2] += (gx + dx) * dt;
			q[3] += (gy + dy) * dt;
			q[0] += q[2] * dt;
			q[1] += q[3] * dt;
			q[5] = Math.max(0, q[5] + q[6] * dt);
			for (int i = 8; i < 12; i++) q[i] = clamp(q[i] + q[i + 4] * dt);
		}
	}

	@Override
	protected void draw_(Canvas cv) {
		Bitmap b = tex == null ? null : tex.bitmap();
		if (b == null) return;
		org.cocos2d.k.d at = getPositionRef();
		Paint pt = new Paint(Paint.FILTER_BITMAP_FLAG);
		if (add) pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
		cv.save();
		cv.scale(1, -1);
		for (float[] q : ps) {
			float x = q[0] - at.a, y = at.b - q[1], h = q[5] / 2;
			pt.setAlpha((int) (q[11] * 255));
			pt.setColorFilter(new LightingColorFilter((int) (q[8] * 255) << 16 | (int) (q[9] * 255) << 8 | (int) (q[10] * 255), 0));
			cv.drawBitmap(b, null, new RectF(x - h, y - h, x + h, y + h), pt);
		}
		cv.restore();
	}
}
