/*
 * Plays stage 1 end to end through the Battle helper, which supplies the game, the GameLayer2 and
 * the stick, button, scroll and fighting() controls. The first test walks and fires until boss
 * loading and then checks the score. The second test checks pause and the countdown that follows
 * the final life. The loops step the game in 0.1 s ticks up to a fixed cap, so a stage that never
 * reaches its goal fails an assertion instead of looping forever.
 */
package com.quavavan.game.finalbattle.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.scene.BattleScene;
import com.quavavan.game.finalbattle.scene.BossLoadingScene;
import com.quavavan.game.finalbattle.scene.GameOverScene;

/** A scrolling ground stage played with touches, pause and the continue dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class GroundBattleTest {

	@Test
	public void stageOneIsPlayedFromLevelSelectToBossLoading() {
		Battle b = new Battle("normal");
		assertTrue(b.game.scene() instanceof BattleScene);
		GameLayer2 layer = b.layer;
		// Normal gives 4 lives; GroundRulesTest shows hard with 3 and easy with 6.
		assertEquals(4, layer.lives);
		b.stick(50, 3);
		// Runs at most 30 s of play, stopping at the first life lost.
		for (int i = 0; i < 300 && layer.lives == 4; i++) {
			b.game.run(0.1f);
		}
		assertTrue(b.scroll() > 200);
		assertEquals(3, layer.lives);
		assertEquals("\u00d73", layer.livesLabel.getString());
		for (int i = 0; i < 1500 && b.fighting(); i++) {
			b.press(Battle.FIRE).game.run(0.1f);
		}
		assertTrue(b.game.scene() instanceof BossLoadingScene);
		assertEquals(8, SceneManager.currentScene);
		assertTrue(GameConfig.killCount > 0);
		assertEquals("+" + GameConfig.killCount, layer.coinLabel.getString());
		assertTrue(GameConfig.gameOver);
		// A win scores 100 per kill and 1000 per life left; for example, 12 kills with 3 lives
		// give 4200.
		assertEquals(GameConfig.killCount * 100 + layer.lives * 1000, GameConfig.score);
	}

	@Test
	public void pauseStopsTheStageAndALossCountsDownToGameOver() {
		Battle b = new Battle("hard");
		org.cocos2d.i.a sound = org.cocos2d.i.a.a();
		b.stick(50, 3).game.run(1);
		float scroll = b.scroll();
		// A first PAUSE press freezes the scroll and the sound for 2 s, and a second press resumes
		// both.
		b.press(Battle.PAUSE).game.run(2);
		assertEquals(scroll, b.scroll(), 0);
		assertTrue(sound.isPaused());
		b.press(Battle.PAUSE).game.run(1);
		assertTrue(b.scroll() > scroll + 50);
		assertFalse(sound.isPaused());

		GameLayer2 layer = b.layer;
		for (int i = 0; i < 900 && !layer.confirmDialog.getVisible(); i++) {
			b.game.run(0.1f);
		}
		// The continue dialog comes up once lives reach -1.
		assertEquals(-1, layer.lives);
		assertTrue(layer.stageBanner.getVisible());
		b.game.run(10);
		assertTrue(b.fighting());
		// countdownDigit is a static on GameLayer; while it counts down below 4 the stage is still
		// fighting.
		assertTrue(GameLayer.countdownDigit < 4);
		b.game.run(4);
		assertTrue(b.game.scene() instanceof GameOverScene);
		// A loss ends in GameOverScene with gameOver false, whereas a win sets it true.
		assertFalse(GameConfig.gameOver);
	}
}
