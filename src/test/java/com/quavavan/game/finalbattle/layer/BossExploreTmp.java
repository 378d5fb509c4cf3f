package com.quavavan.game.finalbattle.layer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.quavavan.game.finalbattle.Play;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.boss.BossBase;
import com.quavavan.game.finalbattle.config.GameConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp")
public class BossExploreTmp {
	static String st(Play game) {
		BossLayer b = (BossLayer) GameConfig.boss;
		if (b == null) return "scene=" + SceneManager.currentScene + " win=" + GameConfig.gameOver + " " + game.scene().getClass().getSimpleName();
		StringBuilder sb = new StringBuilder();
		sb.append("hero " + b.gameState.getPosition().a + "," + b.gameState.getPosition().b + " dead=" + b.gameState.dead + " inv=" + b.gameState.invincible + " lives=" + b.lives + " scene=" + SceneManager.currentScene + " gun5=" + b.gun5List.size() + " lights=" + b.lights.size() + " spawnQ=" + b.spawnQueue.size() + " dmg=" + b.damageList.size() + " ms=" + b.moveState + " ctl=" + b.gameState.isControllable() + " busy=" + b.gameState.isBusy());
		for (BossBase bb : b.bosses) sb.append(" | boss " + bb.getPosition().a + "," + bb.getPosition().b + " st=" + stage(bb) + " dying=" + bb.dying2 + " dead=" + bb.isDead() + " blk=" + bb.isBlocked());
		return sb.toString();
	}
	static int stage(Object o) { try { java.lang.reflect.Field f = com.quavavan.game.finalbattle.sprite.OffsetSprite.class.getDeclaredField("stage"); f.setAccessible(true); return f.getInt(o);} catch (Exception e) { return -99; } }
	static android.view.MotionEvent two(int action, float x0, float y0, float x1, float y1) {
		android.view.MotionEvent.PointerProperties[] pp = new android.view.MotionEvent.PointerProperties[2];
		android.view.MotionEvent.PointerCoords[] pc = new android.view.MotionEvent.PointerCoords[2];
		float[][] xy = {{x0, y0}, {x1, y1}};
		for (int i = 0; i < 2; i++) {
			pp[i] = new android.view.MotionEvent.PointerProperties(); pp[i].id = i;
			pc[i] = new android.view.MotionEvent.PointerCoords(); pc[i].x = xy[i][0] / GameConfig.scaleX; pc[i].y = (320 - xy[i][1]) / GameConfig.scaleY;
		}
		long now = android.os.SystemClock.uptimeMillis();
		return android.view.MotionEvent.obtain(now, now, action | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
	}
	static void second(Play game, float jx, float jy, float x, float y) {
		game.view.dispatchTouchEvent(two(android.view.MotionEvent.ACTION_POINTER_DOWN, jx, jy, x, y));
		game.view.dispatchTouchEvent(two(android.view.MotionEvent.ACTION_POINTER_UP, jx, jy, x, y));
		game.run(0.1f);
	}
	static void dumpItems(org.cocos2d.f.g n) {
		if (n instanceof org.cocos2d.e.c) { org.cocos2d.k.d p = n.convertToWorldSpace(0, 0); System.out.println("  ITEM at " + p.a + "," + p.b + " size " + n.getContentSize().a + "x" + n.getContentSize().b + " vis=" + n.getVisible() + " pvis=" + n.getParent().getVisible()); }
		for (Object o : n.getChildren()) dumpItems((org.cocos2d.f.g) o);
	}
	@Test
	public void explore() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		Play game = Play.launch().run(1);
		int lvl = Integer.parseInt(System.getProperty("lvl", "0"));
		GameConfig.levelIndex = lvl; GameConfig.resetDifficulty();
		SceneManager.getInstance().switchScene(8);
		game.run(2f);
		System.out.println(st(game));
		if (GameConfig.boss instanceof BattleLayer) for (String fn : new String[]{"row1Starts","row1Ends","row2Starts","row2Ends","row3Starts","row3Ends"}) { java.lang.reflect.Field f = BattleLayer.class.getDeclaredField(fn); f.setAccessible(true); System.out.println(fn + " " + java.util.Arrays.toString((float[]) f.get(GameConfig.boss))); }
		String plan = System.getProperty("plan", "F20");
		int shot = 0;
		for (String step : plan.split(",")) {
			char c = step.charAt(0);
			float n = Float.parseFloat(step.substring(1));
			switch (c) {
			case 'F': for (int i = 0; i < n; i++) { game.tap(440, 60); game.run(0.1f); } break; // fire
			case 'J': game.tap(370, 30); break; // jump
			case 'R': game.down(70, 70).move(110, 70); game.run(n); game.up(110, 70); break;
			case 'L': game.down(70, 70).move(30, 70); game.run(n); game.up(30, 70); break;
			case 'W': game.run(n); break;
			case 'C': GameConfig.combo = (int) n; break;
			case 'D': { BossLayer b = (BossLayer) GameConfig.boss; System.out.println("  dialog=" + b.confirmDialog.getVisible() + " banner=" + b.stageBanner.getVisible() + " topZ=" + GameLayer.topZ + " combo=" + GameConfig.combo); dumpItems((org.cocos2d.f.g) game.scene()); } break;
			case 'Y': game.tap(195, 105); break;
			case 'Z': for (int i = 0; i < n * 10 && !((BossLayer) GameConfig.boss).confirmDialog.getVisible(); i++) game.run(0.1f); break;
			case 'N': game.tap(305, 105); break;
			case 'P': game.down(70, 70).move(72, 110); game.run(0.1f); for (int i = 0; i < n; i++) { second(game, 72, 110, 440, 60); game.run(0.1f); } game.up(72, 110); break;
			case 'Q': game.down(70, 70).move(100, 100); game.run(0.1f); for (int i = 0; i < n; i++) { second(game, 100, 100, 440, 60); game.run(0.1f); } game.up(100, 100); break;
			case 'K': for (int i = 0; i < n && GameConfig.boss != null; i++) { BossLayer b = (BossLayer) GameConfig.boss; BossBase target = null; for (BossBase bb : b.bosses) if (!bb.dying2) target = bb; if (target == null) { game.run(1); continue; }
				org.cocos2d.k.e r = target.getHitBox(); float hx = b.gameState.getPosition().a; boolean right = r.a.a + r.b.a / 2 > hx;
				if (right != b.gameState.isControllable()) { game.down(70, 70).move(right ? 110 : 30, 72); game.run(0.03f); game.up(right ? 110 : 30, 72); }
				game.tap(370, 30); for (int k = 0; k < 6; k++) { game.tap(440, 60); game.run(0.05f);} game.run(0.3f); System.out.println("  K " + st(game)); } break;
			case 'H': for (int i = 0; i < n; i++) { game.run(0.5f); BossLayer b = (BossLayer) GameConfig.boss; if (b == null) break; StringBuilder sb = new StringBuilder(); for (BossBase bb : b.bosses) { org.cocos2d.k.e r = bb.getHitBox(); sb.append(" hit[" + r.a.a + "," + r.a.b + " " + r.b.a + "x" + r.b.b + "] body"); for (org.cocos2d.k.e r2 : bb.getHitBoxes()) sb.append("[" + r2.a.a + "," + r2.a.b + " " + r2.b.a + "x" + r2.b.b + "]"); sb.append(" pos " + bb.getPosition().a + "," + bb.getPosition().b); } System.out.println("  " + sb + " lives=" + b.lives + " spawnQ=" + b.spawnQueue.size()); } break;
			case 'A': game.down(70, 70).move(110, 70); game.run(n); second(game, 110, 70, 370, 30); game.up(110, 70); break;
			case 'U': game.down(70, 70).move(70, 110); game.run(0.1f); second(game, 70, 110, 370, 30); game.up(70, 110); break;
			case 'B': game.down(70, 70); System.out.println(" j0 " + ((BossLayer) GameConfig.boss).joystick.getDirection()); game.move(30, 72); System.out.println(" j1 " + ((BossLayer) GameConfig.boss).joystick.getDirection() + " " + ((BossLayer) GameConfig.boss).joystick.activePointerId); game.run(n); System.out.println(" j2 " + ((BossLayer) GameConfig.boss).joystick.getDirection() + " " + st(game)); game.up(30, 70); break;
			case 'T': game.tap(440, 60); for (int i = 0; i < n; i++) { game.run(0.1f); BossLayer b = (BossLayer) GameConfig.boss; StringBuilder sb = new StringBuilder(); for (Object o : b.damageList) { com.quavavan.game.finalbattle.sprite.Projectile pr = (com.quavavan.game.finalbattle.sprite.Projectile) o; sb.append(" [" + pr.getPosition().a + "," + pr.getPosition().b + " f=" + pr.getFired() + " vis=" + pr.getVisible() + " run=" + pr.isRunning() + "]"); } System.out.println("   " + st(game) + sb); } break;
			case 'S': game.screenshot("/tmp/boss/shot" + (shot++) + ".png"); break;
			}
			System.out.println(step + ": " + st(game));
		}
	}
}
