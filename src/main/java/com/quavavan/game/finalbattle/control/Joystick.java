/*
 * Tracks one pointer that first lands inside the base circle and turns its offset from the centre
 * into a Direction. ccTouchesBegan claims a pointer id only while none is held, then hands the
 * event to ccTouchesMoved, which clamps the knob and recomputes the direction. ccTouchesEnded
 * frees the stick when that pointer lifts or on any cancel, recentring the knob and resetting to
 * MIDDLE. init must run before touches arrive, because it sets the radius, which stays 0 until
 * then.
 */
package com.quavavan.game.finalbattle.control;

import android.view.MotionEvent;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.AngleMath;
import com.quavavan.game.finalbattle.geometry.Direction;

/**
 * On-screen stick: a touch layer of its own, placed at the centre. A touch that starts on the base
 * is held until it lifts; the knob follows it within the base radius and its offset gives the
 * direction.
 */
public class Joystick extends org.cocos2d.d.a {
	// index of the held pointer in the latest event, -1 when none
	public int activePointerIndex = -1;
	/**
	 * Stable id of the held pointer, -1 when free; a pointer's index can change between events, so
	 * each event finds the index again from this id.
	 */
	private int pointerId = -1;
	private org.cocos2d.k.d center;
	private org.cocos2d.f.i base;
	private org.cocos2d.f.i knob;
	private float radius;
	private Direction direction = Direction.MIDDLE;

	public Joystick(org.cocos2d.k.d center, org.cocos2d.f.j baseFrame, org.cocos2d.f.j knobFrame) {
		this.center = center;
		base = org.cocos2d.f.i.a(baseFrame);
		knob = org.cocos2d.f.i.a(knobFrame);
	}

	public void init() {
		setPosition(center);
		addChild(base);
		addChild(knob);
		// Half of base.t().b.a; a new touch farther than this from the centre is never claimed,
		// and a held touch's knob stops at this distance.
		radius = base.t().b.a / 2;
		a(true);
	}

	public Direction getDirection() {
		return direction;
	}

	// Offset of pointer i from the centre in node space (undoing the layer's y scale).
	private org.cocos2d.k.d offset(MotionEvent event, int i) {
		// Screen x is scaled into game units; y is scaled and flipped against screenHeight because
		// touch y grows downward, then the centre is subtracted and y is divided by this layer's y
		// scale.
		return org.cocos2d.k.d.c(event.getX(i) * GameConfig.scaleX - center.a,
				(GameConfig.screenHeight - event.getY(i) * GameConfig.scaleY - center.b) / getScaleY());
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		int i = event.getActionIndex();
		org.cocos2d.k.d p = offset(event, i);
		// A second finger landing while one is held is ignored, so the stick keeps its first
		// owner.
		if (pointerId < 0 && Math.hypot(p.a, p.b) <= radius)
			pointerId = event.getPointerId(i);
		// Runs the move logic at once, so the knob and direction follow the press without waiting
		// for a move event.
		return ccTouchesMoved(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// Looked up again on every event; it is -1 when nothing is held or when the held pointer
		// is not in this event.
		activePointerIndex = pointerId < 0 ? -1 : event.findPointerIndex(pointerId);
		if (activePointerIndex < 0)
			return false;
		org.cocos2d.k.d p = offset(event, activePointerIndex);
		float len = (float) Math.hypot(p.a, p.b);
		// Clamps to the rim and keeps the angle: an offset (60, 80) with radius 50 has len 100 and
		// becomes (30, 40); len > radius also rules out dividing by zero.
		if (len > radius)
			p = org.cocos2d.k.d.c(p.a * radius / len, p.b * radius / len);
		knob.setPosition(p);
		// Measured from the layer origin to the clamped offset, which is the same as from the
		// centre to the finger.
		direction = AngleMath.directionBetween(org.cocos2d.k.d.b(), p);
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		int action = event.getActionMasked();
		// A cancel frees the stick whichever pointer it names; otherwise only the lifting pointer
		// whose id matches frees it, so lifting a second finger leaves the stick held.
		if (pointerId >= 0 && (action == MotionEvent.ACTION_CANCEL
				|| event.getPointerId(event.getActionIndex()) == pointerId)) {
			pointerId = -1;
			activePointerIndex = -1;
			knob.setPosition(0, 0);
			direction = Direction.MIDDLE;
		}
		return false;
	}
}
