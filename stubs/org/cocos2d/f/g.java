// Stand-in for the engine's scene-graph node (CCNode): tree, geometry, scheduler and actions.
package org.cocos2d.f;

import android.graphics.Canvas;
import android.graphics.Matrix;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.cocos2d.a.Action;
import org.cocos2d.a.Selector;
import org.cocos2d.k.d;
import org.cocos2d.k.e;

public class g {
	private static int keep; // > 0 while a child leaves through removeChild(child, false)
	protected g parent_;
	private final ArrayList<g> kids = new ArrayList<>();
	private final d pos = new d(0, 0);
	private float ax, ay, sx = 1, sy = 1, rot, cw, ch;
	private int z, tag = -1;
	private boolean visible = true, running, paused;
	/** Layers, scenes and menus are placed by their origin whatever their anchor. */
	protected boolean ignoreAnchor_;
	private final ArrayList<org.cocos2d.a.h> cbs = new ArrayList<>();
	private final LinkedHashMap<String, float[]> timers = new LinkedHashMap<>();
	private final ArrayList<Action> actions = new ArrayList<>();

	// ---- tree
	public void addChild(g c) { addChild(c, c.z); }

	public void addChild(g c, int zOrder) {
		if (c.parent_ != null) c.parent_.removeChild(c, false);
		c.z = zOrder;
		int i = kids.size();
		while (i > 0 && kids.get(i - 1).z > zOrder) i--;
		kids.add(i, c);
		c.parent_ = this;
		if (running) c.onEnter();
	}

	public void removeChild(g c, boolean cleanup) {
		if (c == null || !removeId(kids, c)) return;
		if (c.running) {
			if (!cleanup) keep++;
			try { c.onExit(); } finally { if (!cleanup) keep--; }
		}
		if (cleanup) c.cleanup();
		c.parent_ = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (g c : new ArrayList<>(kids)) removeChild(c, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent_ != null) parent_.removeChild(this, cleanup);
	}

	public void removeSelf() { removeFromParentAndCleanup(true); }

	public List getChildren() { return kids; }

	public g getChildByTag(int t) {
		for (g c : kids) if (c.tag == t) return c;
		return null;
	}

	public g getParent() { return parent_; }

	public boolean isRunning() { return running; }

	// ---- geometry
	public void setPosition(float x, float y) { pos.a = x; pos.b = y; }

	public void setPosition(d p) { setPosition(p.a, p.b); }

	public d getPosition() { return new d(pos.a, pos.b); }

	public d getPositionRef() { return pos; }

	public void setAnchorPoint(float x, float y) { ax = x; ay = y; }

	public d getAnchorPoint() { return new d(ax, ay); }

	public void setScale(float s) { sx = sy = s; }

	public void setScaleX(float s) { sx = s; }

	public void setScaleY(float s) { sy = s; }

	public float getScaleX() { return sx; }

	public float getScaleY() { return sy; }

	public void setRotation(float deg) { rot = deg; }

	public float getRotation() { return rot; }

	public void setVisible(boolean v) { visible = v; }

	public boolean getVisible() { return visible; }

	public void setTag(int t) { tag = t; }

	public int getTag() { return tag; }

	public org.cocos2d.k.f getContentSize() { return new org.cocos2d.k.f(cw, ch); }

	public void setContentSize(float w, float h) { cw = w; ch = h; }

	/** Node space (content bottom-left origin) to parent space: {a, b, c, d, tx, ty}. */
	float[] local() {
		double r = Math.toRadians(rot);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		float px = ignoreAnchor_ ? 0 : ax * cw, py = ignoreAnchor_ ? 0 : ay * ch;
		float a = cos * sx, b = -sin * sx, c = sin * sy, dd = cos * sy;
		return new float[] {a, b, c, dd, pos.a - a * px - c * py, pos.b - b * px - dd * py};
	}

	private float[] world() {
		float[] m = local();
		for (g p = parent_; p != null; p = p.parent_) m = mul(p.local(), m);
		return m;
	}

	private static float[] mul(float[] p, float[] m) {
		return new float[] {p[0] * m[0] + p[2] * m[1], p[1] * m[0] + p[3] * m[1], p[0] * m[2] + p[2] * m[3],
				p[1] * m[2] + p[3] * m[3], p[0] * m[4] + p[2] * m[5] + p[4], p[1] * m[4] + p[3] * m[5] + p[5]};
	}

