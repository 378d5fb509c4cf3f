/*
 * One-shot shine: showAfter waits for the delay, then ccstoSetVisible shows it, plays sound 29 and
 * plays the shine animation. ccstoClear then removes it from its parent, so each instance plays
 * once.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import org.cocos2d.a.c.a;

import java.util.ArrayList;

public class ShineEffect extends GameSprite {
	private org.cocos2d.f.k textureCache;
	private ArrayList shineFrames;

	public ShineEffect(String imageName, String aniKey, int frameCount) {
		super(imageName);
		textureCache = org.cocos2d.f.k.a();
		shineFrames = new ArrayList();
		loadFrames(aniKey, frameCount, "shine");
		// Stays hidden until ccstoSetVisible runs.
		setVisible(false);
	}

	private void loadFrames(String strFrameName, int nFrameCount,
			String animName) {
		int i = 1;

		// Names run from aniKey1 to one below the count, so a count of 5 gives four frames.
		while (i < nFrameCount) {
			shineFrames.add(textureCache.c(strFrameName + i + ".png"));
			++i;
		}
		this.playFrames(animName, shineFrames, 0.15F);
		shineFrames.clear();
	}

	public void showAfter(float delay) {
		this.runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.e.d(delay),
				a.a(this, "ccstoSetVisible")));
	}

	public void ccstoClear() {
		this.removeFromParentAndCleanup(true);
	}

	public void ccstoSetVisible() {
		this.setVisible(true);
		SoundManager.getInstance().playSound(29);
		playWithCallback("shine", this, "ccstoClear");
	}
}
