// Stand-in for the engine's finite-time action base: duration and elapsed time in seconds.
package org.cocos2d.a;

public abstract class FiniteTimeAction extends Action {
	public float duration, elapsed;
	protected boolean ran;

	protected FiniteTimeAction(float d) { duration = d > 0 ? d : 0; }

	public void start(org.cocos2d.f.g t) { super.start(t); elapsed = 0; ran = false; }

	public boolean isDone() { return ran && elapsed >= duration; }

	/** Time of the last step left over once done, handed on to the next action of a chain. */
	public float over() { return Math.max(0, elapsed - duration); }
}
