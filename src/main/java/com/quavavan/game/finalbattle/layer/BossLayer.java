/*
 * Runs a boss fight on pooled sprites: initResources builds every hero gun pool and boss
 * projectile list and adds each sprite as a child, pollBullet and onPrimaryAction take hero shots
 * off the gun pools, and onProjectileDone returns a finished projectile to the container matching
 * its getType2() code. onProjectileLaunched plays a sound per code and files the projectile under
 * heroShots or enemyShots, which the two check methods walk and prune. checkPlayerHits also
 * refreshes touchArea and hitAreas, which checkBulletHits then reads. onPause and onResume stop
 * and restart the hero, bosses, their children, bossSprite2 and both shot lists, and ccswinGame
 * saves level results.
 */
package com.quavavan.game.finalbattle.layer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.achievement.Prefs;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.sprite.AngledProjectile;
import com.quavavan.game.finalbattle.sprite.AnimatedProjectile;
import com.quavavan.game.finalbattle.sprite.BezierProjectile;
import com.quavavan.game.finalbattle.sprite.DirectionalSprite;
import com.quavavan.game.finalbattle.sprite.FireParticle;
import com.quavavan.game.finalbattle.sprite.Gun1Shooter;
import com.quavavan.game.finalbattle.sprite.Gun2Shooter;
import com.quavavan.game.finalbattle.sprite.GunFireSprite;
import com.quavavan.game.finalbattle.sprite.RunnerSprite;
import com.quavavan.game.finalbattle.sprite.Projectile;
import com.quavavan.game.finalbattle.sprite.ShineEffect;
import com.quavavan.game.finalbattle.boss.BossBase;

public class BossLayer extends GameLayer {

	public String layerName = "GameBossLayer";

	/**
	 * Only explodeBoss draws from it, for the random offsets of each blast.
	 */
	public Random random = new Random();
	
	/**
	 * Must be set before checkBulletHits, checkPlayerHits, flashBosses, onPause, onResume or
	 * ccswinGame run, since each loops over it without a null check.
	 */
	public BossBase[] bosses;

	/**
	 * One counter shared by every boss in flashBosses, not one per boss; it goes up once per call
	 * for each blocked boss and is reset on reaching 10.
	 */
	int flashCounter = 0;

	/**
	 * Idle boss and effect projectiles, keyed by getType2() code: 9 here, 10 in missileList, 13 in
	 * gun2List, 14 in eff2List and 15 in gun5List; onProjectileDone puts each back into its list.
	 */
	public LinkedList<AngledProjectile> shootList;
	public LinkedList<BezierProjectile> missileList;
	public LinkedList<BezierProjectile> gun2List;
	/**
	 * Stays empty unless GameConfig.levelIndex was 4 when initResources ran.
	 */
	public LinkedList eff2List;
	public LinkedList<AngledProjectile> gun5List;

	/**
	 * Starts with two placeholder entries so checkBulletHits can loop before checkPlayerHits has
	 * run; after that it holds getHitBoxes() of the last living boss checkPlayerHits visited.
	 */
	public org.cocos2d.k.e[] hitAreas;
    /**
     * Overwritten with each boss's getHitBox() inside checkBulletHits, so between calls it holds
     * the value of the last boss in the array.
     */
    public org.cocos2d.k.e bossArea;
	public org.cocos2d.f.i bossSprite2;
	public boolean winHandled;
	public int deadBossCount;
	public RunnerSprite player;

	/**
	 * Weapon types 1 to 4 take a sprite off their pool, and onProjectileDone puts it back. Type 5 and
	 * any other type return null.
	 */
	protected DirectionalSprite pollBullet() {
		DirectionalSprite bullet = null;
		// The hero's lane number picks the weapon pool. LinkedList.poll gives null on an empty
		// pool, so a lane whose sprites are all in flight fires nothing.
		switch (hero.getLane()) {
		case 1:
			bullet = (DirectionalSprite) gun1Pool.poll();
			break;

		case 2:
			bullet = (DirectionalSprite) gun2Pool.poll();
			break;

		case 3:
			bullet = (DirectionalSprite) gun3Pool.poll();
			break;

		case 4:
			bullet = (DirectionalSprite) gun4Pool.poll();
			break;
		}

		return bullet;
	}

