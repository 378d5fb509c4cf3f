/*
 * Plays stage 1 on normal through Battle. It fires until the first kill, forces the run section's
 * win to reach boss loading, then walks, jumps to the upper platform and shoots each of the two
 * RobBoss2 in turn. It ends by checking the game over scene and the stored score, kill count and
 * passed stage. Every loop has a bound, so a stalled fight fails an assertion instead of hanging.
 */
package com.quavavan.game.finalbattle.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.boss.BossBase;
import com.quavavan.game.finalbattle.boss.RobBoss2;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.scene.BossLoadingScene;
import com.quavavan.game.finalbattle.scene.GameOverScene;
import com.quavavan.game.finalbattle.scene.GameScene;

/** Stage 1's boss fight, from boss loading to the win, played with the stick and buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class BossFightTest {

	/** Fires from where the hero stands, facing the boss, until the boss starts dying. */
	private static void shootDown(Battle b, BattleLayer fight, BossBase boss, boolean left) {
		// At most 400 rounds of 0.1 s. A 0.03 s stick nudge toward the wanted side is given only
		// when the hero is not busy and isControllable() equals left, and the stick is then
		// centred again.
		for (int i = 0; i < 400 && !boss.dying; i++) {
			if (!fight.hero.isBusy() && fight.hero.isControllable() == left) {
				b.stick(left ? -40 : 40, 3).game.run(0.03f);
				b.stick(0, 0);
			}
			b.press(Battle.FIRE).game.run(0.1f);
		}
	}

	@Test
	public void stageOneBossIsBeatenFromBossLoading() {
		Battle b = new Battle("normal");
		Prefs prefs = Prefs.getInstance();
		// Stored progress is reset so the final checks see values from this fight only.
		prefs.put("normal_passed", -1);
		prefs.put("0", 0);
		prefs.put("0enemyHit", 0);
		// Fires until killCount leaves 0, at most 300 times.
		for (int i = 0; i < 300 && GameConfig.killCount == 0; i++) {
			b.press(Battle.FIRE).game.run(0.1f);
		}
		// the run part's own win leads to boss loading
		b.layer.ccswinGame();
		b.game.run(0.1f);
		assertTrue(b.game.scene() instanceof BossLoadingScene);
		// The held stick finger lifts during loading; after 1.2 s the game scene is running.
		b.game.up(70, 70).run(1.2f);
		assertTrue(b.game.scene() instanceof GameScene);
		BattleLayer fight = (BattleLayer) GameConfig.levelLayer;
		BossBase left = fight.bosses[0], right = fight.bosses[1];
		assertTrue(left instanceof RobBoss2 && right instanceof RobBoss2);

		// a step right, then a jump onto the upper platform, level with the bosses' heads
		b.game.run(1).down(70, 70);
		b.stick(40, 3).game.run(0.1f);
		b.press(Battle.JUMP).stick(0, 0).game.run(1.5f);
		// 1.5 s lets the jump land; 160 is the platform height, checked to within 1.
		assertEquals(160, fight.hero.getPosition().b, 1);
		// The right boss comes first with left false; then another step right and a jump, and the
		// left boss with left true.
		shootDown(b, fight, right, false);
		b.stick(40, 3).press(Battle.JUMP).stick(0, 0).game.run(1.5f);
		shootDown(b, fight, left, true);
		// Waits up to 10 s for the game over scene after the last boss starts dying.
		for (int i = 0; i < 100 && !(b.game.scene() instanceof GameOverScene); i++) {
			b.game.run(0.1f);
		}
		assertTrue(left.isDead() && right.isDead());
		assertTrue(b.game.scene() instanceof GameOverScene);
		assertTrue(GameConfig.gameOver);
		assertTrue(GameConfig.score > 0);
		// The score is stored under "0" and kills under "0enemyHit", and normal_passed goes from
		// -1 to 0, stage 1's index.
		assertEquals(GameConfig.score, prefs.get("0", 0));
		assertEquals(GameConfig.killCount, prefs.get("0enemyHit", 0));
		assertEquals(0, prefs.get("normal_passed", -1));
	}
}
