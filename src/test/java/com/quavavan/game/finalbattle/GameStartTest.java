/*
 * Checks that a plain launch, after one second, runs the main menu scene. It also checks on the
 * shared sound object that the menu track is the current music, looping and not paused.
 */
package com.quavavan.game.finalbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavavan.game.finalbattle.scene.MainMenuScene;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void launchRunsTheMainMenuWithItsMusicLooping() {
		Play game = Play.launch().run(1);
		assertTrue(game.scene() instanceof MainMenuScene);
		org.cocos2d.i.a sound = org.cocos2d.i.a.a();
		assertEquals(R.raw.menubg, sound.getMusicId());
		assertTrue(sound.isLooping());
		assertFalse(sound.isPaused());
	}
}
