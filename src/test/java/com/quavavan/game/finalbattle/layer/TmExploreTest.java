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
public class TmExploreTest {
	static BattleLayer2 layer(Play g) {
		for (Object o : ((org.cocos2d.f.g) g.scene()).getChildren()) if (o instanceof BattleLayer2) return (BattleLayer2) o;
		return null;
	}
	static void st(Play g, String tag) {
		BattleLayer2 l = layer(g);
		System.out.println(tag + " scene=" + g.scene().getClass().getSimpleName() + " cur=" + SceneManager.currentScene
			+ (l == null ? "" : " hero=" + l.gameState.getPosition().a + "," + l.gameState.getPosition().b + " map=" + l.tileMap.getPosition().b + " busy=" + l.gameState.isBusy() + " dead=" + l.gameState.dead + " lives=" + l.lives + " lane=" + l.gameState.getLane()));
	}
	@Test
	public void run10() throws Exception {
		Play game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		Prefs.getInstance().put("normal_passed", 8);
		GameConfig.bossIndex = 0;
		game.tap(128, 160);
		game.tap(448, 160).run(1);
		game.tap(120, 253);
		st(game, "a");
		game.run(3);
		st(game, "b");
		game.screenshot("/tmp/tm/r0.png");
		// jump up
		game.down(70, 110).run(0.2f);
		st(game, "c");
		for (int i = 0; i < 12; i++) {
			game.tap(370, 30);
			game.run(1.5f);
			st(game, "j" + i);
			if (i == 2) game.screenshot("/tmp/tm/r1.png");
		}
		game.up(70, 110);
		game.run(5);
		st(game, "end");
		game.screenshot("/tmp/tm/r2.png");
	}

	static int st(Object o) { try { java.lang.reflect.Field f = com.quavavan.game.finalbattle.sprite.OffsetSprite.class.getDeclaredField("stage"); f.setAccessible(true); return f.getInt(o); } catch (Exception e) { return -99; } }
	static BossLevel boss(Play g) {
		for (Object o : ((org.cocos2d.f.g) g.scene()).getChildren()) if (o instanceof BossLevel) return (BossLevel) o;
		return null;
	}
	static void bs(Play g, String tag) {
		BossLevel l = boss(g);
		String b = "";
		if (l != null) for (com.quavavan.game.finalbattle.boss.BossBase x : l.bosses) b += " [" + x.getClass().getSimpleName() + " " + x.getPosition().a + "," + x.getPosition().b + " dying=" + x.dying2 + " st=" + st(x) + " dead=" + x.isDead() + "]";
		System.out.println(tag + " scene=" + g.scene().getClass().getSimpleName() + " cur=" + SceneManager.currentScene
			+ (l == null ? "" : " hero=" + l.player.getPosition().a + "," + l.player.getPosition().b + " busy=" + l.player.isBusy() + " dead=" + l.player.dead + " lives=" + l.lives + " inv=" + l.player.invincible + " dir=" + l.player.getDirection() + " ctl=" + l.player.isControllable() + " lights=" + l.lights.size() + " dmg=" + l.damageList.size() + " ms=" + l.moveState + b));
	}
	@Test
	public void boss10() throws Exception {
		Play game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		GameConfig.levelIndex = Integer.getInteger("lvl", 9);
		SceneManager.getInstance().switchScene(8);
		game.run(2.5f);
		bs(game, "a");
		game.screenshot("/tmp/tm/b0.png");
		for (int i = 0; i < 60; i++) {
			game.tap(440, 60);
			game.run(0.4f);
			if (i % 5 == 0) bs(game, "f" + i);
			if (i == 10) game.screenshot("/tmp/tm/b1.png");
			if (SceneManager.currentScene != 7) break;
		}
		game.run(3);
		bs(game, "end");
		game.screenshot("/tmp/tm/b2.png");
	}

