/*
 * Checks stage 1's ground rules on a GameLayer2 built by Battle: where lane ground lies, how spawn
 * triggers release units, weapon pickups, how far the scroll runs, and the cost of each life. The
 * scroll is set directly through hudBackground's x, with -1000 meaning the ground has moved 1000
 * left. Spawning is called directly through ccsenemyProduce, and the test reads the enemy pools
 * pendingEvents and removedItems. The header lists the level1.txt coordinates that the expected
 * values come from.
 */
package com.quavavan.game.finalbattle.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.scene.BossLoadingScene;
import com.quavavan.game.finalbattle.scene.GameOverScene;
import com.quavavan.game.finalbattle.sprite.RushSprite;

/**
 * The rules a ground stage rests on, on stage 1 (level1.txt: start pad Ground H -300 700, Ground L
 * -300 8700, centre platforms from 1800, 4000 and 6000, SD3 1500, SD4 3000, SD5 4500, SD2 6000,
 * SD1 7000, Weapon2 500).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class GroundRulesTest {

	/**
	 * getDeclaredMethod sees GameLayer2's own private methods only, and each takes one
	 * org.cocos2d.k.d point built by d.c(x, y).
	 */
	private static Object lookup(GameLayer2 layer, String method, float x, float y) throws Exception {
		Method m = GameLayer2.class.getDeclaredMethod(method, org.cocos2d.k.d.class);
		m.setAccessible(true);
		return m.invoke(layer, org.cocos2d.k.d.c(x, y));
	}

	@Test
	public void laneGroundIsFoundOnlyWhereTheLevelPutsIt() throws Exception {
		GameLayer2 layer = new Battle("normal").layer;
		// The lanes lie at y 190 (upper, on the start pad up to x 700), y 115 (centre platforms)
		// and y 40 (lower, up to x 8700); y 220 still counts as the upper lane.
		assertEquals(true, lookup(layer, "isGroundAt", 100, 190));
		assertEquals(true, lookup(layer, "isGroundAt", 100, 220));
		assertEquals(false, lookup(layer, "isGroundAt", 1000, 190));
		assertEquals(false, lookup(layer, "isGroundAt", 1000, 115));
		assertEquals(true, lookup(layer, "isGroundAt", 1900, 115));
		assertEquals(true, lookup(layer, "isGroundAt", 1000, 40));
		assertEquals(false, lookup(layer, "isGroundAt", 1000, 265));
		// below the lower lane lies the pit floor, where a fall ends
		assertEquals(true, lookup(layer, "isGroundAt", 1000, -35));
		// getGroundY takes a sprite y (feet - 30): the lane under it, else the lower lane
		assertEquals(190f, lookup(layer, "getGroundY", 100, 160));
		// At x 1000 there is no upper lane, so the lookup falls back to the lower lane at 40.
		assertEquals(40f, lookup(layer, "getGroundY", 1000, 160));
		assertEquals(115f, lookup(layer, "getGroundY", 1900, 85));
		// screen x is counted from the scrolled ground
		layer.hudBackground.setPosition(-1000, 0);
		// Screen x 900 with the ground at -1000 is ground x 1900, which is on a centre platform at
		// 115, while screen x 100 is ground x 1100, past the start pad's end at 700.
		assertEquals(115f, lookup(layer, "getGroundY", 900, 85));
		assertEquals(false, lookup(layer, "isGroundAt", 100, 190));
	}

	/**
	 * Checks that one produce call adds exactly units enemies and takes the same number out of the
	 * two pools, so units are reused from them rather than created. It also checks that each
	 * unit's y minus its offset sits on GameConfig.lowerLaneY.
	 */
	private static void assertSpawns(GameLayer2 layer, float scroll, int units) {
		layer.hudBackground.setPosition(-scroll, 0);
		int before = layer.effectList.size(), pools = layer.pendingEvents.size() + layer.removedItems.size();
		layer.ccsenemyProduce(3.5f);
		assertEquals(units, layer.effectList.size() - before);
		assertEquals(pools - units, layer.pendingEvents.size() + layer.removedItems.size());
		for (Object o : layer.effectList.subList(before, layer.effectList.size())) {
			RushSprite unit = (RushSprite) o;
			assertEquals(GameConfig.lowerLaneY, unit.getPosition().b - unit.getOffsetY(), 0);
		}
	}

	@Test
	public void spawnTriggersSwitchThePatternInFileOrder() {
		GameLayer2 layer = new Battle("normal").layer;
		int pool4 = layer.removedItems.size();
		// The first trigger takes one of its two units from removedItems.
		assertSpawns(layer, 1000, 2);
		assertEquals(pool4 - 1, layer.removedItems.size());
		assertSpawns(layer, 1000, 2);
		// Each scroll value reached in file order switches the pattern: 2 units per call at 1000,
		// 1 at 2500 and 4 at 4000.
		assertSpawns(layer, 2500, 1);
		assertSpawns(layer, 4000, 4);
		layer.hudBackground.setPosition(-6500, 0);
		int before = layer.effectList.size();
		layer.ccsenemyProduce(3.5f);
		// At 6500 the last pattern releases at most one unit and then nothing on later calls.
		assertTrue(layer.effectList.size() - before <= 1);
		assertSpawns(layer, 6500, 0);
		assertSpawns(layer, 6500, 0);
	}

	@Test
	public void aShotAwardDropsItsWeaponAndAPickupSwitchesTheGun() {
		Battle b = new Battle("normal");
		GameLayer2 layer = b.layer;
		// getLane() reports the gun the hero holds here: 1 at the start and the picked weapon type
		// after a pickup.
		assertEquals(1, layer.hero.getLane());
		b.stick(2, 50);
		// Fires for up to 10 s until a shot award drops its pickup, which for stage 1 carries
		// weapon type 2.
		for (int i = 0; i < 100 && !layer.weaponPickup.isVisibleFlag(); i++) {
			b.press(Battle.FIRE).game.run(0.1f);
		}
		assertEquals(2, layer.weaponPickup.getWeaponType());
		b.stick(-50, 3);
		// Moves for up to 3 s until the hero touches the pickup, which hides it and switches him
		// to gun 2.
		for (int i = 0; i < 30 && layer.hero.getLane() == 1; i++) {
			b.game.run(0.1f);
		}
		assertEquals(2, layer.hero.getLane());
		assertFalse(layer.weaponPickup.isVisibleFlag());
		// each gun fires from its own pool, and gun 5 fires a volley of five
		LinkedList[] pools = {layer.gun2Pool, layer.gun3Pool, layer.gun4Pool, layer.gun5Pool};
		for (int gun = 2; gun <= 5; gun++) {
			layer.weaponPickup.setWeaponType(gun);
			layer.hero.onContact(layer.weaponPickup);
			assertEquals(gun, layer.hero.getLane());
			int ready = pools[gun - 2].size();
			b.press(Battle.FIRE);
			assertEquals(ready - (gun == 5 ? 5 : 1), pools[gun - 2].size());
		}
		layer.hero.onHitByPlane();
		b.game.run(1.5f);
		// A hit and respawn put the hero back on gun 1.
		assertEquals(1, layer.hero.getLane());
	}

	@Test
	public void aScrollResumedAfterTheHeroStopsEndsAtTheStageEnd() {
		Battle b = new Battle("easy");
		GameLayer2 layer = b.layer;
		// With spawning stopped, only the unit added by hand is in play.
		layer.unschedule("ccsenemyProduce");
		// a unit kept in the sky holds off the win at 7510, so the scroll runs to its own end
		RushSprite unit = (RushSprite) layer.pendingEvents.poll();
		layer.effectList.add(unit);
		b.stick(50, 3);
		boolean stopped = false;
		for (int i = 0; i < 1000; i++) {
			// past the last platform, the hero stops a moment and goes on
			if (!stopped && b.scroll() > 6600) {
				b.stick(2, 50).game.run(0.3f);
				b.stick(50, 3);
				stopped = true;
			}
			// Holds the unit at screen x 300 and y 300 in the sky on every tick, whatever the
			// scroll.
			unit.setPosition(300 - layer.getMapPosition().a, 300);
			b.game.run(0.1f);
		}
		assertTrue(stopped);
		// The scroll ends at the stage end of 8100 less one screen width; with a 480-wide screen
		// that would be 7620.
		assertEquals(8100 - GameConfig.screenWidth, b.scroll(), 1);
	}

	/**
	 * Each hit is followed by 1.5 s, which is long enough for the respawn to finish before the
	 * next hit.
	 */
	private static void loseLives(Battle b, int count) {
		for (int i = 0; i < count; i++) {
			b.layer.hero.onHitByPlane();
			b.game.run(1.5f);
		}
	}

	@Test
	public void eachHitOrFallCostsALifeAndTheLastOneAsksToContinue() {
		Battle b = new Battle("hard");
		GameLayer2 layer = b.layer;
		assertEquals(3, layer.lives);
		RushSprite unit = (RushSprite) layer.pendingEvents.peek();
		layer.hero.onContact(unit);
		// Touching an unchanged pool unit kills the hero, and 1.5 s later a life is gone.
		assertTrue(layer.hero.dead);
		b.game.run(1.5f);
		assertEquals(2, layer.lives);
		assertEquals("\u00d72", layer.livesLabel.getString());
		assertFalse(layer.hero.dead);
		// the respawned hero blinks invincible for a while
		layer.hero.onContact(unit);
		b.game.run(1.5f);
		assertEquals(2, layer.lives);
		// a fall below the lower lane
		layer.hero.setPosition(200, -40);
		b.game.run(1.5f);
		assertEquals(1, layer.lives);
		loseLives(b, 2);
		// Hard goes 3, 2, 1 and then, after two more losses, -1, which opens the continue dialog.
		assertEquals(-1, layer.lives);
		assertTrue(layer.confirmDialog.getVisible());
		b.press(Battle.YES).game.run(0.5f);
		// YES goes straight on to boss loading.
		assertTrue(b.game.scene() instanceof BossLoadingScene);

		b = new Battle("easy");
		assertEquals(6, b.layer.lives);
		// Easy starts at 6, so seven losses take it to -1.
		loseLives(b, 7);
		assertTrue(b.layer.confirmDialog.getVisible());
		b.press(Battle.NO).game.run(0.5f);
		assertTrue(b.game.scene() instanceof GameOverScene);
		assertFalse(GameConfig.gameOver);
	}
}
