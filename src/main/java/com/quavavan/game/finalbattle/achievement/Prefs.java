/*
 * Wraps the app's default SharedPreferences in one shared instance, storing typed values and
 * tracking the level saved for each difficulty. init must run before put, get or the level
 * methods, because prefs stays null until then. getPassedLevel and savePassedLevel both read the
 * "difficulty" setting through get and use it to choose the "easy_passed", "normal_passed" or
 * "hard_passed" key.
 */
package com.quavavan.game.finalbattle.achievement;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quavavan.game.finalbattle.config.GameConfig;

public class Prefs {
	private static Prefs instance;
	private SharedPreferences prefs = null;

	public static Prefs getInstance() {
		if(instance == null){
			instance = new Prefs();
		}
		return instance;
	}

	public void init(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The runtime type of value picks the editor call. Any other type, including null, stores
	 * nothing, though commit still runs.
	 */
	public void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();

		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		}

		editor.commit();
	}
	
	/**
	 * Returns -1 when nothing is saved for the current difficulty, or when the difficulty is not
	 * one of the three known strings.
	 */
	public int getPassedLevel(){
		String difficulty = (String) get("difficulty", "normal");
		if("easy".equals(difficulty)){
			return (Integer) get("easy_passed", -1);
		} else if("normal".equals(difficulty)){
			return (Integer) get("normal_passed", -1);
		} else if("hard".equals(difficulty)){
			return (Integer) get("hard_passed", -1);
		}
		
		return -1;
	}
	
	/**
	 * The type of defValue decides which getter runs, so the default must have the type the key
	 * was stored with. A default of any other type comes back unchanged.
	 */
	public Object get(String key, Object defValue){
		if (defValue instanceof Boolean) {
			defValue = prefs.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Integer) {
			defValue = prefs.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Float) {
			defValue = prefs.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			defValue = prefs.getLong(key, (Long) defValue);
		} else if (defValue instanceof String) {
			defValue = prefs.getString(key, (String) defValue);
		}
		return defValue;
	}

	/**
	 * Overwrites the stored value with GameConfig.levelIndex, whatever it held before. An unknown
	 * difficulty writes nothing.
	 */
	public void savePassedLevel() {
		Prefs p = Prefs.getInstance();
		String difficulty = (String) get("difficulty", "normal");
		if("easy".equals(difficulty)){
			p.put("easy_passed", GameConfig.levelIndex);
		} else if ("normal".equals(difficulty)){
			p.put("normal_passed", GameConfig.levelIndex);
		} else if("hard".equals(difficulty)){
			p.put("hard_passed", GameConfig.levelIndex);
		}
	}
}
