/*
 * Plays stage 10's tile-map run and its boss fight through real Android touch events. Points are
 * given in game coordinates, 320 high with y going up; touches() turns them into view pixels, and
 * press and tapHolding build two-finger gestures from it. Most tests start from stage10Run(),
 * which stores stage 9 as passed on normal and taps through level select. Results are read from
 * the layer found among the scene's children and from the shared GameConfig and Prefs.
 */
package com.quavavan.game.finalbattle.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.quavavan.game.finalbattle.Play;
import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.boss.BossBase;
import com.quavavan.game.finalbattle.boss.RobBoss2;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.PlacedSprite;
import com.quavavan.game.finalbattle.scene.BossLoadingScene;
import com.quavavan.game.finalbattle.scene.GameOverScene;
import com.quavavan.game.finalbattle.sprite.MovingPlatform;

/** The tile-map run (BattleLayer2, tmx_up10.tmx) and boss fight (BossLevel, tmx_boss10.tmx). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class TileMapTest {
	/**
	 * Button and stick points in game coordinates: JUMP and FIRE on the right, the stick
	 * directions on the left.
	 */
	private static final float[] JUMP = {380, 43}, FIRE = {440, 60}, LEFT = {40, 72}, RIGHT = {100, 70}, DOWN = {70, 40}, UP = {70, 100};
	private Play game;

	private void tap(float[] at) {
		game.tap(at[0], at[1]);
	}

	/**
	 * Divides x by scaleX and flips y against 320 before dividing by scaleY; pointer i gets id i,
	 * so the first point passed is the held finger.
	 */
	private MotionEvent touches(int action, float[]... at) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[at.length];
		MotionEvent.PointerCoords[] xy = new MotionEvent.PointerCoords[at.length];
		for (int i = 0; i < at.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			xy[i] = new MotionEvent.PointerCoords();
			xy[i].x = at[i][0] / GameConfig.scaleX;
			xy[i].y = (320 - at[i][1]) / GameConfig.scaleY;
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, at.length, ids, xy, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Taps the button with a second finger while the first stays on the stick. */
	private void press(float[] stick, float[] button) {
		// Android puts the pointer index in the bits above 8, so 1 << 8 makes the second finger,
		// the button, the one going down and up.
		game.view.dispatchTouchEvent(touches(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, stick, button));
		game.view.dispatchTouchEvent(touches(MotionEvent.ACTION_POINTER_UP | 1 << 8, stick, button));
	}

	/** Holds the stick, taps the button with a second finger, then lets go of the stick. */
	private void tapHolding(float[] stick, float[] button, float seconds) {
		game.down(stick[0], stick[1]).run(0.05f);
		press(stick, button);
		game.run(seconds).up(stick[0], stick[1]).run(0.1f);
	}

	/**
	 * Returns the first direct child of the current scene that has the given type, or null when
	 * there is none.
	 */
	private <T> T layer(Class<T> type) {
		for (Object node : ((org.cocos2d.f.g) game.scene()).getChildren()) {
			if (type.isInstance(node)) {
				return type.cast(node);
			}
		}
		return null;
	}

	/**
	 * getPosition().b is the y coordinate, with a as x.
	 */
	private float heroY(GameLayer layer) {
		return layer.hero.getPosition().b;
	}

	/** Stage 10 from level select, with stage 9 stored as passed on normal. */
	private BattleLayer2 stage10Run() {
		game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		Prefs.getInstance().put("normal_passed", 8);
		GameConfig.levelPage = 0;
		game.tap(128, 160);
		game.tap(448, 160).run(1);
		game.tap(120, 253).run(3);
		assertEquals(9, GameConfig.levelIndex);
		return layer(BattleLayer2.class);
	}

	@Test
	public void stage10RunIsClimbedToTheMapTopAndWonIntoBossLoading() {
		BattleLayer2 run = stage10Run();
		// Scene 2 is the tile-map run.
		assertEquals(2, SceneManager.currentScene);
		assertEquals(33, heroY(run), 0.01);
		// Jumps once every 1.5 s, at most 30 times, until the run leaves scene 2.
		for (int i = 0; i < 30 && SceneManager.currentScene == 2; i++) {
			tap(JUMP);
			game.run(1.5f);
		}
		assertTrue(game.scene() instanceof BossLoadingScene);
		// 20 * 32 = 640, so the map's y must have scrolled to -280 or below.
		assertTrue(run.tileMap.getPosition().b <= 360 - 20 * 32);
		assertTrue(GameConfig.gameOver);
		assertEquals(GameConfig.killCount * 100 + run.lives * 1000, GameConfig.score);
		game.run(1.5f);
		// After another 1.5 s boss loading hands over to scene 7, whose layer is a BossLevel.
		assertEquals(7, SceneManager.currentScene);
		assertNotNull(layer(BossLevel.class));
	}

	@Test
	public void stage10BossesAreShotFromTheLedgeAndTheStageIsStoredAsPassed() {
		game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		Prefs.getInstance().put("normal_passed", 8);
		GameConfig.levelIndex = 9;
		SceneManager.getInstance().switchScene(8);
		game.run(2.5f);
		BossLevel fight = layer(BossLevel.class);
		assertEquals(2, fight.bosses.length);
		assertTrue(fight.bosses[0] instanceof RobBoss2 && fight.bosses[1] instanceof RobBoss2);
		tap(JUMP);
		game.run(1.5f);
		// the ledge's top is 160 and landing keeps the feet climbStep (8) above it
		assertEquals(168, heroY(fight), 0.01);
		for (int i = 0; i < 600 && SceneManager.currentScene == 7; i++) {
			// Aims at the first boss until it is dying, then at the second.
			BossBase target = fight.bosses[fight.bosses[0].dying ? 1 : 0];
			if (fight.player.dead || fight.player.isBusy() || target.dying) {
				game.run(0.1f);
			} else if (heroY(fight) != 168) {
				tap(JUMP);
				game.run(1.1f);
			} else {
				boolean right = target.getPosition().a > fight.player.getPosition().a;
				// isControllable() is compared with the side the target is on, and when they
				// differ a short stick tap turns the hero.
				if (right != fight.player.isControllable()) {
					float[] side = right ? RIGHT : LEFT;
					game.down(side[0], side[1]).run(0.02f).up(side[0], side[1]);
				}
				tap(FIRE);
			}
		}
		assertTrue(game.scene() instanceof GameOverScene);
		assertTrue(GameConfig.gameOver);
		// Winning stage index 9 on normal raises the stored passed level from 8 to 9.
		assertEquals(9, Prefs.getInstance().getPassedLevel());
	}

	@Test
	public void heroStandsLandsAndDropsOnBlockTilesAndFallsThroughGaps() {
		BattleLayer2 run = stage10Run();
		tap(JUMP);
		game.run(1.5f);
		// the next floor's top is 96; landing keeps the feet 2 above it
		assertEquals(98, heroY(run), 0.01);
		tapHolding(DOWN, JUMP, 1.5f);
		// a drop lands one tile above the first block found two tiles down
		assertEquals(34, heroY(run), 0.01);
		// row 11 (top 288) is solid from x 160 on, the floor under its gap has its top at 224
		run.hero.setPosition(240, 290);
		game.run(0.5f);
		// A hero placed on a solid part of row 11 stays at 290.
		assertEquals(290, heroY(run), 0.01);
		game.down(LEFT[0], LEFT[1]).run(2.5f).up(LEFT[0], LEFT[1]).run(0.1f);
		assertTrue(run.hero.getPosition().a < 160);
		// Walking left past x 160 drops him into the gap and onto the floor whose top is 224, two
		// above it.
		assertEquals(226, heroY(run), 0.01);
	}

	@Test
	public void anAwardLaunchedWhileTheShotOneExplodesKeepsFlying() {
		BattleLayer2 run = stage10Run();
		game.down(UP[0], UP[1]).run(0.05f);
		// climb and fire up until an award is shot; the next one is due by then and launches at once
		for (int i = 1; i < 200 && !run.weaponPickup.isVisibleFlag(); i++) {
			// The finger stays on UP while every tenth step presses JUMP instead of FIRE, which
			// gives up to 30 s of climbing and firing.
			press(UP, i % 10 == 0 ? JUMP : FIRE);
			game.run(0.15f);
		}
		// The award flying now has to be the one after the award that was shot, counted by weapon
		// type.
		int next = run.weaponPickup.getWeaponType() + 1;
		assertTrue(run.weaponPickup.isVisibleFlag() && run.flyAward.isActive());
		assertEquals(next, run.flyAward.getCount());
		float x = run.flyAward.getPosition().a;
		// past the end of the shot award's 0.5 s weak animation
		game.run(0.7f);
		assertTrue(run.flyAward.isActive() && run.flyAward.getVisible());
		assertEquals(next, run.flyAward.getCount());
		// It must still be moving after the shot one's animation has ended, by more than 30 in x.
		assertTrue(run.flyAward.getPosition().a > x + 30);
	}

	@Test
	public void anExhaustedSpawnPointIsDroppedAndTheOneBeforeItKeepsSpawning() throws Exception {
		BattleLayer2 run = stage10Run();
		Field field = BattleLayer2.class.getDeclaredField("soldierSpawns");
		field.setAccessible(true);
		List<PlacedSprite> spawns = (List<PlacedSprite>) field.get(run);
		// The hero's y less the map's y is his height in map coordinates, so both points sit at
		// his level, x 300.
		float mapY = heroY(run) - run.tileMap.getPosition().b;
		// Both points hold the same values except the spent one, which is built with 0 where the
		// active one has 2.
		PlacedSprite active = new PlacedSprite(300, mapY, 2, 3), spent = new PlacedSprite(300, mapY + 10, 0, 3);
		spawns.clear();
		spawns.add(active);
		spawns.add(spent);
		run.ccsenemyProduce(1);
		// A single produce call must leave only the active point, with its index at 1.
		assertEquals(Arrays.asList(active), spawns);
		assertEquals(1, active.index);
	}

	@Test
	public void lostLivesRespawnOnABlockTileUntilTheLastLossEndsTheRun() {
		BattleLayer2 run = stage10Run();
		run.hero.onHitByPlane();
		game.run(1);
		// on the block under the hero, snapped to its column
		assertEquals(3, run.lives);
		assertTrue(run.hero.invincible);
		assertEquals(224, run.hero.getPosition().a, 0.01);
		assertEquals(33, heroY(run), 0.01);
		// hit in the air above the second floor (top 96): the first block scanning back from the
		// right edge, two rows up from the bottom
		run.hero.setPosition(240, 140);
		run.hero.onHitByPlane();
		game.run(1);
		assertEquals(2, run.lives);
		// The respawn x moves from 240 to 448, and 97 is one above the second floor's top of 96.
		assertEquals(448, run.hero.getPosition().a, 0.01);
		assertEquals(97, heroY(run), 0.01);
		for (int lives = 1; lives >= 0; lives--) {
			run.hero.onHitByPlane();
			game.run(1);
			assertEquals(lives, run.lives);
		}
		// After lives reach 0 the next loss ends the run in GameOverScene, with no continue dialog
		// on this path.
		run.hero.onHitByPlane();
		game.run(1);
		assertTrue(game.scene() instanceof GameOverScene);
		assertFalse(GameConfig.gameOver);
	}

	@Test
	public void platformCarriesTheHeroUntilHeWalksOffIt() {
		BattleLayer2 run = stage10Run();
		// the platform shuttles between x 0 and 80 under y 272, in the gap of row 11
		run.hero.setPosition(80, 300);
		// Dropped from y 300 onto the platform, the hero is reparented to it.
		game.run(0.1f);
		MovingPlatform platform = (MovingPlatform) run.hero.getParent();
		float x = run.hero.getPosition().a, platformX = platform.getPosition().a;
		game.run(0.5f);
		assertSame(platform, run.hero.getParent());
		// While he is carried, his x changes by exactly as much as the platform's x.
		assertEquals(platform.getPosition().a - platformX, run.hero.getPosition().a - x, 0.01);
		assertTrue(platform.getPosition().a != platformX);
		game.down(LEFT[0], LEFT[1]).run(2.5f).up(LEFT[0], LEFT[1]).run(0.1f);
		// Walking off puts him back under the run layer, landing on the floor at 224 + 2.
		assertSame(run, run.hero.getParent());
		assertEquals(226, heroY(run), 0.01);
	}
}
