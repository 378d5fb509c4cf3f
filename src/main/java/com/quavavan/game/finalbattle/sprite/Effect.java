/*
 * Builds an animated effect chosen by the texture name given to the constructor. init registers
 * frame animations, child sprites or flame rows for the names it recognises. trigger later plays
 * the one-shot ones with a sound. The name is also the animation key, so trigger and the callbacks
 * depend on the effectName that init used. Flames are shown one by one and then hidden in reverse
 * by two scheduled ticks. Sparkles re-arm themselves through done, and unlisted names leave the
 * sprite on kong.png with nothing registered.
 */
package com.quavavan.game.finalbattle.sprite;

import java.util.Random;

import com.quavavan.game.finalbattle.achievement.SoundManager;

public class Effect extends GameSprite {

	/**
	 * Read by a_ to choose blend settings; init sets it for shitou3 and liekai_1.
	 */
	public boolean additive;
	/**
	 * Holds count flame sprites; it is only created for the two penghuo effects.
	 */
	public GameSprite[] flames;
	public boolean started;
	/**
	 * Cursor shared by ccsfire and ccsfiredone: it counts up while flames are shown and down while
	 * they are hidden.
	 */
	public int fireIndex;
	/**
	 * Stays 0 with the one-argument constructor, so a penghuo effect built that way gets an empty
	 * flames array.
	 */
	public int count;
	Random random = new Random();
	/**
	 * Always ten slots, but only the b_3_6 setup fills them; startSparkles and done expect every
	 * slot to be filled.
	 */
	private GameSprite[] sparkles = new GameSprite[10];
	String effectName;

	public Effect(String string) {
		super("kong.png");
		// Set before init because init keys its animations on effectName, not on the argument.
		this.effectName = string;
		init(string);
	}

	public Effect(String string, int count) {
		super("kong.png");
		this.effectName = string;
		// Must be assigned before init, since the penghuo branches size flames from it.
		this.count = count;
		init(string);
	}

	// additive blending when enabled, otherwise the default blend function
	@Override
	protected void a_() {
		if (additive) {
			if (x() != null && x().hasPremultipliedAlpha()) {
				K.a = 770;
				K.b = 1;
				setOpacityModifyRGB(true);
			} else {
				K.a = 770;
				K.b = 771;
				setOpacityModifyRGB(false);
			}
		} else {
			super.a_();
		}
	}

