/*
 * Animated projectile that flies along a quadratic Bezier curve and then bursts. Each launch
 * method registers it, builds a curve from the two points, and runs the curve (for some launches
 * together with a rotation) followed by a ccsbezierBoom callback. ccsbezierBoom plays a sound,
 * stops movement and plays the child boomEffect animation, which ends in ccsbulletMoveEnd and
 * returns the projectile to the pool.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.achievement.SoundManager;

import javax.microedition.khronos.opengles.GL10;

public class BezierProjectile extends AnimatedProjectile {
	private final String animationName="ccsbezierBoom";
	private GameSprite boomEffect;
	public BezierProjectile(String frame, String animName, int numFrames) {
		super(frame, animName, numFrames);
		
		boomEffect = new GameSprite("kong.png");
	
		// frames6 is refilled with eight bezierboom frames and a final kong.png frame for the
		// child boomEffect sprite, so the burst ends on the same frame the sprite starts with.
		frames6.clear();
		for (int i = 0; i <8; i++) {
			frames6.add(textureCache.c("bezierboom" + (i + 1) + ".png"));
		}
		frames6.add(textureCache.c("kong.png"));
		boomEffect.playFrames(animationName, frames6, GameConfig.stepSize);
		this.addChild(boomEffect);
	}
	
	/**
	 * The curve ends exactly at to, and the control point sits above the midpoint. Example: from
	 * (0, 0) and to (200, 0) give dstY 150, control point (100, 175) and end point (200, 0).
	 */
	protected void launchBezier(org.cocos2d.k.d from, org.cocos2d.k.d to) {
		direction = Direction.LEFTDOWNTHERAMP;
		Projectile.register(this);
		float srcX = from.a;
		float srcY = from.b;
		float dstX = to.a;
		float dstY = to.b + 150;
		org.cocos2d.k.a_2 bezier = new org.cocos2d.k.a_2();
		bezier.b = org.cocos2d.k.d.c(srcX, srcY);
		bezier.c = org.cocos2d.k.d.c(srcX + ((dstX - srcX) * .5f), srcY + ((dstY - srcY) * .5f) + 100);
		bezier.a = org.cocos2d.k.d.c(to.a, to.b);
		org.cocos2d.a.d.c bezierAction = org.cocos2d.a.d.c.a(1.2f, bezier);
		setVisible(true);
		setFired(true);
		playFrameLoop(animationKey);
		// The callback names animationName, which holds "ccsbezierBoom", so the burst starts as
		// soon as the 1.2 s curve finishes.
		runAction(org.cocos2d.a.d.q.a(bezierAction, org.cocos2d.a.c.a.a(this, animationName)));
	}
	
	public void launchBezierRotated(org.cocos2d.k.d from, org.cocos2d.k.d to, int additionalHeight) {
		Projectile.register(this);
		float srcX = from.a;
		float srcY = from.b;
		float dstX = to.a;
		float dstY = to.b + 150;
		org.cocos2d.k.a_2 bezier = new org.cocos2d.k.a_2();
		bezier.b = org.cocos2d.k.d.c(srcX, srcY);
		// The control point is raised by additionalHeight on top of the usual 100, and the end
		// point is 50 below to.
		bezier.c = org.cocos2d.k.d.c((dstX - srcX) * .5f + srcX, srcY + ((dstY - srcY) * .5f) + additionalHeight + 100);
		bezier.a = org.cocos2d.k.d.c(to.a, to.b-50);
		org.cocos2d.a.d.c bezierAction = org.cocos2d.a.d.c.a(1.2f, bezier);
		// Runs for the same 1.2 s as the curve and turns by -135 when the target lies left of the
		// source, +135 otherwise.
		org.cocos2d.a.d.n rotation = org.cocos2d.a.d.n.a(1.2f, ((dstX - srcX) < 0) ? -135:135);
		org.cocos2d.a.d.r spawner = org.cocos2d.a.d.r.a(bezierAction, rotation);
		setVisible(true);
		setFired(true);
		playFrameLoop(animationKey);
		runAction(org.cocos2d.a.d.q.a(spawner, org.cocos2d.a.c.a.a(this, animationName)));
	}
	
	@Override
	protected void a_() {
		// When the texture has premultiplied alpha, the blend is set to GL_SRC_ALPHA with GL_ONE,
		// which adds colour. Otherwise it uses standard alpha blending.
		if ((null != x()) && x().hasPremultipliedAlpha()) {
			K.a = GL10.GL_SRC_ALPHA;
			K.b = GL10.GL_ONE;
			this.setOpacityModifyRGB(true);
		} else {
			K.a = GL10.GL_SRC_ALPHA;
			K.b = GL10.GL_ONE_MINUS_SRC_ALPHA;
			this.setOpacityModifyRGB(false);
		}
	}
	
	public void launchBezierVertical(org.cocos2d.k.d from, org.cocos2d.k.d to, int additionalDistance) {
		Projectile.register(this);
		float srcX = from.a;
		float srcY = from.b;
		float dstX = to.a;
		float dstY = to.b;
		org.cocos2d.k.a_2 bezier = new org.cocos2d.k.a_2();
		// The curve starts 45 left of and 100 above from, and rises to a control point 320 above
		// the target before coming down onto it over 2 s.
		bezier.b = org.cocos2d.k.d.c(srcX - 45, srcY + 100);
		bezier.c = org.cocos2d.k.d.c(dstX, 320 + dstY);
		bezier.a = org.cocos2d.k.d.c(dstX, dstY);
		
		org.cocos2d.a.d.c bezierAction = org.cocos2d.a.d.c.a(2, bezier);
		org.cocos2d.a.d.n rotation = org.cocos2d.a.d.n.a(2, ((dstX - srcX) < 0) ? -90:90);
		org.cocos2d.a.d.r spawner = org.cocos2d.a.d.r.a(bezierAction, rotation);
		setVisible(true);
		setFired(true);
		playFrameLoop(animationKey);
		runAction(org.cocos2d.a.d.q.a(spawner, org.cocos2d.a.c.a.a(this, animationName)));
	}
	
	@Override
	public void reset() {
		super.reset();
		// Clears the rotation that launchBezierRotated and launchBezierVertical leave behind.
		this.setRotation(0);
	}
	
	public void ccsbezierBoom() {
		SoundManager.getInstance().playSound(29);
		// active goes false and the flight stops before the burst plays. The burst's callback then
		// runs ccsbulletMoveEnd, whose reset sets active back to true.
		active = false;
		this.stopAllActions();
		this.setRotation(0);
		boomEffect.playWithCallback(animationName, this, "ccsbulletMoveEnd");
	}

}
