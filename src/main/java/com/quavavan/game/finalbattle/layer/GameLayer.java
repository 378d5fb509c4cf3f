/*
 * Abstract base for a level's play layer. The constructor fetches the sprite frame cache and a
 * RandomSpawner, then builds the fire and jump buttons, a joystick, the stage, score and lives
 * HUD, a pause toggle, and a hidden yes/no continue dialog with a countdown banner. Touch handlers
 * hit-test the two button rectangles and call the subclass hooks onPrimaryAction and
 * onSecondaryAction. A loss goes through ccsloseGame, which either spends a continue from
 * GameConfig.combo and counts down with count before ccslost, or calls ccslost at once. onEnter
 * registers the layer with schedule and runs an action ending in ccsonStartGame; onExit
 * unschedules it and clears GameConfig.levelLayer.
 */
package com.quavavan.game.finalbattle.layer;

import android.view.MotionEvent;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.config.Logger;
import com.quavavan.game.finalbattle.control.Joystick;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.geometry.RandomSpawner;
import com.quavavan.game.finalbattle.sprite.AngledProjectile;
import com.quavavan.game.finalbattle.sprite.Enemy;
import com.quavavan.game.finalbattle.sprite.FlyAward;
import com.quavavan.game.finalbattle.sprite.GameSprite;
import com.quavavan.game.finalbattle.sprite.RunnerSprite;
import com.quavavan.game.finalbattle.sprite.WeaponPickup;

import java.util.ArrayList;
import java.util.LinkedList;

import org.cocos2d.opengl.CCBitmapFontAtlas;

public abstract class GameLayer extends org.cocos2d.d.a implements LevelListener, org.cocos2d.a.h {

	// Creates a sprite from the cached frame and places it at the given position.
	protected org.cocos2d.f.i createSprite(String fileName, float x, float y) {
		org.cocos2d.f.i _sprite = org.cocos2d.f.i
				.a(spriteFrameCache.c(fileName));
		_sprite.setPosition(x, y);
		return _sprite;
	}

	public LinkedList gun5Pool;
	private String logTag = "GameLayer";
	/**
	 * Starts at GameConfig.startLives; livesLabel shows it as "×" followed by the count.
	 */
	public int lives = GameConfig.startLives;
	public Enemy[] enemies;
	public GameSprite[] items;
	public GameSprite[] pickups;
	public org.cocos2d.f.l bgLayer;
	public org.cocos2d.f.l fgLayer;
	public Direction lastDirection;
	public org.cocos2d.f.l hudLayer;
	public org.cocos2d.f.i hudBackground;
	public float bottomY;
	public org.cocos2d.f.i playerSprite;
	public RunnerSprite hero;
	public org.cocos2d.f.i scoreSprite;
	public org.cocos2d.f.i skyNode;
	public org.cocos2d.f.i bossSprite;
	public WeaponPickup weaponPickup;
	public boolean running;

	public float scaleFactor;
	public FlyAward flyAward;
	public boolean started;
	private org.cocos2d.e.a pauseMenu;
	public org.cocos2d.e.e pauseToggle;
	private org.cocos2d.e.a confirmMenu;
	public org.cocos2d.f.i fireButton;
	public org.cocos2d.f.k spriteFrameCache;
	public Joystick joystick;
	public boolean isPaused, isOver, isWin;
	public org.cocos2d.k.e fireButtonRect;
	public org.cocos2d.f.i stageBanner;
	public CCBitmapFontAtlas coinLabel;
	public CCBitmapFontAtlas livesLabel;
	public org.cocos2d.f.i jumpButton;
	public org.cocos2d.k.e jumpButtonRect;
	public org.cocos2d.k.e touchArea;
	public org.cocos2d.a.d.k shakeAction;
	public org.cocos2d.a.d.k flashAction;
	public org.cocos2d.a.d.k fadeAction;
	public org.cocos2d.a.d.k scaleAction;
	public org.cocos2d.a.d.k moveAction;
	public org.cocos2d.a.d.q sequence;
	public org.cocos2d.f.i confirmDialog;
	/**
	 * Static, so one countdown is shared by every GameLayer. ccsloseGame resets it to 9, and count
	 * lowers it once per banner repeat.
	 */
	public static int countdownDigit = 9;
	public MoveState moveState;
	public LinkedList walls;
	public LinkedList projectiles;
	public LinkedList pendingEvents;
	public ArrayList heroShots;
	public ArrayList enemyShots;
	public LinkedList removedItems;
	public ArrayList trashList;
	public ArrayList bullets;