	/**
	 * Puts each sparkle at a random x of 0–149 and y of 50–99, with a random 0–2 third step. The
	 * last step of the sequence calls done with that sparkle.
	 */
	public void startSparkles() {
		for (int i = 0; i < 10; i++) {
			sparkles[i].setPosition(random.nextInt(150), random.nextInt(50) + 50);
			sparkles[i].runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.f.d(1),
					org.cocos2d.a.d.g.d(1), org.cocos2d.a.d.e.d(random.nextFloat() * 2),
					org.cocos2d.a.c.c.a(this, "done", sparkles[i])));
		}
	}

	// Restarts the finished sparkle at a new random spot.
	public void done(Object sender, Object sparkle) {
		GameSprite s = (GameSprite) sparkle;
		s.setPosition(random.nextInt(150), random.nextInt(50) + 50);
		// Same chain as startSparkles, so every sparkle keeps restarting after each run.
		s.runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.f.d(1), org.cocos2d.a.d.g.d(1),
				org.cocos2d.a.d.e.d(random.nextFloat() * 2), org.cocos2d.a.c.c.a(this, "done", s)));
	}

	/**
	 * One-shot effects play their frames once after a sound. The penghuo effects start ccsfire
	 * every 0.1 from the first flame. liekai_1 plays with ccsliekaiDone as its callback and shifts
	 * its child to x 131. Other names do nothing.
	 */
	public void trigger() {
		if ("shitou3.png".equals(effectName)) {
			SoundManager.getInstance().playSound(37);
			playOnce(effectName);
		} else if ("zhuangshi5.png".equals(effectName)) {
			SoundManager.getInstance().playSound(34);
			playOnce(effectName);
		} else if ("jiguangzhuangzhi.png".equals(effectName)) {
			SoundManager.getInstance().playSound(35);
			playOnce(effectName);
		} else if ("penghuo2.png".equals(effectName)
				|| "penghuo1.png".equals(effectName)) {
			SoundManager.getInstance().playSound(36);
			fireIndex = 0;
			schedule("ccsfire", 0.1F);
		} else if ("liekai_1.png".equals(effectName)) {
			playWithCallback(effectName, this, "ccsliekaiDone");
			((GameSprite) getChildren().get(0)).setPosition(131, 0);
		}
	}

	public void ccsfire(float dt) {
		// With count 3, the first three ticks show flames 0, 1 and 2. The fourth tick switches to
		// ccsfiredone and leaves fireIndex at 2.
		if(fireIndex < count) {
			flames[fireIndex].setVisible(true);
			fireIndex++;
		} else {
			unschedule("ccsfire");
			schedule("ccsfiredone", 0.1F);
			fireIndex = count -1;
		}
		
	}
	
	public void ccsfiredone(float dt) {
		// With count 3 it hides flames 2, 1 and 0. At -1 it stops and resets the cursor so the
		// next trigger starts from flame 0.
		if(fireIndex < 0) {
			unschedule("ccsfiredone");
			fireIndex = 0;
		} else {
			flames[fireIndex].setVisible(false);
			fireIndex--;
		}
	}

	public void ccsliekaiDone() {
		// Runs after liekai_1's frames end and returns the child from x 131 to the origin.
		c(textures.c("kong.png"));
		((GameSprite) getChildren().get(0)).setPosition(0, 0);
	}

	public void playLiekaiEffect() {
		// Only acts while started is false and only for liekai_1.
		if (!started && "liekai_1.png".equals(effectName)) {
			((GameSprite) getChildren().get(0)).playOnce("liekai");
		}
	}

	public void init(String string) {
		if ("feiji2.png".equals(string)) {
			// Loops huo1–huo8 on the effect itself at (300, 110). It also adds a child that loops
			// yan1–yan4 with its bottom-left corner at (50, 50).
			for (int i = 1; i < 9; i++) {
				frames.add(textures.c("huo" + i + ".png"));
			}
			playFrames(effectName, frames, 0.1f);

			// The shared frames list is emptied after each registration so the next animation
			// starts from nothing.
			frames.clear();

			setPosition(300, 110);
			playFrameLoop(effectName);
			
			GameSprite yanSprite = new GameSprite("yan1.png");
			for(int i = 1; i< 5 ;i++) {
				frames.add(textures.c("yan" + i + ".png"));
			}
			yanSprite.playFrames("yan", frames, 0.1f);
			addChild(yanSprite);
			frames.clear();
			yanSprite.setAnchorPoint(0, 0);
			yanSprite.setPosition(50, 50);
			yanSprite.playFrameLoop("yan");
		}
		else if ("b_3_6.png".equals(string)) {
			for (int i = 0; i < 10; i++) {
				// Ten children at 0.3 scale, started at once.
				sparkles[i] = new GameSprite("guang.png");
				addChild(sparkles[i]);
				sparkles[i].setScale(0.3f);
			}
			startSparkles();
		}
		else if ("chuansongmeng1_1.png".equals(string)) {
			for (int i = 1; i < 4; i++) {
				frames.add(textures.c("chuansongmeng1_" + i + ".png"));
			}
			setAnchorPoint(0, 0);
			setPosition(0, 0);
			playFrames(effectName, frames, 0.1f);
			frames.clear();
			playFrameLoop(effectName);
		}else if ("shitou3.png".equals(string)) {
			additive = true;
			// Six jpg frames followed by kong.png, so a single play ends on kong.png.
			for (int i = 1; i < 7; i++) {
				frames.add(textures.c("effect1_" + i + ".jpg"));
			}
			frames.add(textures.c("kong.png"));
			playFrames(effectName, frames, 0.1f);
			frames.clear();
			setAnchorPoint(0.5f, 0f);
			setPosition(17f, 15f);
		}else if ("zhuangshi5.png".equals(string)) {
			for (int i = 1; i < 7; i++) {
				frames.add(textures.c("effect1_" + i + ".png"));
			}
			frames.add(textures.c("kong.png"));
			playFrames(effectName, frames, 0.1f);
			frames.clear();
			setAnchorPoint(0f, 1f);
			setPosition(30f, 118f);
		}
		else if ("jiguangzhuangzhi.png".equals(string)) {
			for (int i = 1; i < 4; i++) {
				frames.add(textures.c("effect1_" + i + ".png"));
			}
			frames.add(textures.c("kong.png"));
			playFrames(effectName, frames, 0.1f);
			frames.clear();
			setAnchorPoint(0.5f, 0f);
			setPosition(26f, 18f);
		}else if ("liushui1_1.png".equals(string)) {
			for (int i = 1; i < 5; i++) {
				frames.add(textures.c("liushui1_" + i + ".png"));
			}
			playFrames(effectName, frames, 0.1f);
			frames.clear();
			playFrameLoop(effectName);
		}else if ("penghuo2.png".equals(string)) {
			flames = new GameSprite[count];
			// Flames are built last to first, each 32 further left of the right-anchored origin.
			// With count 3, flame 2 sits at (-64, 14). All start hidden but already looping, so
			// ccsfire only toggles visibility.
			for(int i = count - 1; i > -1; i--) {
				flames[i] = new GameSprite("penghuo_1.png");
				flames[i].fixed = true;
				addChild(flames[i]);
				flames[i].setAnchorPoint(1.0f, 0.5f);
				flames[i].setPosition(0 - i * 32, 14);
				flames[i].setVisible(false);
				for(int j = 1; j< 5; j++) {
					frames.add(textures.c("penghuo_" + j +".png"));
				}
				flames[i].playFrames(effectName, frames, 0.1f);
				frames.clear();
				flames[i].playFrameLoop(effectName);
			}
		}else if ("penghuo1.png".equals(string)) {
			flames = new GameSprite[count];
			for(int i = count - 1; i > - 1; i--) {
				flames[i] = new GameSprite("penghuo_1.png");
				flames[i].fixed = true;
				addChild(flames[i]);
				flames[i].setAnchorPoint(1.0f, 0.5f);
				// Rotated version stacked downward: with count 3, flame 2 sits at (15, -50).
				flames[i].setRotation(-90);
				flames[i].setPosition(15, 14 - i* 32);
				flames[i].setVisible(false);
				for(int j = 1; j< 5; j++) {
					frames.add(textures.c("penghuo_" + j +".png"));
				}
				flames[i].playFrames(effectName, frames, 0.1f);
				frames.clear();
				flames[i].playFrameLoop(effectName);
			}
		}else if ("liekai_1.png".equals(string)) {
			setAnchorPoint(0.5f, 0);
			additive = true;
			// The child carries the 13-frame liekai animation used by playLiekaiEffect, while the
			// effect itself carries the ten frames that trigger plays.
			GameSprite child = new GameSprite("kong.png");
			for (int i = 1; i < 14; i++) {
				frames.add(textures.c("liekai_" + i + ".png"));
			}
			child.playFrames("liekai", frames, 0.1f);
			frames.clear();
			addChild(child);
			child.setAnchorPoint(0.5f, 0);
			for (int i = 1; i < 11; i++) {
				frames.add(textures.c("effect2_" + i + ".jpg"));
			}
			playFrames(effectName, frames, 0.1f);
			frames.clear();

		}
	}

	@Override
	public void onExit() {
		super.onExit();
	}
}
