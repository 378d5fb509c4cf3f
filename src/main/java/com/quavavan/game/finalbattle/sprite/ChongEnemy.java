/*
 * Pooled enemy whose sprite names, hit sound and stage all depend on a numeric type. A hit plays
 * the die animation and then names ccstoRecycle, and recycling restores the starting stage so the
 * enemy can be reused.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;

import org.cocos2d.a.c.a;
import org.cocos2d.a.d.g;
import org.cocos2d.a.d.q;

public class ChongEnemy extends RushSprite {
	protected String destroyAnim;
	int type = 0;

	public ChongEnemy(int type) {
		super("chong" + type + "_walk_0.png");
		this.destroyAnim = "sDestroyed";
		this.type = type;
		initStats();
		playAnimation("chong" + type + "_walk_", 8, this.rushAnimName);
		playAnimation("chong" + type + "_die_", 8, this.destroyAnim);
	}

	private void initStats() {
		// Types 6 and 10 start with a stage of 1 and every other type with 3. ccstoRecycle repeats
		// this rule.
		if (type == 6 || type == 10) {
			stage = 1;
		} else {
			stage = 3;
		}
		this.offsetY = -36;
		this.points = 1;
		this.dying = false;
		this.rushSpeed = (GameConfig.rushSpeed - 40);
		this.jumpSpeed = 0.55F;
		this.spawnHeight = 52;
	}

	@Override
	protected void markHit(int kind) {

		super.markHit(kind);
		// Types 0, 6 and 10, and any type not listed, play no sound.
		switch (type) {
		case 3:
		case 5:
		case 7:
		case 8:
		case 9:
			SoundManager.getInstance().playSound(50);
			break;
		case 1:
			SoundManager.getInstance().playSound(23);
			break;
		case 2:
			SoundManager.getInstance().playSound(24);
			break;
		case 4:
		case 11:
		case 12:
			SoundManager.getInstance().playSound(51);
			break;
		}
		stopAllActions();
		((GunEffect) getChildren().get(0)).showEffect(kind);
		runAction(q.a(org.cocos2d.a.d.a.a(getFrames(this.destroyAnim), false),
				g.d(3.0F), a.a(this, "ccstoRecycle")));
	}

	@Override
	public void ccstoRecycle() {
		super.ccstoRecycle();
		if (type == 6 || type == 10) {
			stage = 1;
		} else {
			stage = 3;
		}
	}
}
