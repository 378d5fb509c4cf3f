// Stand-in for the engine's action base: runs on a target node, stepped by the node each frame.
package org.cocos2d.a;

public abstract class Action {
	protected org.cocos2d.f.g target;
	public int tag = -1;

	public void a(int tag) { this.tag = tag; }

	public void start(org.cocos2d.f.g t) { target = t; }

	public abstract void step(float dt);

	public abstract boolean isDone();

	public void stop() { target = null; }
}