	static String r(org.cocos2d.k.e e) { return "(" + (int) e.a.a + "," + (int) e.a.b + " " + (int) e.b.a + "x" + (int) e.b.b + ")"; }
	@Test
	public void bossBoxes() throws Exception {
		Play game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		for (int lvl : new int[] {18, 19, 20}) {
			GameConfig.levelIndex = lvl;
			SceneManager.getInstance().switchScene(8);
			game.run(2.5f);
			BossLevel l = boss(game);
			for (int t = 0; t < 24; t += 1) {
				l.player.invincible = true;
				String b = "";
				for (com.quavavan.game.finalbattle.boss.BossBase x : l.bosses) {
					b += " [" + x.getClass().getSimpleName() + " pos=" + (int) x.getPosition().a + "," + (int) x.getPosition().b + " bb=" + r(x.getBoundingBox()) + " head=" + r(x.getHitBox()) + " body=";
					for (org.cocos2d.k.e e : x.getHitBoxes()) b += r(e);
					b += "]";
				}
				System.out.println("L" + lvl + " t" + t + b);
				game.run(0.5f);
			}
		}
	}

	void fireFor(Play game, int n, String tag) {
		for (int i = 0; i < n && SceneManager.currentScene == 7; i++) {
			game.tap(440, 60).run(0.15f);
			if (i % 10 == 0) bs(game, tag + i);
		}
	}
	@Test
	public void bossPlay() throws Exception {
		Play game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		GameConfig.levelIndex = Integer.getInteger("lvl", 9);
		SceneManager.getInstance().switchScene(8);
		game.run(2.5f);
		bs(game, "start");
		game.down(70, 70).move(40, 70).run(0.2f).up(40, 70).run(0.1f);
		bs(game, "walked");
		game.tap(380, 43).run(1.5f);
		bs(game, "jumped");
		game.screenshot("/tmp/tm/p0.png");
		fireFor(game, 80, "L");
		game.screenshot("/tmp/tm/p1.png");
		// go right: walk off the ledge, walk to 380, jump
		game.down(70, 70).move(100, 70).run(2.8f).up(100, 70).run(0.5f);
		bs(game, "walkedR");
		game.tap(380, 43).run(1.5f);
		bs(game, "jumpedR");
		game.screenshot("/tmp/tm/p2.png");
		fireFor(game, 80, "R");
		game.run(5);
		bs(game, "end");
		System.out.println("passed=" + Prefs.getInstance().getPassedLevel() + " best=" + Prefs.getInstance().get(String.valueOf(GameConfig.levelIndex), 0) + " gameOver=" + GameConfig.gameOver);
	}

	@Test
	public void bulletDebug() throws Exception {
		Play game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		GameConfig.levelIndex = 9;
		SceneManager.getInstance().switchScene(8);
		game.run(2.5f);
		game.tap(380, 43).run(1.5f);
		bs(game, "jumped");
		BossLevel l = boss(game);
		game.tap(440, 60);
		for (int f = 0; f < 40; f++) {
			String s = "";
			for (Object o : l.damageList) {
				com.quavavan.game.finalbattle.sprite.DirectionalSprite b = (com.quavavan.game.finalbattle.sprite.DirectionalSprite) o;
				s += " b(" + b.getPosition().a + "," + b.getPosition().b + " sp=" + b.getSpawnPoint().a + "," + b.getSpawnPoint().b + " hit=" + b.hit + " vis=" + b.getVisible() + " par=" + b.getParent().getClass().getSimpleName() + ")";
			}
			System.out.println("f" + f + " head=" + r(l.bosses[1].getHitBox()) + s);
			game.run(1 / 60f);
		}
		bs(game, "after");
	}