	public ArrayList enemyList;
	public ArrayList explosions;
	public ArrayList coins;

	public ArrayList effectList;
	public LinkedList<AngledProjectile> traps;
	public LinkedList gun2Pool;
	public RandomSpawner resourceManager;
	public LinkedList gun1Pool;
	public LinkedList gun4Pool;

	public LinkedList gun3Pool;
	public LinkedList ghosts;
	public LinkedList powerups;

	public GameLayer() {
		// initResources must run first, because initLayout fetches every frame from
		// spriteFrameCache, which is null until then.
		initResources();
		initLayout();
	}

	private void initResources() {
		spriteFrameCache = org.cocos2d.f.k
				.a();
		resourceManager = new RandomSpawner();
	}

	private void initLayout() {

		fireButton = org.cocos2d.f.i
				.a(spriteFrameCache.c("anniu03.png"));
		fireButton.setAnchorPoint(0, 0);
		fireButton.setPosition(415.0f, 39.0f);
		// Stretches vertically by the ratio of the two axis scales. For example, scaleY 0.6 over
		// scaleX 0.5 gives 1.2. The jump button and joystick use the same ratio.
		fireButton.setScaleY(GameConfig.scaleY / GameConfig.scaleX);
		addChild(fireButton, 2);

		jumpButton = org.cocos2d.f.i
				.a(spriteFrameCache.c("anniu01.png"));
		jumpButton.setAnchorPoint(0, 0);
		jumpButton.setPosition(350.0f, 13.0f);
		jumpButton.setScaleY(GameConfig.scaleY / GameConfig.scaleX);
		addChild(jumpButton, 2);

		// joystick
		org.cocos2d.f.j sprite;
		org.cocos2d.f.j sprite_c;
		sprite = spriteFrameCache.c("onscreen_control_base.png");
		sprite_c = spriteFrameCache.c("shoubing.png");
		joystick = new Joystick(org.cocos2d.k.d.c(70.0f, 70.0f), sprite, sprite_c);
		joystick.init();
		addChild(joystick, 2);
		joystick.setScaleY(GameConfig.scaleY / GameConfig.scaleX);

		org.cocos2d.f.i stage;
		org.cocos2d.f.i score;

		// The stage sprite name is one-based: levelIndex 0 loads gameover_stage1.png.
		stage = org.cocos2d.f.i.a(spriteFrameCache
				.c("gameover_stage" + (GameConfig.levelIndex + 1)
						+ ".png"));
		stage.setPosition(GameConfig.screenWidth / 2.0f,
				GameConfig.screenHeight - 28.0f);
		addChild(stage, 2);

		score = org.cocos2d.f.i.a(spriteFrameCache.c("score01.png"));
		score.setPosition(GameConfig.screenWidth * 0.8f,
				GameConfig.screenHeight - 28.0f);
		addChild(score, 2);
		// Starts from the shared GameConfig.killCount, so the count carries over between layers.
		// onReset raises it and rewrites this label.
		coinLabel = CCBitmapFontAtlas.bitmapFontAtlas("+"
				+ GameConfig.killCount, "font2.fnt");
		coinLabel.setAnchorPoint(0, 0.5f);
		coinLabel.setPosition(score.getPosition().a
				+ score.getBoundingBox().b.a / 2.0f + 5.0f, score
				.getPosition().b);
		addChild(coinLabel, 2);
		livesLabel = CCBitmapFontAtlas.bitmapFontAtlas("\u00d7" + lives, "font2.fnt");
		livesLabel.setPosition(GameConfig.screenWidth - 28.0f, score
				.getPosition().b
				- score.getBoundingBox().b.b);
		addChild(livesLabel, 2);
		org.cocos2d.f.i life = org.cocos2d.f.i
				.a(spriteFrameCache.c("life01.png"));
		// The life icon sits left of livesLabel at the same y, shifted further left by the label's
		// bounding box plus 5.
		life.setPosition(livesLabel.getPosition().a
				- livesLabel.getBoundingBox().b.a - 5.0f,
				livesLabel.getPosition().b);

		addChild(life, 2);

		org.cocos2d.f.i pause1 = org.cocos2d.f.i
				.a(spriteFrameCache
						.c("pause01.png"));
		org.cocos2d.f.i pause2 = org.cocos2d.f.i
				.a(spriteFrameCache
						.c("pause02.png"));
		pause1.setScale(1.0f);
		pause2.setScale(1.0f);
		// Callbacks here and below are passed as method-name strings. Renaming ccsonPauseOrResume,
		// ccsyes, ccsno, count, ccslost or ccsonStartGame breaks them without any compile error.
		pauseToggle = org.cocos2d.e.e.a(this,
				"ccsonPauseOrResume", org.cocos2d.e.d.a(pause1, pause1),
				org.cocos2d.e.d.a(pause2, pause2));
		pauseToggle.setPosition(25.0f, 25.0f);
		pauseMenu = org.cocos2d.e.a.a(new org.cocos2d.e.c[]{pauseToggle});
		pauseMenu.setAnchorPoint(0, 0);
		// The y sits below the screen top by pauseToggle.getContentSize().b plus 10, so the menu's
		// offset follows the toggle art.
		pauseMenu
				.setPosition(5.0f, GameConfig.screenHeight
						- (pauseToggle.getContentSize().b + 10.0f));
		addChild(pauseMenu, 2);
		// add the rectables for detecting button press.
		fireButtonRect = fireButton.getBoundingBox();
		jumpButtonRect = jumpButton.getBoundingBox();

		confirmDialog = org.cocos2d.f.i
				.a(spriteFrameCache.c("yesno.png"));
		confirmDialog.setPosition(240.0f, 160.0f);
		// The dialog and its menu use z 9 and the banner z 10, all above the HUD's z 2. All three
		// start hidden until ccsloseGame shows them.
		addChild(confirmDialog, 9);
		confirmDialog.setVisible(false);
		confirmDialog.setScaleY(1.3f);

		org.cocos2d.e.d yesItem = org.cocos2d.e.d.a(
				this.createSprite("yes.png", 0, 0),
				this.createSprite("yes1.png", 0, 0), this, "ccsyes");
		yesItem.setAnchorPoint(1, 1);
		org.cocos2d.e.d noItem = org.cocos2d.e.d.a(
				this.createSprite("no.png", 0, 0), this.createSprite("no1.png", 0,
						0), this, "ccsno");
		noItem.setAnchorPoint(1, 1);
		confirmMenu = org.cocos2d.e.a.a(yesItem, noItem);
		confirmMenu.setPosition(285.0f, 120.0f);
		confirmMenu.b(40.0f);
		addChild(confirmMenu, 9);
		confirmMenu.setVisible(false);

		// Starts on stage_level9.png to match the countdown's starting value of 9.
		stageBanner = org.cocos2d.f.i.a(spriteFrameCache
				.c("stage_level9.png"));
		addChild(stageBanner, 10);
		stageBanner.setPosition(240.0f, 160.0f);
		stageBanner.setVisible(false);
	}

