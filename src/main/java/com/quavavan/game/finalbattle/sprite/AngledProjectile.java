/*
 * Projectile whose rotation follows its direction: 0 for LEFT, RIGHT and any other unlisted
 * direction, 45 or 315 for the ramp directions.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.geometry.Direction;

public class AngledProjectile extends Projectile {
	
	public AngledProjectile(String frame) {
		super(frame);
		setType(3);
		setAnchorPoint(0.5f, 0.5f);
		initState();
	}

	private void initState() {
		// The range field already holds its default 200 here, so speed is 530 / 200 = 2.65; fire
		// passes that as the first argument of the move action.
		speed = 530f / range;
		angle = 0;
		direction = Direction.LEFT;
	}
	
	@Override
	public void onDirectionChanged(Direction direction) {
		switch (direction) {
		case LEFT:
			angle = 0;
			break;

		case LEFTONTHERAMP:
			angle = 45;
			break;

		case RIGHTONTHERAMP:
			angle = 315;
			break;

		case RIGHT:
			angle = 0;
			break;

		case RIGHTDOWNTHERAMP:
			angle = 45;
			break;

		case LEFTDOWNTHERAMP:
			angle = 315;
			break;

		default:
			angle = 0;
			break;
		}

		setRotation(angle);
	}

}