	static android.view.MotionEvent ev(int action, float[]... pts) {
		int n = pts.length;
		android.view.MotionEvent.PointerProperties[] pp = new android.view.MotionEvent.PointerProperties[n];
		android.view.MotionEvent.PointerCoords[] pc = new android.view.MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new android.view.MotionEvent.PointerProperties(); pp[i].id = i;
			pc[i] = new android.view.MotionEvent.PointerCoords(); pc[i].x = pts[i][0] / GameConfig.scaleX; pc[i].y = (320 - pts[i][1]) / GameConfig.scaleY;
		}
		long t = android.os.SystemClock.uptimeMillis();
		return android.view.MotionEvent.obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
	}
	static final float[] FIRE = {440, 60};
	/** taps fire with a second finger while the stick is held at j */
	static void fireHolding(Play g, float[] j) {
		g.view.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << 8), j, FIRE));
		g.view.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_POINTER_UP | (1 << 8), j, FIRE));
	}
	static com.quavavan.game.finalbattle.boss.BossBase target(BossLevel l) {
		for (com.quavavan.game.finalbattle.boss.BossBase b : l.bosses) if (!b.dying2) return b;
		return null;
	}
	@Test
	public void bossAdaptive() throws Exception {
		Play game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		int lvl = Integer.getInteger("lvl", 9);
		GameConfig.levelIndex = lvl;
		SceneManager.getInstance().switchScene(8);
		game.run(2.5f);
		BossLevel l = boss(game);
		boolean crouch = lvl % 3 == 2;
		float ledge = crouch ? 136 : 168;
		bs(game, "start");
		int k = 0;
		while (SceneManager.currentScene == 7 && k++ < 600) {
			com.quavavan.game.finalbattle.boss.BossBase b = target(l);
			if (l.player.dead || l.player.isBusy()) { game.run(0.1f); continue; }
			if (b == null) { game.run(0.2f); continue; }
			float py = l.player.getPosition().b;
			if (Math.abs(py - ledge) > 1) {
				float px = l.player.getPosition().a;
				if (px < 200 || px > 280) { float[] d = px < 240 ? new float[] {100, 70} : new float[] {40, 72}; game.down(d[0], d[1]).run(Math.abs(px - 240) / 100f).up(d[0], d[1]).run(0.1f); continue; }
				game.tap(380, 43).run(1.2f);
				if (k % 5 == 0) bs(game, "rejump" + k);
				continue;
			}
			float bx = b.getHitBox().a.a + b.getHitBox().b.a / 2;
			boolean right = bx > l.player.getPosition().a;
			if (right != l.player.isControllable()) { float[] d = right ? new float[] {100, 70} : new float[] {40, 72}; game.down(d[0], d[1]).run(0.03f).up(d[0], d[1]).run(0.05f); }
			if (crouch) {
				float[] j = {70, 40};
				game.down(j[0], j[1]).run(0.05f);
				for (int n = 0; n < 6; n++) { fireHolding(game, j); game.run(0.15f); }
				game.up(j[0], j[1]).run(0.05f);
			} else {
				for (int n = 0; n < 6; n++) game.tap(FIRE[0], FIRE[1]).run(0.05f);
			}
			if (k % 10 == 0) bs(game, "k" + k);
		}
		bs(game, "end k=" + k + " lives=" + l.lives + " t=" + android.os.SystemClock.uptimeMillis());
		System.out.println("passed=" + Prefs.getInstance().getPassedLevel() + " best=" + Prefs.getInstance().get(String.valueOf(GameConfig.levelIndex), 0) + " hits=" + Prefs.getInstance().get(GameConfig.levelIndex + "enemyHit", 0) + " gameOver=" + GameConfig.gameOver + " scene=" + game.scene().getClass().getSimpleName());
	}

	@Test
	public void stickDebug() throws Exception {
		Play game = Play.launch().run(1);
		GameConfig.levelIndex = 9;
		SceneManager.getInstance().switchScene(8);
		game.run(2.5f);
		BossLevel l = boss(game);
		System.out.println("stick at " + l.joystick.getPosition().a + "," + l.joystick.getPosition().b + " sy=" + l.joystick.getScaleY() + " en=" + l.joystick.isTouchEnabled() + " parent=" + l.joystick.getParent());
		game.down(40, 70);
		System.out.println("dir after down " + l.joystick.getDirection() + " act=" + l.joystick.activePointerId);
		game.run(0.5f);
		bs(game, "held");
		game.up(40, 70).run(0.1f);
		bs(game, "released");
	}

	@Test
	public void bossIdle() throws Exception {
		Play game = Play.launch().run(1);
		int lvl = Integer.getInteger("lvl", 9);
		GameConfig.levelIndex = lvl;
		SceneManager.getInstance().switchScene(8);
		game.run(2.5f);
		int t = 0;
		while (SceneManager.currentScene == 7 && t++ < 120) { game.run(1); if (t % 10 == 0) bs(game, "t" + t); }
		game.screenshot("/tmp/tm/idle" + lvl + ".png");
		System.out.println("idle L" + lvl + " t=" + t + " scene=" + game.scene().getClass().getSimpleName() + " gameOver=" + GameConfig.gameOver);
	}

	@Test
	public void bossRide() throws Exception {
		Play game = Play.launch().run(1);
		GameConfig.levelIndex = Integer.getInteger("lvl", 9);
		SceneManager.getInstance().switchScene(8);
		game.run(2.5f);
		BossLevel l = boss(game);
		game.down(40, 72).run(0.8f).up(40, 72).run(0.1f);
		bs(game, "at");
		for (int i = 0; i < 8; i++) {
			game.tap(380, 43).run(1.6f);
			bs(game, "j" + i + " parent=" + l.player.getParent().getClass().getSimpleName());
			if (i == 1) game.screenshot("/tmp/tm/ride.png");
		}
	}

	static void tapHolding(Play g, float[] j, float[] b) {
		g.view.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << 8), j, b));
		g.view.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_POINTER_UP | (1 << 8), j, b));
	}
	static void rs(Play g, String tag) {
		BattleLayer2 l = layer(g);
		System.out.println(tag + " scene=" + g.scene().getClass().getSimpleName() + " cur=" + SceneManager.currentScene
			+ (l == null ? "" : " hero=" + (int) l.gameState.getPosition().a + "," + (int) l.gameState.getPosition().b + " map=" + (int) l.tileMap.getPosition().b + " busy=" + l.gameState.isBusy() + " dead=" + l.gameState.dead + " inv=" + l.gameState.invincible + " lives=" + l.lives + " lane=" + l.gameState.getLane() + " kills=" + GameConfig.killCount
			+ " award=" + l.soundManager.isActive() + "@" + (int) l.soundManager.getPosition().a + " pickup=" + l.levelManager.isVisibleFlag() + "@" + (int) l.levelManager.getPosition().a + "," + (int) l.levelManager.getPosition().b + " rushers=" + l.effectList.size() + " parent=" + l.gameState.getParent().getClass().getSimpleName()));
	}
	@Test
	public void runPlay() throws Exception {
		Play game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		Prefs.getInstance().put("normal_passed", 17);
		GameConfig.bossIndex = 0;
		game.tap(128, 160);
		game.tap(448, 160).run(1);
		int stage = Integer.getInteger("stage", 10);
		if (stage > 18) game.tap(448, 160).run(1);
		game.tap(120, 253);
		game.run(3);
		rs(game, "start");
		float[] up = {70, 110}, jump = {380, 43};
		game.down(up[0], up[1]).run(0.1f);
		for (int i = 0; i < 40 && SceneManager.currentScene == 2; i++) {
			tapHolding(game, up, jump);
			for (int k = 0; k < 8; k++) { tapHolding(game, up, FIRE); game.run(0.2f); }
			rs(game, "j" + i);
			if (i == 3) game.screenshot("/tmp/tm/run3.png");
		}
		game.up(up[0], up[1]);
		game.run(6);
		rs(game, "end");
	}

	@Test
	public void runIdle() throws Exception {
		Play game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		Prefs.getInstance().put("normal_passed", 17);
		GameConfig.bossIndex = 0;
		game.tap(128, 160);
		game.tap(448, 160).run(1);
		game.tap(120, 253);
		game.run(3);
		rs(game, "start");
		for (int i = 0; i < Integer.getInteger("jumps", 0) && SceneManager.currentScene == 2; i++) {
			game.tap(380, 43).run(1.5f);
			rs(game, "j" + i);
		}
		for (int i = 0; i < 60 && SceneManager.currentScene == 2; i++) { game.run(2); rs(game, "t" + i); }
		game.run(12);
		rs(game, "end");
	}

	@Test
	public void runDeath() throws Exception {
		Play game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		Prefs.getInstance().put("normal_passed", 17);
		GameConfig.bossIndex = 0;
		game.tap(128, 160);
		game.tap(448, 160).run(1);
		game.tap(120, 253);
		game.run(3);
		BattleLayer2 l = layer(game);
		game.tap(380, 43).run(1.5f);
		game.tap(380, 43);
		for (int i = 0; i < 30; i++) {
			String q = "";
			for (Object o : l.spawnQueue) { com.quavavan.game.finalbattle.sprite.AngledProjectile a = (com.quavavan.game.finalbattle.sprite.AngledProjectile) o; q += " " + a.getClass().getSimpleName() + a.getType2() + "@" + (int) a.getPosition().a + "," + (int) a.getPosition().b + (a.getActive() ? "A" : "") ; }
			System.out.println("f" + i + " hero=" + (int) l.gameState.getPosition().a + "," + (int) l.gameState.getPosition().b + " dead=" + l.gameState.dead + " busy=" + l.gameState.isBusy() + " touch=" + r(l.touchArea) + q);
			game.run(0.05f);
		}
	}

	@Test
	public void runLose() throws Exception {
		Play game = Play.launch().run(1);
		Prefs.getInstance().put("difficulty", "normal");
		Prefs.getInstance().put("normal_passed", 17);
		GameConfig.bossIndex = 0;
		game.tap(128, 160);
		game.tap(448, 160).run(1);
		if (Integer.getInteger("stage", 10) > 18) game.tap(448, 160).run(1);
		game.tap(120, 253);
		game.run(3);
		BattleLayer2 l = layer(game);
		for (int i = 0; i < 80 && SceneManager.currentScene == 2; i++) {
			float x = l.gameState.getPosition().a;
			if (Math.abs(x - 240) > 20 && !l.gameState.isBusy() && !l.gameState.dead) { game.down(40, 72).run((x - 240) / 100f).up(40, 72).run(0.1f); }
			if (l.gameState.getPosition().b > 130) { float[] dn = {70, 40}; game.down(dn[0], dn[1]).run(0.05f); tapHolding(game, dn, new float[] {380, 43}); game.run(1.2f); game.up(dn[0], dn[1]).run(0.1f); }
			else game.tap(380, 43).run(1.5f);
			if (i % 4 == 0) rs(game, "i" + i);
		}
		rs(game, "end");
		game.run(15);
		System.out.println("final scene=" + game.scene().getClass().getSimpleName() + " gameOver=" + GameConfig.gameOver);
	}

	@Test
	public void bossDeaths() throws Exception {
		Play game = Play.launch().run(1);
		GameConfig.levelIndex = Integer.getInteger("lvl", 9);
		SceneManager.getInstance().switchScene(8);
		game.run(2.5f);
		BossLevel l = boss(game);
		int hx = Integer.getInteger("hx", 240);
		if (hx != 240) { float[] d = hx < 240 ? new float[] {40, 72} : new float[] {100, 70}; game.down(d[0], d[1]).run(Math.abs(hx - 240) / 100f).up(d[0], d[1]).run(0.1f); }
		game.tap(380, 43).run(1.5f);
		float ly = l.player.getPosition().b;
		bs(game, "on ledge");
		boolean was = false;
		for (int f = 0; f < 60 * 60 && SceneManager.currentScene == 7; f++) {
			if (l.player.dead && !was) {
				String q = "";
				for (Object o : l.spawnQueue) { com.quavavan.game.finalbattle.sprite.AngledProjectile a = (com.quavavan.game.finalbattle.sprite.AngledProjectile) o; if (a.getActive() && Math.abs(a.getPosition().a - 240) < 80) q += " " + a.getType2() + "@" + (int) a.getPosition().a + "," + (int) a.getPosition().b; }
				System.out.println("DIED f=" + f + " hero=" + l.player.getPosition().a + "," + l.player.getPosition().b + " near:" + q);
			}
			was = l.player.dead;
			if (!l.player.dead && !l.player.isBusy() && Math.abs(l.player.getPosition().b - ly) > 1) game.tap(380, 43);
			game.run(1 / 60f);
		}
		bs(game, "end");
	}

	@Test
	public void bossFast() throws Exception {
		Play game = Play.launch().run(1);
		GameConfig.levelIndex = Integer.getInteger("lvl", 9);
		SceneManager.getInstance().switchScene(8);
		game.run(2.5f);
		BossLevel l = boss(game);
		int k = 0;
		while (SceneManager.currentScene == 7 && k++ < 400) {
			com.quavavan.game.finalbattle.boss.BossBase b = target(l);
			if (l.player.dead || l.player.isBusy() || b == null) { game.run(0.1f); continue; }
			if (Math.abs(l.player.getPosition().b - 168) > 1) { game.tap(380, 43).run(1.1f); continue; }
			boolean right = b.getHitBox().a.a > 240;
			if (right != l.player.isControllable()) { float[] d = right ? new float[] {100, 70} : new float[] {40, 72}; game.down(d[0], d[1]).run(0.02f).up(d[0], d[1]); }
			game.tap(440, 60);
		}
		System.out.println("FAST k=" + k + " lives=" + l.lives + " t=" + android.os.SystemClock.uptimeMillis() + " scene=" + game.scene().getClass().getSimpleName());
	}
}