	/**
	 * Package-private abstract hooks, so concrete layers must sit in this package. onPrimaryAction
	 * runs when a touch starts inside the fire button rectangle; onSecondaryAction runs for the
	 * jump button rectangle.
	 */
	abstract void onPrimaryAction();

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// hero must be set by the time touches arrive. A dead hero makes touches return false;
		// every other touch returns true, even when no button is hit.
		if (hero.dead)
			return false;
		int i = 0;
		// Mixing Android with Cocos2D-Java Input Logic
		i = event.getActionIndex();
		// A touch whose index equals joystick.activePointerIndex is left to the joystick and never
		// presses a button.
		if (i != joystick.activePointerIndex) {
			// Converts Android view coordinates (origin top-left) to layer coordinates (origin
			// bottom-left). On a 320-high screen with unit scales, a touch at y 300 maps to y 20.
			org.cocos2d.k.d touchLocation = org.cocos2d.k.d.c(event.getX(i)
					* GameConfig.scaleX, GameConfig.screenHeight
					- event.getY(i) * GameConfig.scaleY);
			// Fire is tested first, so a point inside both rectangles only fires.
			if (org.cocos2d.k.e.a(fireButtonRect, touchLocation)) {
				fireButton.c(spriteFrameCache
						.c("anniu04.png"));
				onPrimaryAction();
			} else if (org.cocos2d.k.e.a(jumpButtonRect, touchLocation)) {
				jumpButton.c(spriteFrameCache
						.c("anniu02.png"));
				onSecondaryAction();
			}
		}
		return true;
	}

	abstract void onSecondaryAction();

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Any touch ending, from any pointer, restores both idle frames, even while the other
		// button is still held.
		jumpButton.c(spriteFrameCache
				.c("anniu01.png"));
		fireButton.c(spriteFrameCache
				.c("anniu03.png"));
		return true;
	}

	@Override
	public void ccsaddLife() {
		// No upper bound is applied. The label holds a string, so it is rewritten here by hand.
		lives++;
		livesLabel.setString("\u00d7" + lives);
	}

	// While continues remain, show the continue dialog with a countdown; otherwise lose at once.
	@Override
	public void ccsloseGame() {
		if (GameConfig.combo > 0) {
			stageBanner.setVisible(true);
			confirmDialog.setVisible(true);
			confirmMenu.setVisible(true);
			// Reset before building the action, because the repeat count is read from
			// countdownDigit here. The result is nine repeats, each ending in a call to count, and
			// then ccslost.
			countdownDigit = 9;
			stageBanner.runAction(org.cocos2d.a.d.q
					.a(org.cocos2d.a.d.m.a(
							org.cocos2d.a.d.q.a(org.cocos2d.a.d.r.a(org.cocos2d.a.d.p.a(1.5f, 2.0f),
									org.cocos2d.a.d.g.d(1.5f)), org.cocos2d.a.c.a.a(
									this, "count")), countdownDigit),
							org.cocos2d.a.c.a.a(this,
									"ccslost")));
			// combo counts the continues left. With combo 1, the first loss shows the dialog and
			// drops it to 0; the next loss goes straight to ccslost.
			GameConfig.combo--;
		} else {

			ccslost();
		}
	}

	public void ccslost() {
		// Clearing gameOver makes GameOverMenu omit the next button and makes ResultLayer show
		// gamefail.jpg.
		GameConfig.gameOver = false;
		SoundManager.getInstance().playSound(12);
		SceneManager.getInstance().switchScene(3);
	}

	public void ccsno(Object sender) {
		// Declining the continue ends the run the same way as running out of continues.
		ccslost();
	}

	@Override
	public void onReset() {
		// killCount is static config, so it outlives this layer. For example, 3 becomes 4 and the
		// label reads +4.
		GameConfig.killCount++;
		coinLabel.setString(("+" + GameConfig.killCount));
	}

	public void ccsonPauseOrResume(Object sender) {
		// The sender must be the pause toggle. An e() value of 0 leads to onResume; any other
		// value leads to onPause.
		if (((org.cocos2d.e.e) sender).e() == 0) {
			Logger.log(logTag, "ccsonPauseOrResume. resume");
			onResume();
		} else {
			Logger.log(logTag, "ccsonPauseOrResume. pause");
			onPause();
		}
	}

	public void ccsonStartGame() {
		a(true);
	}

	/**
	 * ccsonStartGame, setControlsEnabled, setVisibleAll and setActive all pass their flag straight
	 * to a(boolean), so they behave identically.
	 */
	public void setControlsEnabled(boolean on) {
		a(on);
	}

	public void setVisibleAll(boolean on) {
		a(on);
	}

	public void setActive(boolean on) {
		a(on);
	}

	/**
	 * Per-frame chain runs a(float), then update, then tick. tick is empty here, so frame work
	 * only runs where tick is overridden.
	 */
	public void a(float dt) {
		update(dt);
	}

	public void update(float dt) {
		tick(dt);
	}

	public void tick(float dt) {
	}

	// Each repeat of the continue banner shows the next lower digit, 8 down to 0.
	public void count() {
		// Relies on ccsloseGame having set countdownDigit to 9 before the banner action starts.
		countdownDigit--;
		stageBanner.c(spriteFrameCache.c("stage_level" + countdownDigit + ".png"));
	}

	public void ccsyes(Object sender) {
		// combo was already lowered in ccsloseGame, so accepting does not spend another continue.
		SoundManager.getInstance().playSound(11);
		SceneManager.getInstance().switchScene(8);
	}

	@Override
	public void onExit() {
		// After the sound change, this undoes onEnter: a(false), then unscheduling of this layer
		// and of the ccsenemyTrigger and ccsenemyProduce selectors. levelLayer is then cleared so
		// the shared config no longer refers to this layer.
		super.onExit();
		SoundManager.getInstance().pauseSounds();
		SoundManager.getInstance().playSoundLooped(2, true);
		a(false);
		unschedule(this);
		unschedule("ccsenemyTrigger");
		unschedule("ccsenemyProduce");
		GameConfig.levelLayer = null;
	}

	@Override
	public void onEnter() {
		// The layer is scheduled at once, while ccsonStartGame only runs when the action sequence
		// reaches its callback.
		super.onEnter();
		SoundManager.getInstance().playSound(13);
		SoundManager.getInstance().playSoundLooped(49, true);
		runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.e.d(0.8f),
				org.cocos2d.a.c.a.a(this, "ccsonStartGame")));
		schedule(this);
	}
}