	public BossLayer() {
		super();

		// touchArea is recomputed in checkPlayerHits; the start values here only cover calls made
		// before that.
		touchArea = org.cocos2d.k.e.a();
		hitAreas = new org.cocos2d.k.e[2];

		hitAreas[0] = org.cocos2d.k.e.a();
		hitAreas[1] = org.cocos2d.k.e.a();
		
		bossArea = org.cocos2d.k.e.a();
	}

	/**
	 * The four values passed at the end are pos.a - 0.4 * widthBox, pos.b, 0.7 * widthBox and 0.7
	 * * heightBox, where pos is the world point at half widthPlayer and a bottom of (heightPlayer
	 * - heightBox) / 2; for a body box of 100 by 80 whose point lands at world (300, 50) they are
	 * 260, 50, 70 and 56.
	 */
	public org.cocos2d.k.e getPlayerRect(RunnerSprite p) {
		float widthPlayer = p.getBoundingBox().b.a;
		float heightPlayer = p.getBoundingBox().b.b;

		float widthBox = p.getBodyBox().b.a;
		float heightBox = p.getBodyBox().b.b;

		float bottom = (heightPlayer - heightBox) / 2;
		org.cocos2d.k.d pos = p.convertToWorldSpace(widthPlayer / 2, bottom);

		return org.cocos2d.k.e.a(pos.a - (widthBox * 0.4f), pos.b, widthBox * 0.7f,
				heightBox * 0.7f);
	}

	public void explodeBoss(BossBase boss) {
		// x and y shift the position by (0.5 - anchor) times the bounding-box value on each axis:
		// with anchor 0 and a value of 200 the shift is 100, with anchor 0.5 it is 0.
		float x = (float) (boss.getPosition().a + (0.5 - boss.getAnchorPoint().a)
				* boss.getBoundingBox().b.a);
		float y = (float) (boss.getPosition().b + (0.5 - boss.getAnchorPoint().b)
				* boss.getBoundingBox().b.b);

		// Nine blasts in three waves, each offset by -100 to 99 on both axes; delays are 0, 0.35
		// and 0.7 here, 1.1, 1.65 and 2.2 in the second loop and 1.95, 2.6 and 3.25 in the third,
		// so the last two waves overlap.
		for (int i = 0; i < 3; i++) {
			// Each blast is a new ShineEffect, not a pooled sprite.
			ShineEffect boom = new ShineEffect("boom_1.png", "boom_", 11);
			boom.setPosition(random.nextInt(200) - 100 + x, random
					.nextInt(200)
					- 100 + y);
			boom.showAfter(i * 0.35f);
			this.addChild(boom, 2);
		}

		for (int i = 2; i < 5; i++) {
			ShineEffect boom = new ShineEffect("boom_1.png", "boom_", 11);
			boom.setPosition(random.nextInt(200) - 100 + x, random
					.nextInt(200)
					- 100 + y);
			boom.showAfter(i *0.55f);
			this.addChild(boom, 2);
		}

		for (int i = 3; i < 6; i++) {
			ShineEffect boom = new ShineEffect("boom_1.png", "boom_", 11);
			boom.setPosition(random.nextInt(200) - 100 + x, random
					.nextInt(200)
					- 100 + y);
			boom.showAfter(i *0.65f);
			this.addChild(boom, 2);
		}

	}

