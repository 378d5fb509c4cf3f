// Stand-in for the engine's instant action base: fires once on its first step.
package org.cocos2d.a;

public abstract class InstantAction extends FiniteTimeAction {
	protected InstantAction() { super(0); }

	public void step(float dt) {
		if (ran) return;
		ran = true;
		elapsed = dt;
		fire();
	}

	protected abstract void fire();
}
