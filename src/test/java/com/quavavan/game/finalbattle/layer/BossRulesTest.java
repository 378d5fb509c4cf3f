/*
 * Drives the game through Play on a 480 by 320 qualifier and checks boss fights by reading the
 * layer that boss loading leaves in GameConfig.levelLayer. Each test first launches its own Play
 * into the field, and fight() needs that field set. The tests share the static GameConfig fields
 * and the Prefs singleton, so each one writes the values it depends on before acting. Damage is
 * dealt by calling onContact with a hero shot, and the fight then advances through game.run.
 */
package com.quavavan.game.finalbattle.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.quavavan.game.finalbattle.Play;
import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.boss.BossBase;
import com.quavavan.game.finalbattle.boss.BossRobot;
import com.quavavan.game.finalbattle.boss.RobBoss;
import com.quavavan.game.finalbattle.boss.RobBoss2;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.scene.GameOverScene;
import com.quavavan.game.finalbattle.sprite.AngledProjectile;
import com.quavavan.game.finalbattle.sprite.DirectionalSprite;

/** The rules a boss fight rests on: which boss a stage gets, boss damage and death, and best-score keeping. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class BossRulesTest {
	/**
	 * Set by each test through Play.launch() before fight() is called, because fight() steps this
	 * instance.
	 */
	private Play game;

	/** Starts the boss fight of a stage (levelIndex) the way a won run part does: through boss loading. */
	private BossLayer fight(int levelIndex) {
		// Scene 7 is the running boss fight; TileMapTest expects 7 once boss loading has finished.
		if (SceneManager.currentScene == 7) {
			game.back(); // to level select, so the fight shown is left with its own stage
		}
		GameConfig.levelIndex = levelIndex;
		// Scene 8 is boss loading, and 2 seconds of play let it build the layer that
		// GameConfig.levelLayer then holds.
		SceneManager.getInstance().switchScene(8);
		game.run(2);
		return (BossLayer) GameConfig.levelLayer;
	}

	/**
	 * Gives the texture name of the frame the boss shows, which is compared with the
	 * bossspritef_N.png names below.
	 */
	private static String sheet(BossBase boss) {
		return boss.getDisplayFrame().texture;
	}

	@Test
	public void theBossFollowsTheStageByLevelIndexModThree() {
		game = Play.launch().run(0.5f);
		// levelIndex: {layer kind (0 text, 1 tile map), boss sheet}
		int[][] stages = {{0, 0, 9}, {1, 0, 18}, {2, 0, 0}, {9, 1, 12}, {10, 1, 21}, {11, 1, 3}, {25, 0, 26}};
		for (int[] s : stages) {
			BossLayer layer = fight(s[0]);
			// Exactly one of these two holds, so each row fixes the layer class.
			assertEquals(s[1] == 1, layer instanceof BossLevel);
			assertEquals(s[1] == 0, layer instanceof BattleLayer);
			String sheet = "bossspritef_" + s[2] + ".png";
			// Worked row {10, 1, 21}: 10 % 3 is 1, so the stage gets a single RobBoss on a
			// BossLevel, drawn from bossspritef_21.png.
			switch (s[0] % 3) {
			case 0:
				assertEquals(2, layer.bosses.length);
				assertTrue(layer.bosses[0] instanceof RobBoss2 && layer.bosses[1] instanceof RobBoss2);
				// On every third stage both RobBoss2 bosses use the same sheet; the first boss is
				// checked after the switch for all cases.
				assertEquals(sheet, sheet(layer.bosses[1]));
				break;
			case 1:
				assertEquals(1, layer.bosses.length);
				assertTrue(layer.bosses[0] instanceof RobBoss);
				break;
			default:
				assertEquals(1, layer.bosses.length);
				assertTrue(layer.bosses[0] instanceof BossRobot);
			}
			assertEquals(sheet, sheet(layer.bosses[0]));
		}
	}

	@Test
	public void heroShotsWearBossesDownAndBossShotsCostLives() {
		game = Play.launch().run(0.5f);
		BossLayer layer = fight(0);
		BossBase first = layer.bosses[0], second = layer.bosses[1];
		DirectionalSprite shot = new DirectionalSprite("gun3.jpg");
		shot.setLevel(3);
		// a boss touching a boss does no harm; each hero shot takes its level off the boss's 30
		first.onContact(second);
		assertFalse(first.isBlocked());
		for (int i = 0; i < 9; i++) {
			first.onContact(shot);
		}
		assertTrue(first.isBlocked());
		// Half a second of play is enough for the block left by the hits to clear.
		game.run(0.5f);
		assertFalse(first.isBlocked());
		assertFalse(first.dying);
		first.onContact(shot);
		assertTrue(first.dying);
		game.run(5);
		assertTrue(first.isDead());
		// The second boss is still alive, so one dead boss does not end the fight.
		assertTrue(layer.isRunning());

		int lives = layer.lives;
		// a plasma shot, anchored at its left end, hits along its own length: lying just right of
		// the hero it misses him, reaching back over him it hits
		AngledProjectile plasma = layer.shootList.peek();
		// body.a is the rect's corner and body.b its size, so x + width + 2 lies 2 right of the
		// hero and y + height / 2 is at his middle.
		org.cocos2d.k.e body = layer.getPlayerRect(layer.hero);
		// Only the plasma may be in enemyShots, so that any hit counted comes from it.
		layer.enemyShots.clear();
		layer.enemyShots.add(plasma);
		plasma.setPosition(body.a.a + body.b.a + 2, body.a.b + body.b.b / 2);
		layer.checkPlayerHits();
		assertFalse(layer.hero.dead);
		plasma.setPosition(body.a.a - 2, body.a.b + body.b.b / 2);
		layer.checkPlayerHits();
		assertTrue(layer.hero.dead);
		// The shot is removed again so that it cannot also strike the respawned hero during the
		// next second.
		layer.enemyShots.clear();
		game.run(1);
		assertEquals(lives - 1, layer.lives);
		assertEquals("\u00d7" + (lives - 1), layer.livesLabel.getString());
		AngledProjectile bossShot = layer.gun5List.peek();
		// This contact comes right after the respawn, and the test requires that it costs no life.
		layer.hero.onContact(bossShot);
		game.run(1);
		assertEquals(lives - 1, layer.lives);

		// Ten level-3 hits take the second boss from 30 to 0; with both bosses dead the stage is
		// won, which shows as GameOverScene with gameOver true.
		for (int i = 0; i < 10; i++) {
			second.onContact(shot);
		}
		game.run(5);
		assertTrue(game.scene() instanceof GameOverScene);
		assertTrue(GameConfig.gameOver);
	}

	@Test
	public void onlyHigherScoresAndHitsReplaceTheStoredBestAndPassingNeverLowersTheMark() {
		game = Play.launch().run(0.5f);
		Prefs prefs = Prefs.getInstance();
		prefs.put("difficulty", "normal");
		prefs.put("normal_passed", 6);
		prefs.put("easy_passed", -1);
		prefs.put("4", 5000);
		prefs.put("4enemyHit", 3);
		// Stage index 4 keeps its best score under "4" and its best hit count under "4enemyHit";
		// that score key is shared by all difficulties.
		GameConfig.score = 4000;
		GameConfig.killCount = 9;
		// Score 4000 is below the stored 5000 and stays unused, hits 9 beat 3 and replace it, and
		// normal_passed stays at 6 because 4 is lower.
		fight(4).ccswinGame();
		assertEquals(5000, prefs.get("4", 0));
		assertEquals(9, prefs.get("4enemyHit", 0));
		assertEquals(6, prefs.get("normal_passed", 0));

		prefs.put("difficulty", "easy");
		GameConfig.score = 6000;
		GameConfig.killCount = 2;
		// On easy, 6000 beats 5000 while 2 hits lose to 9, and easy_passed rises from -1 to the
		// stage index 4 without touching normal_passed.
		fight(4).ccswinGame();
		assertEquals(6000, prefs.get("4", 0));
		assertEquals(9, prefs.get("4enemyHit", 0));
		assertEquals(4, prefs.get("easy_passed", 0));
		assertEquals(6, prefs.get("normal_passed", 0));
	}
}