	@Override
	public void onProjectileDone(Projectile bullet) {
		// Codes without a case, such as 6, 7, 8, 11 and 12, are not stored anywhere. Each cast
		// must match the sprite built for that code in initResources, or a ClassCastException is
		// thrown.
		switch (bullet.getType2()) {
		case 1:
			gun1Pool.add((DirectionalSprite) bullet);
			break;
		case 2:
			gun2Pool.add((DirectionalSprite) bullet);
			break;
		case 3:
			gun3Pool.add((DirectionalSprite) bullet);
			break;
		case 4:
			gun4Pool.add((DirectionalSprite) bullet);
			break;
		// Type 5 returns here, but pollBullet never takes from gun5Pool; onPrimaryAction takes
		// five at a time straight from it.
		case 5:
			gun5Pool.add((DirectionalSprite) bullet);
			break;
		case 9:
			shootList.add((AngledProjectile) bullet);
			break;
		case 10:
			missileList.add((BezierProjectile) bullet);
			break;
		case 13:
			gun2List.add((BezierProjectile) bullet);
			break;
		case 14:
			eff2List.add((AngledProjectile) bullet);
			break;
		case 15:
			gun5List.add((AnimatedProjectile) bullet);
			break;
		}

	}

	public void spawnLaser(org.cocos2d.k.d p1, org.cocos2d.k.d p2, int type) {
		FireParticle fp = FireParticle.create();
		// A new FireParticle per call, at z-order 10, above the pooled sprites added at z-order 2.
		addChild(fp, 10);
		fp.launchParticles(p1, p2, type);
	}

	public boolean setDirection(Direction d) {
		// Returns true only when the direction changes, so repeat calls with the same Direction
		// report false.
		if (d != lastDirection) {
			lastDirection = d;
			return true;
		}
		return false;
	}

	/**
	 * All pools must exist before onProjectileDone, pollBullet or onPrimaryAction run. Each sprite is
	 * added as a child once and then reused.
	 */
	public void initResources() {
		// enemyShots and heroShots receive launched projectiles from onProjectileLaunched; onPause
		// and onResume cast them to ArrayList, so they must stay ArrayLists.
		enemyShots = new ArrayList<>();
		heroShots = new ArrayList<>();
		shootList = new LinkedList();
		 missileList = new LinkedList();
		 gun2List = new LinkedList();
		 eff2List = new LinkedList();
		 gun5List = new LinkedList();
		 
	     // Ten type 9 shots anchored at x 0, so in checkPlayerHits their inner end equals the
	     // position and the outer end lies a full spine length ahead.
	     for (int i = 0; i < 10; i++) {
				AnimatedProjectile shot = new AnimatedProjectile("shoot_1.png",
						"shoot_", 8, 2);
				shot.setType2(9);
				shot.slowDown();
				shot.setAnchorPoint(0f,0.5f);
				shootList.add(shot);
				this.addChild(shot);
			}

	        // Six type 10 missiles, then ten type 13 bullets at z-order 2.
	        for (int i = 0; i < 6; i++) {
				BezierProjectile missile = new BezierProjectile(
						"boss_missile_1.png", "boss_missile_", 4);
				missile.setType2(10);
				 
				missileList.add(missile);
				this.addChild(missile);
				
			}
	        
	        for (int i = 0; i < 10; i++) {
				BezierProjectile bullet = new BezierProjectile("gun2_1.png",
						"gun2_", 15);
				bullet.setLevel(1);
				bullet.setType2(13);
				
				bullet.setColor(org.cocos2d.k.i.a(255, 16, 255));
				
				gun2List.add(bullet);
				this.addChild(bullet, 2);
			}
	        
	        int levelIndex = GameConfig.levelIndex;
			// Twenty type 14 sprites only for level index 4; checkPlayerHits drops type 14 shots
			// from enemyShots once they are invisible.
			if (levelIndex == 4) {
				for (int i = 0; i < 20; i++) {
					AngledProjectile shoot2 = new AngledProjectile("boss19_eff2.png");
					shoot2.setLevel(1);
					shoot2.setType2(14);
					
					 
					eff2List.add(shoot2);
					this.addChild(shoot2, 2);
				}

			
			
			}
	      
	        
	        // Twenty type 15 effects, declared as AngledProjectile so they fit gun5List and the
	        // AnimatedProjectile cast in onProjectileDone.
	        for (int i = 0; i < 20; i++) {
				AngledProjectile eff = new AnimatedProjectile(
						"gun5_1.png", "gun5_", 4, 1);
				eff.setLevel(1);
				eff.setType2(15);
				
				gun5List.add(eff);
				this.addChild(eff, 2);
		
			}
	        
		// Hero gun pools: ten type 1, three each of types 2 to 4, and ten type 5. Since a lane 5
		// shot uses five, at most two lane 5 spreads can be out of the pool at once.
		gun1Pool = new LinkedList();
		gun2Pool = new LinkedList();
		gun3Pool = new LinkedList();
		gun4Pool = new LinkedList();
		gun5Pool = new LinkedList();
		
		for (int i = 0; i < 10; i++) {
			DirectionalSprite laser = new DirectionalSprite("gun1.jpg");
			laser.setLevel(1);
			laser.setType2(1);

			 
			gun1Pool.add(laser);
			this.addChild(laser, 2);
		}

		for (int i = 0; i < 3; i++) {
			DirectionalSprite gun2 = new Gun2Shooter("gun2_1.png");
			gun2.setLevel(2);
			gun2.setType2(2);
			gun2Pool.add(gun2);

			this.addChild(gun2, 2);

			DirectionalSprite gun3 = new Gun1Shooter("gun3.jpg");
			gun3.setLevel(3);
			gun3.setType2(3);

			gun3Pool.add(gun3);
			this.addChild(gun3, 2);

			// Type 4 uses GunFireSprite with a second argument of 4, and the type 5 loop below
			// passes 5.
			DirectionalSprite gun4Sprite = new GunFireSprite("gun4_1.png", 4);
			gun4Sprite.setLevel(3);
			gun4Sprite.setType2(4);

			gun4Pool.add(gun4Sprite);
			this.addChild(gun4Sprite, 2);
		}
		

		for (int i = 0; i < 10; i++) {
			GunFireSprite gun5 = new GunFireSprite("gun5_1.png", 5);
			gun5.setLevel(1);
			gun5.setType2(5);

			gun5Pool.add(gun5);
			this.addChild(gun5, 2);
		}
	}

