/*
 * Platform sprite with two ways of moving, each using length/100 as its move's first argument.
 * moveBetween runs a repeating pair of line moves from start to end. startMove moves length units
 * left or right, and ccsmoveDone flips the direction and starts again, passing back along
 * unchanged.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.geometry.Direction;

public class MovingPlatform extends org.cocos2d.f.i{

	private MovingPlatform(int index, org.cocos2d.k.d position) {
		super("molbileplatorm_7.png");
		this.index = index;
		this.position = position;
		setPosition(position);
		setAnchorPoint(0, 0);
	}
	
	public static MovingPlatform create(int index, org.cocos2d.k.d position) {
		return new MovingPlatform(index, position);
	}

	public void startMove(Direction direction, int back) {
		// Calls made while a move is running are ignored; ccsmoveDone clears moving before it
		// restarts.
		if(!moving) {
			moving = true;
			this.direction = direction;
			switch (this.direction) {
			case LEFT:
				move = org.cocos2d.a.d.k.a(length/100.0f, org.cocos2d.k.d.c(-length, 0));
				moveAction = org.cocos2d.a.d.q.a(move, org.cocos2d.a.c.c.a(this, "ccsmoveDone", back));
				break;
			case RIGHT:
				move = org.cocos2d.a.d.k.a(length/100, org.cocos2d.k.d.c(length, 0));
				moveAction = org.cocos2d.a.d.q.a(move, org.cocos2d.a.c.c.a(this, "ccsmoveDone", back));
				break;
			default:
				break;
			}
			runAction(moveAction);
		}
	}

	public void moveBetween(org.cocos2d.k.d start, org.cocos2d.k.d end) {
		this.start = start;
		this.end = end;
		setPosition(start);
		// Straight-line distance: a start of (0,0) and an end of (300,400) give length 500, so 5.0
		// with an offset of (300,400).
		length = (float) Math.sqrt((start.a - end.a) * (start.a - end.a)
				+ (start.b - end.b) * (start.b - end.b));
		org.cocos2d.a.d.k lineMove = org.cocos2d.a.d.k.a(length / 100.0f,
				org.cocos2d.k.d.c(end.a - start.a, end.b - start.b));
		runAction(org.cocos2d.a.a.c.a(org.cocos2d.a.d.q.a(lineMove,
				lineMove.i())));
	}

	public org.cocos2d.k.e getBounds() {
		// Built from the current position: x, y minus 16, 5 × 16 = 80 and 16.
		return org.cocos2d.k.e.a(getPosition().a, getPosition().b - 16.0f, 5* 16.0f, 16.0f);
	}
	public void ccsmoveDone(Object sender, Object back) {
		moving = false;
		switch(direction) {
		case LEFT:
			direction = Direction.RIGHT;
			break;
		case RIGHT:
			direction = Direction.LEFT;
			break;
		default:
			break;
		}
		// Keeps position, the field equals compares, in step with where the platform stopped.
		position = getPosition();
		startMove(direction, (Integer) back);
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof MovingPlatform){
			MovingPlatform oP = (MovingPlatform) obj;
			// Platforms count as equal when their stored positions match, whatever their index or
			// motion.
			if(oP.position.a == position.a && oP.position.b == position.b){
				return true;
			}
		}
		return false;
	}

	public float length;
	public org.cocos2d.k.d start;
	public org.cocos2d.k.d end;
	public org.cocos2d.k.d position;
	Direction direction;
	private int index;
	boolean moving = false;
	private org.cocos2d.a.d.k move;
	private org.cocos2d.a.d.q moveAction;

}
