/*
 * Award sprite that flies across the level and resets itself when its flight ends or when a type 4
 * sprite hits it. launch places it by the map offset and starts the flight. The flight and the
 * weak animation both end in ccstoInit, which calls reset to hide it at x 0, 50 below the screen
 * top, with its flags cleared.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;

import java.util.ArrayList;

public class FlyAward extends GameSprite {
	private int count;
	private org.cocos2d.f.k textureCache;
	private String flyAnimKey;
	private String weakAnimKey;
	/**
	 * With a screen width of 480, the flight covers 1920.
	 */
	private float flightDistance = 4.0f * GameConfig.screenWidth;
	private float flightSpeed = 60.0f;
	private boolean active;
	private boolean ready;
	private boolean enabled;

	public FlyAward()
	{
		super("award1.png");
		flyAnimKey = "fly";
		weakAnimKey = "weak";
		textureCache = org.cocos2d.f.k.a();
		ArrayList explosions = new ArrayList();
		loadFrames(weakAnimKey, 8, "boom0", explosions);

		this.reset();
	}

	private void moveAcross(float speed) {
		// Duration is distance over speed, so 1920 / 60 gives 32.
		this.runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.k.a(this.flightDistance / speed,
				org.cocos2d.k.d.c(this.flightDistance, 0.0F)), org.cocos2d.a.c.a.a(this, "ccstoInit")));
	}

	private void loadFrames(String animKey, int frameCount, String prefix,
			ArrayList frameList) {
		frameList.clear();
		int i = 1;

		// Names run from prefix1 to prefixN, so boom0 with 8 gives boom01.png to boom08.png.
		while (i <= frameCount) {
			frameList.add(textureCache.c(prefix + i + ".png"));
			i++;
		}

		playFramesAuto(animKey, frameList);
	}

	public void reset() {
		this.count = 2;
		this.ready = false;
		this.active = false;
		this.enabled = true;
		setPosition(0.0F, GameConfig.screenHeight - 50.0F);
		setVisible(false);
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public void onContact(GameSprite other) {
		if (other.getType() == 4) {
			this.active = false;
			playWithCallback(this.weakAnimKey, this, "ccstoInit");
		}
	}

	public void launch() {
		// The last flight or weak animation would otherwise end in ccstoInit and reset this one.
		stopAllActions();
		SoundManager.getInstance().playSound(3);
		// x is the negated map x, so a map at -300 puts the award at 300; y is kept.
		setPosition(0.0F
				- GameConfig.levelLayer.getMapPosition().a, getPosition().b);
		setVisible(true);
		this.active = true;
		this.ready = true;
		this.enabled = true;
		c(textureCache.c("award1.png"));
		moveAcross(this.flightSpeed);
	}

	public boolean isReady() {
		return this.ready;
	}

	public void ccstoInit() {
		this.reset();
	}

	public boolean isActive() {
		return this.active;
	}

	public int getCount() {
		return this.count;
	}
}