	@Override
	public void onProjectileLaunched(Projectile bullet) {

		// Sound id per getType2() code; 9, 10, 13, 14, 15 and unknown codes play nothing, while 8
		// and 11 share one id and 5 and 12 share another.
		switch (bullet.getType2()) {
		case 1:
			SoundManager.getInstance().playSound(16);
			break;
		case 2:
			SoundManager.getInstance().playSound(17);
			break;
		case 3:
			SoundManager.getInstance().playSound(18);
			break;
		case 4:
			SoundManager.getInstance().playSound(19);
			break;
		case 5:
			SoundManager.getInstance().playSound(20);
			break;
		case 6:
			SoundManager.getInstance().playSound(27);
			break;
		case 7:
			SoundManager.getInstance().playSound(28);
			break;
		case 8:
			SoundManager.getInstance().playSound(48);
			break;
		case 11:
			SoundManager.getInstance().playSound(48);
			break;
		case 12:
			SoundManager.getInstance().playSound(20);
			break;
		}
		// Sorting uses getType(), not getType2(): type 4 marks a hero shot and must be a
		// DirectionalSprite; anything else must be an AngledProjectile or the cast throws.
		if (bullet.getType() == 4) {
			heroShots.add((DirectionalSprite) bullet);
		} else {
			enemyShots.add((AngledProjectile) bullet);
		}
	}

