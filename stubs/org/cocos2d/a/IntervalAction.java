// Stand-in for the engine's interval action base: update(p) with p going 0..1 over the duration.
package org.cocos2d.a;

public class IntervalAction extends FiniteTimeAction {
	public IntervalAction(float d) { super(d); }

	public void step(float dt) {
		ran = true;
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	public void update(float p) {}
}
