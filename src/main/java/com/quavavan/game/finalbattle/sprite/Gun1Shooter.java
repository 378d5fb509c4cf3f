/*
 * Directional shot: when fired, it faces the given direction, moves to a point that far from where
 * it stands, becomes visible and marked as fired, and runs three timed steps ending in
 * ccsbulletMoveEnd.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.geometry.Direction;
import org.cocos2d.a.c.a;

import java.util.ArrayList;

public class Gun1Shooter extends DirectionalSprite {

	public Gun1Shooter(String frameName) {
		super(frameName);
		textureCache = org.cocos2d.f.k.a();
		aniFrames = new ArrayList();
	}

	@Override
	public void fire(Direction dir, float distance) {
		direction = dir;
		register(this);
		org.cocos2d.k.d position = offsetPoint(getPosition(),
				direction, distance);
		offsetPoint(getPosition(),
				direction, 530.0F);
		onDirectionChanged(direction);
		moveTo(position);
		this.setVisible(true);
		setFired(true);
		this.runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.p.a(
				0.1F, 10.0F, 1.0F), org.cocos2d.a.d.p
				.a(0.1F, 10.0F, 2.0F), org.cocos2d.a.d.p
				.a(0.1F, 1.0F, 0.1F),
				a.a(this, "ccsbulletMoveEnd")));
	}
}
