/*
 * Maps small game sound numbers to raw audio resource ids and plays them through
 * org.cocos2d.i.a.a(), gated by the "sound" preference. getInstance builds the map once, and the
 * static sounds field stays null until then. Code that reads SoundManager.sounds directly
 * therefore needs getInstance to have run first. Each play, pause and resume call rereads the
 * setting from Prefs, which must already be initialised.
 */
package com.quavavan.game.finalbattle.achievement;

import android.content.Context;

import com.quavavan.game.finalbattle.R;
import com.quavavan.game.finalbattle.config.Logger;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {
	public static Map sounds = null;
	private static SoundManager instance;

	/**
	 * Some numbers share a resource: 25 and 26, 27 and 28, 29 and 30. Number 49 is not put here;
	 * BattleScene sets it for each level.
	 */
	private SoundManager() {
		sounds = new HashMap();
		sounds.put(43, R.raw.gunhit_1);
		sounds.put(44, R.raw.gunhit_2);
		sounds.put(45, R.raw.gunhit_3);
		sounds.put(46, R.raw.gunhit_4);
		sounds.put(47, R.raw.gunhit_5);
		sounds.put(1, R.raw.bossloading);
		sounds.put(2, R.raw.menubg);
		sounds.put(3, R.raw.awaedshow);
		sounds.put(4, R.raw.boom);
		sounds.put(5, R.raw.bossattack);
		sounds.put(6, R.raw.bossattacked);
		sounds.put(7, R.raw.bossdie);
		sounds.put(8, R.raw.bosskill);
		sounds.put(9, R.raw.bosskillboom);
		sounds.put(10, R.raw.bosswalk);
		sounds.put(11, R.raw.gameclik);
		sounds.put(12, R.raw.gamefail);
		sounds.put(13, R.raw.gamestart);
		sounds.put(14, R.raw.gamewin);
		sounds.put(15, R.raw.herochange);
		sounds.put(16, R.raw.herofire_1);
		sounds.put(17, R.raw.herofire_2);
		sounds.put(18, R.raw.herofire_3);
		sounds.put(19, R.raw.herofire_4);
		sounds.put(20, R.raw.herofire_5);
		sounds.put(21, R.raw.herojump);
		sounds.put(22, R.raw.restart);
		sounds.put(23, R.raw.insectdie_1);
		sounds.put(24, R.raw.insectdie_2);
		sounds.put(48, R.raw.soldierattack);
		sounds.put(25, R.raw.soldierdie_1);
		sounds.put(26, R.raw.soldierdie_1);
		sounds.put(27, R.raw.tfattack);
		sounds.put(28, R.raw.tfattack);
		sounds.put(29, R.raw.tfboom);
		sounds.put(30, R.raw.tfboom);
		sounds.put(31, R.raw.weaponshow);
		sounds.put(32, R.raw.preparekill);
		sounds.put(33, R.raw.herodie);
		sounds.put(34, R.raw.t1);
		sounds.put(35, R.raw.t2);
		sounds.put(36, R.raw.t3);
		sounds.put(37, R.raw.t4);
		sounds.put(50, R.raw.edie1);
		sounds.put(51, R.raw.edie2);
		sounds.put(52, R.raw.laqiang);
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}

		return instance;
	}

	/**
	 * Numbers missing from the map are ignored. Any exception from the lookup or the engine call
	 * is logged rather than thrown.
	 */
	public void playSound(int soundId) {
		boolean soundOn = (Boolean) Prefs.getInstance().get("sound", true);
		if (soundOn) {
			try {
				if (sounds.containsKey(soundId)) {
					int resourceId = (Integer) sounds.get(soundId);
					org.cocos2d.i.a.a().b(
							org.cocos2d.f.c.e().b(),
							resourceId);
				}
			} catch (Exception e) {
				Logger.logException("SoundManager", e);
			}

		}
	}

	/**
	 * Unlike playSound, exceptions here reach the caller.
	 */
	public void playSoundLooped(int soundId, boolean loop) {
		boolean soundOn = (Boolean) Prefs.getInstance().get("sound", true);
		if (soundOn) {
			if (sounds.containsKey(soundId)) {
				int resourceId = (Integer) sounds.get(soundId);
				org.cocos2d.i.a.a().a(
						org.cocos2d.f.c.e().b(), resourceId, loop);
			}
		}
	}

	/**
	 * Walks the map values as they stand when called, so a shared resource is passed once per key
	 * and an entry 49 added later is not covered. Only R.raw.menubg goes to engine.c; every other
	 * value goes to engine.a.
	 */
	public void preloadSounds(Context con) {
		org.cocos2d.i.a engine = org.cocos2d.i.a.a();

		for (Object object : sounds.values()) {
			if (R.raw.menubg == (Integer) object) {
				engine.c(con, (Integer) object);
			} else {
				engine.a(con, (Integer) object);
			}
		}
	}

	/**
	 * With sound off, neither pause nor resume reaches the engine.
	 */
	public void pauseSounds() {
		boolean soundOn = (Boolean) Prefs.getInstance().get("sound", true);
		if (soundOn) {
			org.cocos2d.i.a.a().b();
		}
	}

	public void resumeSounds() {
		boolean soundOn = (Boolean) Prefs.getInstance().get("sound", true);
		if (soundOn) {
			org.cocos2d.i.a.a().c();
		}
	}
}