	public void checkBulletHits() {
		BossBase boss = null;

		// Each living boss walks heroShots once, so with two living bosses a shot can get
		// onContact twice per call.
		for (int i = 0; i < bosses.length; i++) {
			boss = bosses[i];
			// Taken before the isDead test, so dead bosses still overwrite bossArea.
			bossArea = boss.getHitBox();
			if (boss.isDead() == false) {

				// Removal goes through the iterator; calling heroShots.remove here would make the
				// next i1.next() throw ConcurrentModificationException.
				for (Iterator i1 = heroShots.iterator(); i1.hasNext();) {
					DirectionalSprite bullet = (DirectionalSprite) i1.next();
					org.cocos2d.k.d position = bullet.getPosition();
					org.cocos2d.k.d spawnPoint = bullet.getSpawnPoint();
					// Bullets outside the screen are dropped from heroShots here. Without this,
					// the list only grows.
					if (position.a < 0 || position.a > GameConfig.screenWidth
							|| position.b < 0
							|| position.b > GameConfig.screenHeight) {
						i1.remove();
						continue;
					}
					// A shot that already struck is skipped, but it stays in heroShots until it
					// leaves the screen.
					if (bullet.hit)
						continue;

					// A contact with hitAreas only tells the bullet; only a contact with bossArea
					// also calls boss.onContact, and one bullet can touch several areas in one
					// pass.
					for (int k = 0; k < hitAreas.length; k++) {
						if (org.cocos2d.k.e.a(hitAreas[k], position, spawnPoint)) {
							bullet.onContact(boss);
						}
					}
					if (org.cocos2d.k.e.a(bossArea, position, spawnPoint)) {
						bullet.onContact(boss);
						boss.onContact(bullet);

					}

				}

			}
		}

	}

	@Override
	public void tick(float dt) {
	}

	/**
	 * With fewer than five sprites in gun5Pool, lane 5 fires nothing; other lanes fire one pooled
	 * sprite from getPlayerTop().
	 */
	@Override
	public void onPrimaryAction() {
		if (hero.getLane() == 5) {
			if (gun5Pool.size() >= 5) {
				DirectionalSprite[] bullets = new DirectionalSprite[5];

				for (int i = 0; i < bullets.length; i++) {
					bullets[i] = (DirectionalSprite) gun5Pool.poll();
				}
				Direction d = hero.getDirection();
				// MIDDLE and DOWN are not firing directions: the shot goes RIGHT when
				// hero.isControllable() is true and LEFT otherwise.
				if (d == Direction.MIDDLE || d == Direction.DOWN) {
					if (hero.isControllable()) {
						d = Direction.RIGHT;
					} else {
						d = Direction.LEFT;
					}
				}
				Projectile.launchSpread(bullets, d, getPlayerTop(), this
						.hero.getSlideHeight());
				return;
			}
		} else {
			DirectionalSprite bullet = pollBullet();
			// A sprite already marked fired is not launched here.
			if (bullet != null && !bullet.getFired()) {
				Direction d = hero.getDirection();
				if (d == Direction.MIDDLE || d == Direction.DOWN) {
					if (hero.isControllable()) {
						d = Direction.RIGHT;
					} else {
						d = Direction.LEFT;
					}
				}
				// Moves the sprite to the head point first, so fire starts from there with the
				// hero's slide height.
				bullet.moveTo(getPlayerTop());
				bullet.fire(d, this.hero.getSlideHeight());
			}
		}
	}

	@Override
	public void onSecondaryAction() {
	}

	@Override
	public void ccsaddLife() {
		// With lives at 3 the label shows ×4 after this call.
		lives++;
		livesLabel.setString("×" + lives);
	}

