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
		if (l != null) for (com.quavavan.game.finalbattle.boss.BossBase x : l.bosses) b += " [" + x.getClass().getSimpleName() + " " + x.getPosition().a + "," + x.getPosition().b + " dying=" + x.dying2 + " dead=" + x.isDead() + "]";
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
}
