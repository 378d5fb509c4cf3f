/*
 * Checks the rules directly by building layers off-screen and counting their menu items, or by
 * calling Prefs and SceneManager, without tapping. Play.launch runs before each test to bring the
 * game up, and the static scene and page are then reset.
 */
package com.quavavan.game.finalbattle;

import static org.junit.Assert.assertEquals;

import org.cocos2d.f.g;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.layer.GameOverMenu;
import com.quavavan.game.finalbattle.layer.LevelSelectLayer;

/** Rules the menus rest on: stage locking, stored progress, the "next" button, the back table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class MenuRulesTest {
	private final Prefs prefs = Prefs.getInstance();

	@Before
	public void launch() {
		Play.launch();
		SceneManager.currentScene = 0;
		GameConfig.levelPage = 0;
	}

	/** Menu items under n, only the enabled ones if enabledOnly. */
	private static int items(g n, boolean enabledOnly) {
		// Counts n when it is an org.cocos2d.e.d and, if enabledOnly is set, when its d() is also
		// true, then adds the counts of all children.
		int count = n instanceof org.cocos2d.e.d && (!enabledOnly || ((org.cocos2d.e.d) n).d()) ? 1 : 0;
		for (Object c : n.getChildren()) {
			count += items((g) c, enabledOnly);
		}
		return count;
	}

	private int openStages(String difficulty) {
		prefs.put("difficulty", difficulty);
		// levellayer.plist goes to org.cocos2d.f.k.a().a before the layer is built, because the
		// stage tiles come from it.
		org.cocos2d.f.k.a().a("levellayer.plist");
		// Minus the two non-stage items, the page arrows.
		return items(new LevelSelectLayer(), true) - 2;
	}

	private int gameOverButtons(boolean won, int levelIndex) {
		GameConfig.gameOver = won;
		GameConfig.levelIndex = levelIndex;
		org.cocos2d.f.k.a().a("gameoverlayer.plist");
		return items(new GameOverMenu(), false);
	}

	@Test
	public void stagesOpenUpToTheBestPassedOnThisOrAHarderDifficultyPlusOne() {
		// On hard only hard_passed 2 counts, so stages 0 to 2 plus the next one make 4. On normal
		// max(5, 2) = 5 gives 7, and easy also gets 7 because normal's 5 beats easy's 1.
		prefs.put("hard_passed", 2);
		prefs.put("normal_passed", 5);
		prefs.put("easy_passed", 1);
		assertEquals(4, openStages("hard"));
		assertEquals(7, openStages("normal"));
		assertEquals(7, openStages("easy"));
	}

	@Test
	public void passedStageIsStoredUnderTheCurrentDifficultyOnly() {
		prefs.put("difficulty", "easy");
		GameConfig.levelIndex = 4;
		// Stores levelIndex under "<difficulty>_passed" for the difficulty stored when it is
		// called.
		prefs.savePassedLevel();
		prefs.put("difficulty", "hard");
		GameConfig.levelIndex = 1;
		prefs.savePassedLevel();
		assertEquals(4, prefs.get("easy_passed", -1));
		assertEquals(-1, prefs.get("normal_passed", -1));
		// Reads the pair for the current difficulty, hard, so the result is 1.
		assertEquals(1, prefs.getPassedLevel());
	}

	@Test
	public void nextIsOfferedOnlyAfterAWinBelowTheLastStage() {
		// Disabled items count too: a win at index 25 shows three buttons, a win at 26, the last
		// stage, shows two, and a loss shows two.
		assertEquals(3, gameOverButtons(true, 25));
		assertEquals(2, gameOverButtons(true, 26));
		assertEquals(2, gameOverButtons(false, 0));
	}

	@Test
	public void backLeavesEachSceneAsTheTableSays() {
		// Scene reached by back from scenes 0..8; -1: back is not captured.
		int[] to = {-1, 0, 1, 1, 0, 0, 6, 1, -1};
		// For -1 entries handleBack returns false and the id stays. For the rest it returns true
		// and sets the listed id, e.g. scene 6 to 6.
		for (int scene = 0; scene < to.length; scene++) {
			SceneManager.currentScene = scene;
			assertEquals("scene " + scene, to[scene] >= 0, SceneManager.getInstance().handleBack());
			assertEquals("scene " + scene, to[scene] >= 0 ? to[scene] : scene, SceneManager.currentScene);
		}
	}
}
