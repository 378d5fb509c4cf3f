package com.quavavan.game.finalbattle.layer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.quavavan.game.finalbattle.Play;
import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.config.GameConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp")
public class GroundScratch {
	Play game;
	GameLayer2 layer() {
		for (Object o : ((org.cocos2d.f.g) game.scene()).getChildren()) if (o instanceof GameLayer2) return (GameLayer2) o;
		return null;
	}
	void st(String tag) {
		GameLayer2 l = layer();
		if (l == null) { System.out.println(tag + " scene=" + game.scene().getClass().getSimpleName() + " cur=" + SceneManager.currentScene); return; }
		System.out.println(tag + " hero=" + l.gameState.getPosition().a + "," + l.gameState.getPosition().b + " scroll=" + l.hudBackground.getPosition().a
			+ " lives=" + l.lives + " kills=" + GameConfig.killCount + " dead=" + l.gameState.dead + " busy=" + l.gameState.isBusy() + " units=" + l.effectList.size() + " towers=" + l.explosions.size() + " lane=" + l.gameState.getLane() + " dir=" + l.joystick.getDirection() + " pool=" + l.lights.size() + " dmg=" + l.damageList.size() + " rect=" + l.pauseButtonRect.a.a + "," + l.pauseButtonRect.a.b + " " + l.pauseButtonRect.b.a + "x" + l.pauseButtonRect.b.b);
		for (Object o : l.damageList) { com.quavavan.game.finalbattle.sprite.DirectionalSprite b = (com.quavavan.game.finalbattle.sprite.DirectionalSprite) o; System.out.println("   b " + b.getPosition().a + "," + b.getPosition().b + " sp=" + b.getSpawnPoint().a + "," + b.getSpawnPoint().b + " hit=" + b.hit + " fired=" + b.getFired()); }
		for (Object o : l.effectList) { com.quavavan.game.finalbattle.sprite.RushSprite b = (com.quavavan.game.finalbattle.sprite.RushSprite) o; System.out.println("   u " + b.getClass().getSimpleName() + " " + b.getPosition().a + "," + b.getPosition().b + " dead=" + b.isDead()); }
	}
	android.view.MotionEvent two(int action, float x0, float y0, float x1, float y1) {
		long now = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent.PointerProperties[] pp = new android.view.MotionEvent.PointerProperties[2];
		android.view.MotionEvent.PointerCoords[] pc = new android.view.MotionEvent.PointerCoords[2];
		float[][] xy = {{x0, y0}, {x1, y1}};
		for (int i = 0; i < 2; i++) {
			pp[i] = new android.view.MotionEvent.PointerProperties(); pp[i].id = i; pp[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
			pc[i] = new android.view.MotionEvent.PointerCoords(); pc[i].x = xy[i][0] / GameConfig.scaleX; pc[i].y = (320 - xy[i][1]) / GameConfig.scaleY;
		}
		return android.view.MotionEvent.obtain(now, now, action | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
	}
	void fire() {
		game.view.dispatchTouchEvent(two(android.view.MotionEvent.ACTION_POINTER_DOWN, 120, 70, 445, 70));
		game.view.dispatchTouchEvent(two(android.view.MotionEvent.ACTION_POINTER_UP, 120, 70, 445, 70));
	}
	@Test
	public void play() throws Exception {
		int stage = Integer.parseInt(System.getProperty("stage", "1"));
		game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		Prefs.getInstance().put("normal_passed", 26);
		GameConfig.bossIndex = (stage - 1) / 9;
		game.tap(128, 160).run(0.5f);
		int n = (stage - 1) % 9;
		game.tap(120 + n % 3 * 120, 253 - n / 3 * 83);
		game.run(2);
		st("start");
		game.screenshot("/tmp/gb/s" + stage + "_0.png");
		game.down(70, 70).move(120, 70);
		for (int i = 0; i < 100; i++) {
			for (int k = 0; k < 4; k++) { fire(); game.run(0.25f); }
			if (i % 3 == 0) st("t" + i);
			if (i % 10 == 0) game.screenshot("/tmp/gb/s" + stage + "_" + i + ".png");
			if (layer() == null) break;
		}
		System.out.println("end scene=" + game.scene().getClass().getSimpleName() + " cur=" + SceneManager.currentScene + " score=" + GameConfig.score + " gameOver=" + GameConfig.gameOver + " kills=" + GameConfig.killCount);
		game.run(3);
		System.out.println("end+3 scene=" + game.scene().getClass().getSimpleName() + " cur=" + SceneManager.currentScene);
	}
}
