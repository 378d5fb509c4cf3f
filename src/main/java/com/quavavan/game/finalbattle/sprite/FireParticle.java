/*
 * Fire particle effect that starts at a preset position and can be sent along a curve. The
 * constructor sets the emitter's fields and its fire.png texture, and launchParticles moves it
 * over 1.35 s. At the end it removes itself from its parent, so each instance serves one launch.
 */
package com.quavavan.game.finalbattle.sprite;

import org.cocos2d.a.c.a;

//fire.png
public class FireParticle extends org.cocos2d.g.g {
	protected FireParticle() {
		// The no-argument form passes 200 to the int constructor.
		this(200);
	}

	protected FireParticle(int mp) {
		super(mp);

		b_3 =-1;
		E = 0;

		a(org.cocos2d.k.d.b());

		b(0);
		c(0);

		d(15);
		e(3);

		o = 90;
		p = 5;

		setPosition(org.cocos2d.k.d.c(org.cocos2d.f.c.e().f().a / 2, 0));

		n = org.cocos2d.k.d.c(20, 0);

		q_2 = 4.5f;
		r = 1;

		d_3 = 35;
		e_3 = 5;

		f = -1;

		B = z / q_2;

		s.a = 0.8f;
		s.b = 0.8f;
		s.c = 0.8f;
		s.d = 1;

		t.a = 0.02f;
		t.b = 0.02f;
		t.c = 0.02f;
		t.d = 0;

		u.a = 0;
		u.b = 0;
		u.c = 0;
		u.d = 1;

		v.a = 0;
		v.b = 0;
		v.c = 0;
		v.d = 0;

		a(org.cocos2d.f.m.a().a("fire.png"));
		a(false);
	}
	public static FireParticle create() {
		return new FireParticle();
	}
	public void launchParticles( org.cocos2d.k.d from, org.cocos2d.k.d to, int additionalHeight) {
		float srcX = from.a;
		float srcY = from.b;
		float dstX = to.a;
		float dstY = to.b + 150;
		float offset = 5;
		// The emitter starts 5 above from, while the curve's first point is from itself.
		setPosition(srcX, offset + srcY);
		org.cocos2d.k.a_2 bezier = new org.cocos2d.k.a_2();
		bezier.b = org.cocos2d.k.d.c(srcX, srcY);
		// This is the same curve as BezierProjectile.launchBezierRotated: dstY is raised by 150
		// for the control point, the control point gets additionalHeight plus 100, and the end
		// point sits 50 below to.
		bezier.c = org.cocos2d.k.d.c(srcX + ((dstX - srcX) * .5f), srcY + ((dstY - srcY) * .5f) + additionalHeight + 100);
		bezier.a = org.cocos2d.k.d.c(to.a, to.b-50);
				
		org.cocos2d.a.d.c bezierAction = org.cocos2d.a.d.c.a(1.35f, bezier);
		runAction(org.cocos2d.a.d.q.a(bezierAction, a.a(this, "ccspaiticleOver")));
	}
	
	public void ccspaiticleOver() {
		this.removeFromParentAndCleanup(true);
	}
	
}
