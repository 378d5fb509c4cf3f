/*
 * Plays the menus through Play as a player would: taps at fixed 480x320 points, the back key and
 * looper time. It then checks the running scene, SceneManager's scene id, stored Prefs values,
 * started intents and the sound state. Scene ids used: 0 main menu, 1 level select, 2 battle, 3
 * game over, 4 shop, 5 intro. Label and sprite lookups walk the node tree from the running scene.
 */
package com.quavavan.game.finalbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.f.g;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.layer.GameLayer;
import com.quavavan.game.finalbattle.scene.BattleScene;
import com.quavavan.game.finalbattle.scene.GameOverScene;
import com.quavavan.game.finalbattle.scene.IntroScene;
import com.quavavan.game.finalbattle.scene.LevelSelectScene;
import com.quavavan.game.finalbattle.scene.MainMenuScene;
import com.quavavan.game.finalbattle.scene.ShopScene;

/** The menu flow, played on the game view with taps and the back key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class MenuFlowTest {
	/**
	 * Button centres on the main menu in game units with y up; Play converts them to view pixels.
	 */
	private static final float[] PLAY = {128, 160}, DIFFICULTY = {272, 90}, HIGH = {272, 172},
			RATE = {272, 130}, MORE = {262, 50}, ABOUT = {85, 195}, SOUND = {85, 53}, SHARE = {443, 14};
	private Play game;

	@Before
	public void freshProcess() {
		// These are static fields, so a scene or page left by an earlier test in the same process
		// would otherwise leak into the next one.
		SceneManager.currentScene = 0;
		GameConfig.levelPage = 0;
		GameConfig.levelIndex = 0;
		GameConfig.gameOver = false;
	}

	private void tap(float[] at) {
		game.tap(at[0], at[1]);
	}

	/** Stage n (1-9) of the level select page shown. */
	private void tapStage(int n) {
		// Three columns 120 apart from x 120, rows 83 apart down from y 253: stage 5 has column
		// (5-1)%3 = 1 and row (5-1)/3 = 1, giving (240, 170).
		game.tap(120 + (n - 1) % 3 * 120, 253 - (n - 1) / 3 * 83);
	}

	private void assertScene(Class<?> type, int id) {
		// The scene's simple class name is the failure message, so a wrong scene names itself.
		assertTrue(game.scene().getClass().getSimpleName(), type.isInstance(game.scene()));
		assertEquals(id, SceneManager.currentScene);
	}

	/**
	 * Depth-first with the parent before its children; this order decides which match label and
	 * sprite return first.
	 */
	private static List<g> nodes(g n, List<g> out) {
		out.add(n);
		for (Object c : n.getChildren()) {
			nodes((g) c, out);
		}
		return out;
	}

	private CCBitmapFontAtlas label(String text) {
		for (g n : nodes((g) game.scene(), new ArrayList<g>())) {
			// Returns the first node in tree order whose text is exactly this, or null when none
			// matches.
			if (n instanceof CCBitmapFontAtlas && text.equals(((CCBitmapFontAtlas) n).getString())) {
				return (CCBitmapFontAtlas) n;
			}
		}
		return null;
	}

	private g sprite(String frame) {
		for (g n : nodes((g) game.scene(), new ArrayList<g>())) {
			// Compares by reference with the frame from org.cocos2d.f.k.a().c(frame), so only the
			// very same frame object matches.
			if (n instanceof org.cocos2d.f.i && ((org.cocos2d.f.i) n).getDisplayFrame() == org.cocos2d.f.k.a().c(frame)) {
				return n;
			}
		}
		return null;
	}

	private Intent started() {
		// Each call takes the next started intent off the queue and returns null once none is
		// left.
		return shadowOf(game.activity).getNextStartedActivity();
	}

	private static void assertOpensTheGame(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(HeroFireActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(from.isFinishing());
	}

	@Test
	public void introVideoShowsOnFirstLaunchAndOnRequestThenOpensTheGame() {
		// First launch: the video is set to the raw startvideo resource and started, and a skip
		// button exists that opens the game.
		StartVideoActivity first = Robolectric.buildActivity(StartVideoActivity.class).setup().get();
		ShadowVideoView video = shadowOf((VideoView) first.findViewById(R.id.videoView1));
		assertEquals("android.resource://com.quavavan.game.finalbattle/raw/startvideo", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		first.findViewById(R.id.button2).performClick();
		assertOpensTheGame(first);

		// A later launch in the same test has no skip button and opens the game at once.
		StartVideoActivity later = Robolectric.buildActivity(StartVideoActivity.class).setup().get();
		assertNull(later.findViewById(R.id.button2));
		assertOpensTheGame(later);

		// The loginKey extra brings the video back; calling its completion listener directly
		// stands in for the video ending and opens the game.
		StartVideoActivity again = Robolectric.buildActivity(StartVideoActivity.class,
				new Intent().putExtra("loginKey", true)).setup().get();
		shadowOf((VideoView) again.findViewById(R.id.videoView1)).getOnCompletionListener().onCompletion(null);
		assertOpensTheGame(again);
	}

	@Test
	public void gameActivityRunsTheMainMenuFullScreenWithTheBannerAtTheBottom() {
		org.cocos2d.i.a sound = org.cocos2d.i.a.a();
		sound.b();
		game = Play.launch().run(0.5f);
		// The game view must fill its parent, and the ad container's bottom edge must sit on the
		// parent's bottom.
		View root = (View) game.view.getParent();
		assertEquals(root.getWidth(), game.view.getWidth());
		assertEquals(root.getHeight(), game.view.getHeight());
		assertEquals(root.getHeight(), game.activity.adContainer.getBottom());
		assertScene(MainMenuScene.class, 0);
		assertEquals(R.raw.menubg, sound.getMusicId());
		assertTrue(sound.isLooping());
		assertFalse(sound.isPaused());
	}

	@Test
	public void mainMenuButtonsLeadWhereTheySay() {
		game = Play.launch().run(0.5f);
		// Each submenu is left with back before the next tap, so every tap starts from the main
		// menu; DIFFICULTY leads to the scene with id 5.
		tap(PLAY);
		assertScene(LevelSelectScene.class, 1);
		game.back();
		tap(DIFFICULTY);
		assertScene(IntroScene.class, 5);
		game.back();
		tap(HIGH);
		assertScene(ShopScene.class, 4);
		game.back();

		// The rate dialog's positive button opens the store page; run(0.1f) idles the looper
		// before the intent is read.
		tap(RATE);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		game.run(0.1f);
		assertEquals("market://details?id=com.quavavan.game.finalbattle", started().getDataString());
		tap(MORE);
		// More opens a store search for the publisher.
		assertEquals("market://search?q=pub:Example Studio", started().getDataString());
		tap(ABOUT);
		// About starts the intro activity again with loginKey set, the extra that replays the
		// video.
		Intent about = started();
		assertEquals(StartVideoActivity.class.getName(), about.getComponent().getClassName());
		assertTrue(about.getBooleanExtra("loginKey", false));
		tap(SHARE);
		// The started intent wraps the send intent under EXTRA_INTENT, and its text carries the
		// store link.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.quavavan.game.finalbattle"));

		org.cocos2d.i.a sound = org.cocos2d.i.a.a();
		// The first tap stores false and pauses the music, the second stores true and resumes it;
		// each get default is the opposite of the expected value, so a missing key fails the
		// check.
		tap(SOUND);
		assertFalse((Boolean) Prefs.getInstance().get("sound", true));
		assertTrue(sound.isPaused());
		tap(SOUND);
		assertTrue((Boolean) Prefs.getInstance().get("sound", false));
		assertFalse(sound.isPaused());
	}

	@Test
	public void chosenDifficultyIsStoredAndRulesLevelSelectAndTheBattle() {
		game = Play.launch().run(0.5f);
		// hard_passed 2 opens four stages on hard, so stage 5 (index 4) stays locked and stage 4
		// (index 3) starts the battle.
		Prefs.getInstance().put("hard_passed", 2);
		tap(DIFFICULTY);
		// (240, 80) is the hard button, the third row of the difficulty screen.
		game.tap(240, 80);
		assertEquals("hard", Prefs.getInstance().get("difficulty", ""));
		assertScene(MainMenuScene.class, 0);
		tap(PLAY);
		tapStage(5);
		assertScene(LevelSelectScene.class, 1);
		tapStage(4);
		game.run(0.2f);
		assertScene(BattleScene.class, 2);
		assertEquals(3, GameConfig.levelIndex);
		assertEquals(1, GameConfig.difficultyLevel);
		assertEquals(3, GameConfig.startLives);
	}

	@Test
	public void levelSelectPagesLocksShowsScoresAndStartsTheBattle() {
		game = Play.launch().run(0.5f);
		// normal_passed 0 opens stages 1 and 2 only, and key "0" holds stage 1's score, which
		// level select draws as a label.
		Prefs.getInstance().put("normal_passed", 0);
		Prefs.getInstance().put("0", 1234);
		tap(PLAY);
		assertNotNull(label("1234"));
		// The two menu items tagged -1 are the page arrows; in tree order the test takes the first
		// as back and the second as next.
		g next = null, back = null;
		for (g n : nodes((g) game.scene(), new ArrayList<g>())) {
			if (n instanceof org.cocos2d.e.d && n.getTag() == -1) {
				if (back == null) {
					back = n;
				} else {
					next = n;
				}
			}
		}
		assertFalse(back.getVisible());
		// run(0.6f) after each tap gives the page change time before the next tap; two taps on the
		// right move from page 0 to page 2, where next hides.
		game.tap(448, 160).run(0.6f).tap(448, 160).run(0.6f);
		assertEquals(2, GameConfig.levelPage);
		assertFalse(next.getVisible());
		assertTrue(back.getVisible());
		game.tap(32, 160).run(0.6f).tap(32, 160).run(0.6f);
		assertEquals(0, GameConfig.levelPage);

		// Stage 3 is locked with normal_passed 0, so the tap does nothing; stage 2 is index 1.
		tapStage(3);
		assertScene(LevelSelectScene.class, 1);
		tapStage(2);
		assertEquals(1, GameConfig.levelIndex);
		game.run(0.2f);
		assertScene(BattleScene.class, 2);
		// Back from battle goes to level select, and a second back goes to the main menu.
		game.back().back();
		assertScene(MainMenuScene.class, 0);
	}

	@Test
	public void gameOverReplaysAdvancesAfterAWinAndLinksTheMarket() {
		game = Play.launch().run(0.5f);
		tap(PLAY);
		tapStage(1);
		game.run(0.2f);
		((GameLayer) GameConfig.levelLayer).ccslost();
		game.run(0.2f);
		assertScene(GameOverScene.class, 3);
		assertNotNull(sprite("gamefail.jpg"));
		assertNotNull(label("Score:0"));
		// On the loss screen the button at y 93 opens the store search, and the one at y 142
		// replays the same stage.
		game.tap(410, 93);
		assertEquals("market://search?q=pub:Example Studio", started().getDataString());
		game.tap(410, 142).run(0.2f);
		assertScene(BattleScene.class, 2);
		assertEquals(0, GameConfig.levelIndex);

		// A win is staged by setting the static outcome and score and switching to scene 3
		// directly.
		GameConfig.gameOver = true;
		GameConfig.score = 500;
		SceneManager.getInstance().switchScene(3);
		game.run(0.2f);
		assertNotNull(sprite("game_win.jpg"));
		assertNotNull(label("Score:500"));
		// Best is max(500, stored), so it reads 500 unless a higher score is stored for stage 1.
		assertNotNull(label("Best:500"));
		// After a win the button at y 91 moves on to the next stage, index 1.
		game.tap(410, 91).run(0.2f);
		assertScene(BattleScene.class, 2);
		assertEquals(1, GameConfig.levelIndex);
	}

	@Test
	public void scoreTableListsStoredStagesWithTotalsAndScrolls() {
		game = Play.launch().run(0.5f);
		// Key "26" is the last stage, shown as row 27; the total row adds 100 + 50 = 150, and
		// "0enemyHit" supplies the 7.
		Prefs.getInstance().put("0", 100);
		Prefs.getInstance().put("26", 50);
		Prefs.getInstance().put("0enemyHit", 7);
		tap(HIGH);
		game.run(0.1f);
		assertNotNull(label("27"));
		assertNotNull(label("150"));
		assertNotNull(label("7"));
		// Row 1 starts visible and row 13 starts hidden.
		CCBitmapFontAtlas first = label("1"), thirteenth = label("13");
		g slider = sprite("slide_block.png");
		float sliderY = slider.getPosition().b;
		assertTrue(first.getVisible());
		assertFalse(thirteenth.getVisible());
		// A 100-unit upward drag scrolls the table so row 13 shows and row 1 hides, and the
		// slider's y drops.
		game.down(300, 100).move(300, 150).move(300, 200).up(300, 200).run(0.1f);
		assertFalse(first.getVisible());
		assertTrue(thirteenth.getVisible());
		assertTrue(slider.getPosition().b < sliderY);
	}

	@Test
	public void backOnTheMainMenuAsksToQuitNoStaysYesLeaves() {
		game = Play.launch().run(0.5f);
		game.back();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(quit.isShowing());
		// No closes the dialog and leaves the activity running.
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		game.run(0.1f);
		assertFalse(quit.isShowing());
		assertFalse(game.activity.isFinishing());

		game.back();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// Yes can reach System.exit; a SecurityManager whose checkExit throws turns that into an
		// exception the test catches, and the empty checkPermission lets the restore in finally go
		// through.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling inside the try also catches an exit raised by work the click posted to the
			// looper.
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		// The activity must already be finishing by the time the exit is reached.
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void bannerShowsOnMenusAndHidesInPlay() {
		game = Play.launch().run(0.5f);
		// The banner container is visible on level select, GONE in battle, and visible again after
		// back.
		tap(PLAY);
		assertEquals(View.VISIBLE, game.activity.adContainer.getVisibility());
		tapStage(1);
		game.run(0.2f);
		assertEquals(View.GONE, game.activity.adContainer.getVisibility());
		game.back();
		assertEquals(View.VISIBLE, game.activity.adContainer.getVisibility());
	}

	@Test
	public void leavingPausesSoundDirectorAndFightAndReturningResumes() {
		// The controller is kept so that pause, resume and destroy can be driven by hand.
		ActivityController<HeroFireActivity> activity = Robolectric.buildActivity(HeroFireActivity.class).setup();
		game = new Play(activity.get()).run(0.5f);
		tap(PLAY);
		tapStage(1);
		game.run(0.2f);
		org.cocos2d.i.a sound = org.cocos2d.i.a.a();
		org.cocos2d.f.c director = org.cocos2d.f.c.e();
		// Pausing the activity pauses the music and the director and turns off touches on the
		// battle layer; resuming undoes the first two.
		activity.pause();
		assertTrue(sound.isPaused());
		assertTrue(director.isPaused());
		assertFalse(((GameLayer) GameConfig.levelLayer).isTouchEnabled());
		activity.resume();
		assertFalse(sound.isPaused());
		assertFalse(director.isPaused());
		// After destroy, director.d() is null and no receiver remains for the ads broadcast.
		activity.pause().stop().destroy();
		assertNull(director.d());
		assertFalse(shadowOf(game.activity.getApplication()).hasReceiverForIntent(new Intent("com.quavavan.game.ads")));
	}
}