	@Override
	public void ccsonPauseOrResume(Object sender) {
		org.cocos2d.e.e mit = (org.cocos2d.e.e) sender;
		// Index 0 resumes and any other value pauses; onResume and onPause then call pauseToggle.a
		// with 0 and 1.
		if (mit.e() == 0) {
			onResume();
		} else {
			onPause();
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		SoundManager.getInstance().playSound(13);
		SoundManager.getInstance().playSoundLooped(49, true);
		// ccsonStartGame runs after a 0.8f delay; the string must match that method's name below,
		// so a rename must change it too.
		this
				.runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.e.d(0.8f), org.cocos2d.a.c.a
						.a(this, "ccsonStartGame")));
		this.schedule(this);
	}

	@Override
	public void onExit() {
		super.onExit();
		SoundManager.getInstance().pauseSounds();
		
		SoundManager.getInstance().playSoundLooped(2, true);
		
		a(false);
		this.unschedule(this);

		// Cleared on leaving, so GameConfig.levelLayer keeps no reference to this fight.
		GameConfig.levelLayer=null;

	}

	@Override
	public void ccsonStartGame() {
		a(true);
	}

	@Override
	public void ccswinGame() {
		// Pausing comes first so bosses, shots and the hero stop before results are saved and the
		// scene changes.
		pauseToggle.a(false);
		onPause();
		GameConfig.gameOver=true;
		
		for (BossBase boss : bosses) {
			boss.setVisible(false);
		}
		
		Prefs prefs = Prefs.getInstance();
		if (GameConfig.levelIndex > prefs.getPassedLevel()) {
			prefs.savePassedLevel();
		}

		// Best results per level: for levelIndex 3 the keys are "3" for score and "3enemyHit" for
		// killCount, each written only when the new value is higher. prefs.get must return an
		// Integer, as the cast shows.
		String key = String.valueOf(GameConfig.levelIndex);
		int localScore = ((Integer) prefs.get(key, 0)).intValue();
		if (GameConfig.score > localScore) {
			prefs.put(key, GameConfig.score);
		}
		
		key = key + "enemyHit";
		localScore = ((Integer) prefs.get(key, 0)).intValue();
		if (GameConfig.killCount > localScore) {
			prefs.put(key, GameConfig.killCount);
		}
	 
		SoundManager.getInstance().playSound(14);
		

		// switchScene(3) comes last, after every save.
		SceneManager.getInstance().switchScene(3);
	}

	public void checkPlayerHits() {
		// While invincible, enemyShots is also not pruned.
		if (this.hero.invincible) {
			return;
		}
		BossBase boss = null;

		for (int i = 0; i < bosses.length; i++) {
			boss = bosses[i];
			if (boss.isDead() == false) {
				// Recomputed for each living boss from the hero alone, so every pass gives the
				// same value.
				touchArea = getPlayerRect(this.hero);
				// the boss's hit boxes are kept for the bullet checks in checkBulletHits()
				hitAreas = boss.getHitBoxes();
				for (org.cocos2d.k.e box : hitAreas) {
					// Body contact is skipped while the boss is dying, but its shots are still
					// checked below.
					if (boss.dying == false
							&& org.cocos2d.k.e.b(touchArea, box)) {
						this.hero.onContact(boss);
						boss.onContact(this.hero);
					}
				}

				// enemyShots is walked once per living boss, so with two living bosses a shot can
				// touch the hero twice per call. Inactive shots are neither tested nor removed.
				for (Iterator i1 = enemyShots.iterator(); i1.hasNext();) {
					AngledProjectile bullet = (AngledProjectile) i1.next();

					if (bullet.getActive()) {
						// both ends of the projectile, rotated around its anchor point
						double a = (bullet.getRotation() / 360) * 2 * Math.PI;
						org.cocos2d.k.d pos = bullet.getPosition();
						float spineLength = bullet.getBoundingBox().b.a;
						org.cocos2d.k.d anchorPoint = bullet.getAnchorPoint();
						// Example: position (100, 50), rotation 0, spine length 40 and anchor x 0
						// give outer (140, 50), inner (100, 50) and midX 120.
						org.cocos2d.k.d outer = org.cocos2d.k.d.c((float) (pos.a + Math.cos(a)
								* spineLength * (1 - anchorPoint.a)), (float) (pos.b - Math
								.sin(a)
								* spineLength * (1 - anchorPoint.a)));
						org.cocos2d.k.d inner = org.cocos2d.k.d.c((float) (pos.a - Math.cos(a)
								* spineLength * anchorPoint.a), (float) (pos.b + Math
								.sin(a)
								* spineLength * anchorPoint.a));
						float midX = (outer.a + inner.a) / 2;
						// Shots whose midpoint leaves the screen sideways, and type 14 shots once
						// invisible, are removed through the iterator.
						if (midX < 0
								|| midX > GameConfig.screenWidth
								|| (bullet.getType2() == 14 && bullet
										.getVisible() == false)) {
							i1.remove();

						} else if (org.cocos2d.k.e.a(touchArea, outer, inner)) {
							this.hero.onContact(bullet);
							bullet.onContact(this.hero);
						}
					}
				}
			}
		}

	}

	/**
	 * Each call counts every blocked boss once; with two blocked bosses the counter rises by 2, so
	 * on the fifth call the boss that brings it to 10 is unblocked and the other stays blocked
	 * after the reset.
	 */
	public void flashBosses() {
		 
		for (BossBase boss : bosses) {
			if (boss.isBlocked()) {
				 
				boss.setColor(org.cocos2d.k.i.e);
				// getChildren() can be null, and each child must be an org.cocos2d.f.i for the
				// cast.
				if(boss.getChildren()!=null){
					for(Object sp : boss.getChildren()){
						((org.cocos2d.f.i)sp).setColor(org.cocos2d.k.i.e);
					}			
				}
	 
				flashCounter++;
				if (flashCounter == 10) {
					flashCounter = 0;
					boss.setBlocked(false);
				}
			} else {
				boss.setColor(org.cocos2d.k.i.a);
				if(boss.getChildren()!=null){
					for(Object sp : boss.getChildren()){
						((org.cocos2d.f.i)sp).setColor(org.cocos2d.k.i.a);
					}			
				}
			}

		}
	}

	@Override
	public void onPause() {
		// Everything pauses together: hero, each boss and its direct children, bossSprite2, every
		// shot in both lists, then the layer and the sounds. bossSprite2 must be set before this
		// runs.
		a(false);
		 
		hero.pauseSchedulerAndActions();
		
		for (BossBase boss : bosses) {
			
			boss.pauseSchedulerAndActions();
			if(boss.getChildren()!=null){
				for(org.cocos2d.f.g child : (List<org.cocos2d.f.g>)boss.getChildren()){
						 child.pauseSchedulerAndActions();
				}			
			}
			
		}
		bossSprite2.pauseSchedulerAndActions();
		for (AngledProjectile shot : (ArrayList<AngledProjectile>) enemyShots) {
			shot.pauseSchedulerAndActions();
		}
		for (DirectionalSprite damager : (ArrayList<DirectionalSprite>) heroShots) {
			damager.pauseSchedulerAndActions();
		}
		this.pauseSchedulerAndActions();
		 
		
		SoundManager.getInstance().pauseSounds();
		pauseToggle.a(1);
	}

	@Override
	public void onResume() {
		// Mirrors onPause in the same order, ending with pauseToggle.a(0).
		a(true);

		hero.resumeSchedulerAndActions();
		
		for (BossBase boss : bosses) {
			
			boss.resumeSchedulerAndActions();
			 
			if(boss.getChildren()!=null){
				for(org.cocos2d.f.g child : (List<org.cocos2d.f.g>)boss.getChildren()){
						 child.resumeSchedulerAndActions();
				}	
				
			}
			
		}
		bossSprite2.resumeSchedulerAndActions();
		for (AngledProjectile shot : (ArrayList<AngledProjectile>) enemyShots) {
			shot.resumeSchedulerAndActions();
		}
		for (DirectionalSprite damager : (ArrayList<DirectionalSprite>) heroShots) {
			damager.resumeSchedulerAndActions();
		}
		this.resumeSchedulerAndActions();
	 
		
		SoundManager.getInstance().resumeSounds();
		
		pauseToggle.a(0);
	}

	@Override
	public void onReset() {

	}

	@Override
	public org.cocos2d.k.d getMapPosition() {
		// The boss fight returns null here, so callers must handle a null position.
		return null;
	}

	
	@Override
	public org.cocos2d.k.d getPlayerTop() {
		 
			 
		// Head point used as the launch point in onPrimaryAction: hero at (120, 40) with a current
		// height of 60 gives (120, 100).
		org.cocos2d.k.d pos = this.hero.getPosition();
		return org.cocos2d.k.d.c(pos.a, pos.b
				+ this.hero.getCurrentHeight());
	 
	}
	
}
