// Stand-in for the engine's per-frame update callback interface (UpdateCallback).
package org.cocos2d.a;

public interface h {
	void a(float dt);
}