	public e getBoundingBox() {
		float[] m = local();
		float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			float x = (i & 1) * cw, y = (i >> 1) * ch;
			float wx = m[0] * x + m[2] * y + m[4], wy = m[1] * x + m[3] * y + m[5];
			x0 = Math.min(x0, wx); x1 = Math.max(x1, wx); y0 = Math.min(y0, wy); y1 = Math.max(y1, wy);
		}
		return new e(x0, y0, x1 - x0, y1 - y0);
	}

	public d convertToWorldSpace(float x, float y) {
		float[] m = world();
		return new d(m[0] * x + m[2] * y + m[4], m[1] * x + m[3] * y + m[5]);
	}

	public d convertToNodeSpace(float x, float y) {
		float[] m = world();
		float det = m[0] * m[3] - m[2] * m[1];
		if (det == 0) return new d(0, 0);
		x -= m[4]; y -= m[5];
		return new d((m[3] * x - m[2] * y) / det, (m[0] * y - m[1] * x) / det);
	}

	// ---- actions
	public void runAction(Action a) {
		removeId(actions, a);
		a.start(this);
		actions.add(a);
	}

	public void stopAllActions() {
		Action[] all = actions.toArray(new Action[0]);
		actions.clear();
		for (Action a : all) a.stop();
	}

	public void stopAction(int t) {
		for (Action a : actions.toArray(new Action[0])) if (a.tag == t && removeId(actions, a)) a.stop();
	}

	// ---- scheduler
	public void schedule(String sel) { schedule(sel, 0); }

	public void schedule(String sel, float interval) {
		float[] t = timers.get(sel);
		if (t == null) timers.put(sel, new float[] {interval, 0});
		else t[0] = interval;
	}

	public void unschedule(String sel) { timers.remove(sel); }

	public void schedule(org.cocos2d.a.h cb) {
		if (indexId(cbs, cb) < 0) cbs.add(cb);
	}

	public void unschedule(org.cocos2d.a.h cb) { removeId(cbs, cb); }

	public void pauseSchedulerAndActions() { paused = true; }

	public void resumeSchedulerAndActions() { paused = false; }

	private void cleanup() {
		clean();
		for (g c : new ArrayList<>(kids)) c.cleanup();
	}

	// ---- lifecycle
	public void onEnter() {
		for (g c : new ArrayList<>(kids)) if (c.parent_ == this) c.onEnter();
		paused = false;
		running = true;
	}

	public void onExit() {
		running = false;
		for (g c : new ArrayList<>(kids)) if (c.parent_ == this) c.onExit();
		// Unless the node leaves through removeChild(child, false), exiting here stops its actions
		// and drops its timers and update callbacks, so a scene that is exited and later entered
		// again has lost them; the engine's onExit only pauses them until the next onEnter.
		if (keep == 0) clean();
	}

	private void clean() {
		stopAllActions();
		timers.clear();
		cbs.clear();
	}

	/** One frame of this node's update callbacks, timers and actions. */
	void frameStep(float dt) {
		if (!live()) return;
		for (org.cocos2d.a.h cb : cbs.toArray(new org.cocos2d.a.h[0])) if (live() && indexId(cbs, cb) >= 0) cb.a(dt);
		for (Map.Entry<String, float[]> en : new ArrayList<>(timers.entrySet())) {
			float[] t = en.getValue();
			if (!live() || timers.get(en.getKey()) != t) continue;
			t[1] += dt;
			if (t[1] < t[0]) continue;
			float el = t[1];
			t[1] = 0;
			Selector.call(this, en.getKey(), el);
		}
		for (Action a : actions.toArray(new Action[0])) {
			if (!live() || indexId(actions, a) < 0) continue;
			a.step(dt);
			if (a.isDone() && removeId(actions, a)) a.stop();
		}
	}

	private boolean live() { return running && !paused; }

	void collect(List<g> out) {
		out.add(this);
		for (g c : kids) c.collect(out);
	}

	// ---- drawing
	void visit(Canvas cv) {
		if (!visible) return;
		float[] m = local();
		Matrix mx = new Matrix();
		mx.setValues(new float[] {m[0], m[2], m[4], m[1], m[3], m[5], 0, 0, 1});
		cv.save();
		cv.concat(mx);
		int i = 0;
		for (; i < kids.size() && kids.get(i).z < 0; i++) kids.get(i).visit(cv);
		draw_(cv);
		for (; i < kids.size(); i++) kids.get(i).visit(cv);
		cv.restore();
	}

	/** Draws this node's own content in its node space (y up, origin at content bottom-left). */
	protected void draw_(Canvas cv) {}

	// ---- identity collections (game classes override equals)
	static <T> int indexId(List<T> l, Object o) {
		for (int i = 0; i < l.size(); i++) if (l.get(i) == o) return i;
		return -1;
	}

	static <T> boolean removeId(List<T> l, Object o) {
		int i = indexId(l, o);
		if (i >= 0) l.remove(i);
		return i >= 0;
	}
}
