/*
 * Runs one level of a scrolling battle on a tile map. The constructor loads the map, reads tower,
 * soldier, weapon, platform and label objects from its object layers, and builds pools of soldiers
 * and shots that are added to tileMap up front. loadMap has to run first because every later step
 * reads tileMap. Each frame, update handles input, landing, platforms, soldiers, towers, the
 * flying award and the contact checks, while two scheduled callbacks move active towers and spawn
 * soldiers. Pooled sprites leave their queue when used and come back through onProjectileDone or
 * recycleSoldier, keyed by their type ids. Sprites parented to tileMap live in map space, so
 * comparisons with the hero add or subtract the map's position.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.geometry.LabeledPoint;
import com.quavavan.game.finalbattle.geometry.PlacedSprite;
import com.quavavan.game.finalbattle.geometry.PointData;
import com.quavavan.game.finalbattle.geometry.TouchInfo;
import com.quavavan.game.finalbattle.geometry.Unit;
import com.quavavan.game.finalbattle.sprite.AngledProjectile;
import com.quavavan.game.finalbattle.sprite.AnimatedProjectile;
import com.quavavan.game.finalbattle.sprite.BezierProjectile;
import com.quavavan.game.finalbattle.sprite.ChongEnemy;
import com.quavavan.game.finalbattle.sprite.DirectionalSprite;
import com.quavavan.game.finalbattle.sprite.EffectSprite;
import com.quavavan.game.finalbattle.sprite.Enemy;
import com.quavavan.game.finalbattle.sprite.FlyAward;
import com.quavavan.game.finalbattle.sprite.GameSprite;
import com.quavavan.game.finalbattle.sprite.Gun1Shooter;
import com.quavavan.game.finalbattle.sprite.Gun2Shooter;
import com.quavavan.game.finalbattle.sprite.GunEffect;
import com.quavavan.game.finalbattle.sprite.GunFireSprite;
import com.quavavan.game.finalbattle.sprite.ManEnemy;
import com.quavavan.game.finalbattle.sprite.ManThrower;
import com.quavavan.game.finalbattle.sprite.MovingPlatform;
import com.quavavan.game.finalbattle.sprite.Projectile;
import com.quavavan.game.finalbattle.sprite.RunnerSprite;
import com.quavavan.game.finalbattle.sprite.RushSprite;
import com.quavavan.game.finalbattle.sprite.TurretEnemy;
import com.quavavan.game.finalbattle.sprite.WeaponEffect;
import com.quavavan.game.finalbattle.sprite.WeaponPickup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * hero, the pools, the shot lists and flags such as isWin, isPaused and running are inherited from
 * GameLayer; this class creates and drives them.
 */
public class BattleLayer2 extends GameLayer implements
		LevelListener, org.cocos2d.a.h {

	/**
	 * Every map-space sprite is a child of this node, so moving it scrolls them all, and its
	 * position is the offset used throughout to convert between map and layer space.
	 */
	public org.cocos2d.d.h tileMap;

	/**
	 * Towers switched on by activateTowerEnemy; ccsenemyTrigger removes them again once they are
	 * hit or have scrolled below the layer's bottom edge.
	 */
	private ArrayList activeEnemies;

	/**
	 * Set while the hero is reparented under this platform; hasGround then reports ground without
	 * a tile lookup, and each path that clears it moves the hero back to this layer first.
	 */
	private MovingPlatform ridingPlatform;
	/**
	 * Added after the hero is snapped to a tile row in updateLanding, so the hero rests just above
	 * the row; createPlayer sets it to 2.
	 */
	private int playerOffsetY;

	public int tileWidth;
	public int tileHeight;

	/**
	 * A hidden collision layer: the code treats a nonzero lookup through blockLayer.a as a
	 * blocking tile and zero as empty.
	 */
	private org.cocos2d.d.c blockLayer;

	private org.cocos2d.d.g towerLayer;
	private org.cocos2d.d.g soldierLayer;
	private org.cocos2d.d.g weaponLayer;
	private org.cocos2d.d.g mpStoneLayer;
	private org.cocos2d.d.g backgroundLayer;

	/**
	 * Towers built at load time and sorted by NodeYComparator; activateTowerEnemy walks them in
	 * that order.
	 */
	private ArrayList towerSpawns;
	/**
	 * PlacedSprite entries whose index counts the soldiers still to spawn there; spawnEnemies
	 * removes an entry once that count reaches zero.
	 */
	private ArrayList soldierSpawns;
	/**
	 * Weapon drop points; updateFlyAward removes them from the head of the list.
	 */
	private ArrayList weaponSpawns;
	private ArrayList nameLabels;
	private ArrayList extraList;

	/**
	 * Platforms added by spawnPlatform; updatePlatforms drops the head once it is a full screen
	 * below the view.
	 */
	private ArrayList mpPlatforms;

	public BattleLayer2(String mapName) {
		super();
		touchArea = org.cocos2d.k.e.b();
		
		towerSpawns = new ArrayList();
		soldierSpawns = new ArrayList();
		weaponSpawns = new ArrayList();
		nameLabels = new ArrayList();
		extraList = new ArrayList();
		mpPlatforms = new ArrayList();
	
		loadMap(mapName);
		loadTileObjects();

		createWeapons();
		createPlayer();

		createNameLabels();

		// Both callbacks are scheduled by name, and onExit unschedules them by the same names.
		schedule("ccsenemyTrigger", GameConfig.triggerInterval + 1);
		schedule("ccsenemyProduce", 1.5f);

		GameConfig.combo = 2;
	}

	/**
	 * First tries the tile one unit left of the hero, on the hero's map-space row. If that tile
	 * blocks, its spot converted back to layer space is returned. Otherwise a scan starts near the
	 * screen's right edge, two rows up, and returns the first blocking tile it finds, or null when
	 * none blocks.
	 */
	private org.cocos2d.k.d findRespawnPoint() {
		org.cocos2d.k.d result = toTile(org.cocos2d.k.d
				.c(hero.getPosition().a
						- tileMap.getPosition().a - 1,((int)((hero.getPosition().b - tileMap.getPosition().b)/tileHeight))*tileHeight+1));
		if (blockLayer.a(result) == 0) {
			result = toTile(org.cocos2d.k.d
					.c(GameConfig.screenWidth
							- tileMap.getPosition().a - 1, 2
							* tileHeight - tileMap.getPosition().b));

			float x = result.a;
			float y = result.b;
			for (int i = 0; i < tileMap.a().b; i++) {
				for (int j = 0; j < tileMap.a().a; j++) {
					result.b(x - j, y - i);
					if (blockLayer.a(result) != 0) {
						// Inverts toTile: the column times the tile width, and the rows counted up
						// from the map's bottom times the tile height, plus the map offset and 1.
						// Example: column 3, row 90 of 100 rows, 32-unit tiles and an offset of
						// -500 give (96, -179).
						return org.cocos2d.k.d
								.c(result.a * tileMap.b().a, (tileMap
										.a().b - result.b)
										* tileMap.b().b
										+ tileMap.getPosition().b + 1);

					}
					result.b(result.a - j, result.b - i);
				}

			}
			result = null;
		} else {
			result = org.cocos2d.k.d
					.c(result.a * tileMap.b().a, (tileMap.a().b - result.b)
							* tileMap.b().b + tileMap.getPosition().b + 1);
		}
		return result;
	}

	/**
	 * Tests each hero shot against the active towers, the live soldiers and a ready flying award.
	 * Shots are children of tileMap, so their current and spawn positions are shifted by the map
	 * offset before the tests.
	 */
	private void collideProjectiles() {
		DirectionalSprite currentSprite;
		Iterator itr = heroShots.iterator();
		while (itr.hasNext()) {
			
			currentSprite = (DirectionalSprite) itr.next();

			org.cocos2d.k.d shotPos = org.cocos2d.k.d.c(
					currentSprite.getPosition().a, currentSprite.getPosition().b
					+ tileMap.getPosition().b);
			org.cocos2d.k.d spawnPoint = currentSprite.getSpawnPoint();
			org.cocos2d.k.d spawnPos = org.cocos2d.k.d.c(spawnPoint.a, spawnPoint.b
					+ tileMap.getPosition().b);
			// The current point, the spawn point and their midpoint sample the shot's path, and a
			// hit on any of the three counts. A shot whose midpoint leaves the screen is dropped
			// from heroShots.
			float centerX = (shotPos.a + spawnPos.a) / 2;
			org.cocos2d.k.d midPos = org.cocos2d.k.d.c(centerX,
					(shotPos.b + spawnPos.b) / 2);

			if (centerX < 0 || centerX > GameConfig.screenWidth) {
				itr.remove();
				continue;
			}

			Enemy enemy;
			Iterator itrD = activeEnemies.iterator();
			while (itrD.hasNext()) {
				enemy = (Enemy) itrD.next();
				if (enemy.isHit()) {
					continue;
				}
				
				org.cocos2d.k.e enemyBox = getSpriteRect(enemy);
				
				if (org.cocos2d.k.e.a(enemyBox, shotPos) || org.cocos2d.k.e.a(enemyBox, midPos) || org.cocos2d.k.e.a(enemyBox, spawnPos)) {
					currentSprite.onContact(enemy);
					enemy.onContact(currentSprite);
				}
			}

			RushSprite rushSprite;
			itrD = effectList.iterator();
			while (itrD.hasNext()) {
				rushSprite = (RushSprite) itrD.next();
				if (rushSprite.isHit()) {
					continue;
				}
				
				org.cocos2d.k.e enemyBox = getSpriteRect(rushSprite);
				
				if (org.cocos2d.k.e.a(enemyBox, shotPos) || org.cocos2d.k.e.a(enemyBox, midPos) || org.cocos2d.k.e.a(enemyBox, spawnPos)) {
					currentSprite.onContact(rushSprite);
					rushSprite.onContact(currentSprite);
				}
			}
			
			// The award takes hits only while it is active and ready. A hit drops a weapon pickup
			// where the award is, using the award's count as the weapon type.
			if (flyAward.isActive() && flyAward.isReady()) {

				org.cocos2d.k.e enemyBox = getSpriteRect(flyAward);
				
				if (org.cocos2d.k.e.a(enemyBox, shotPos) || org.cocos2d.k.e.a(enemyBox, midPos) || org.cocos2d.k.e.a(enemyBox, spawnPos)) {
					flyAward.onContact(currentSprite);
					
					org.cocos2d.k.d ePos = flyAward.convertToWorldSpace(0, 0);
					// weaponPickup is a child of tileMap, so the drop position is moved back into
					// map space.
					ePos.b(ePos.a, ePos.b - tileMap.getPosition().b);
					this.showWeaponPickup(ePos, flyAward.getCount());
				}
			}
		}
	}

	/**
	 * Finds where a rushing soldier should land. The start is one tile ahead, a tile width added
	 * when enemy.dead is true and subtracted when false, at the higher of the hero's map-space b
	 * and the soldier's b, minus one tile. It then steps down a tile at a time until it meets a
	 * blocking tile or drops below one tile above the map's lowest visible edge.
	 */
	private TouchInfo computeJumpTarget(org.cocos2d.k.d pos, RushSprite enemy,
			boolean facingRight) {
		boolean flag = false;
		float playerY = hero.getPosition().b
				- tileMap.getPosition().b;

		TouchInfo result = new TouchInfo();
		org.cocos2d.k.d dif = org.cocos2d.k.d.c(pos.a
				+ (enemy.dead ? tileWidth : -tileWidth),
				(playerY < enemy.getPosition().b ? enemy.getPosition().b
						: playerY)
						- tileHeight);

		while (!flag) {
			org.cocos2d.k.d cDif = toTile(dif);
			flag = blockLayer.a(cDif) != 0;
			dif.b(dif.a, dif.b -  tileHeight);
			if (dif.b < -tileMap.getPosition().b
					+ tileHeight) {
				break;
			}
		}
		// The loop lowers the point once more after its test, so one tile height is added back to
		// put it level with the tile that stopped the scan.
		dif.b(dif.a, dif.b  + tileHeight);
		// The delay comes from findStepOffset one row higher, facing the same way.
		float stepOffset = findStepOffset(org.cocos2d.k.d.c(dif.a,
				dif.b + tileHeight), facingRight);
		result.setPosition(dif);
		result.setDelay(stepOffset);

		return result;
	}

	/**
	 * Builds a world-space hit box 80% of the frame's width and 90% of its height, centred on the
	 * bounding box in a and lifted by half the gap between the bounding-box and frame heights.
	 * Example: a frame width of 50 puts the left edge 20 left of centre with a width of 40, so the
	 * box stays centred.
	 */
	private org.cocos2d.k.e getSpriteRect(GameSprite sprite) {
		float width = sprite.getBoundingBox().b.a;
		float height = sprite.getBoundingBox().b.b;
		float contentWidth = sprite.getFrame().b.a;
		
		float contentHeight = sprite.getFrame().b.b;

		float x = width / 2;
		float y = (height - contentHeight) / 2;
		org.cocos2d.k.d pos = sprite.convertToWorldSpace(x, y);
		
		return org.cocos2d.k.e.a(pos.a - 0.4f * contentWidth, pos.b,
				contentWidth * 0.8f, contentHeight * 0.9f);
	}

	/**
	 * isWin stays true until ccsmoveDone runs. updatePlatforms checks it so that two scrolls never
	 * overlap. Non-positive distances are ignored.
	 */
	private void moveMap(float p, float t) {
		if (p <= 0) {
			return;
		}
		isWin = true;

		// Moves tileMap by -p over t and then calls ccsmoveDone by name, which clears isWin.
		sequence = org.cocos2d.a.d.q.a(
				org.cocos2d.a.d.k.a(t, org.cocos2d.k.d.c(0,
						-p)), org.cocos2d.a.c.a.a(
						this, "ccsmoveDone"));
		tileMap.runAction(sequence);
		sequence.a(2);
	}

	/**
	 * Kind 3 takes from pendingEvents and kind 4 from removedItems. An empty pool gives null, so
	 * nothing spawns and index stays unchanged for the next try.
	 */
	private void spawnSoldier(PointData data) {
		RushSprite sprite;
		switch (data.kind) {
		case 3:
			synchronized (pendingEvents) {
				sprite = (RushSprite) pendingEvents.poll();
			}
			break;
		case 4:
			synchronized (removedItems) {
				sprite = (RushSprite) removedItems.poll();
			}
			break;
		default:
			sprite = null;
			break;
		}
		if (sprite != null) {

			sprite.reset();

			// The soldier faces toward larger a when the hero is at or past its spawn point. That
			// flag is stored in sprite.dead, which computeJumpTarget and updateSoldiers read back
			// as the facing.
			boolean facingRight = (hero.getPosition().a < data.position.a) ? false
					: true;
			sprite.dead = facingRight;
			// The spawn b is snapped down to a tile row: with tileHeight 32, b 100 becomes 96, and
			// is then lowered by the sprite's offset and 12.
			sprite.spawnAt(
					org.cocos2d.k.d.c(data.position.a, (int)data.position.b/tileHeight*tileHeight
							- sprite.getOffsetY() - 12),
					findStepOffset(org.cocos2d.k.d.c(data.position.a, 
							(int)data.position.b/tileHeight*tileHeight+12), facingRight));
			// index goes down only when a soldier was actually taken from a pool.
			synchronized (effectList) {
				effectList.add(sprite);
				data.index--;
			}
		}

	}

	/**
	 * Points 1 go back to pendingEvents and points 2 to removedItems. Any other value leaves both
	 * pools.
	 */
	private void recycleSoldier(RushSprite sprite) {
		switch (sprite.getPoints()) {
		case 1:
			pendingEvents.add(sprite);
			break;
		case 2:
			removedItems.add(sprite);
			break;

		default:
			break;
		}
	}

	/**
	 * Loads the tile map of the current level and its object layers.
	 * 
	 * @param mapName
	 */
	private void loadMap(String mapName) {

		// The file name comes from levelIndex + 1, so levelIndex 0 loads tmx_up1.tmx.
		tileMap = org.cocos2d.d.h
				.a("tmx_up"+(GameConfig.levelIndex + 1)+".tmx");
		
		addChild(tileMap);

		blockLayer = tileMap.b("block");
		blockLayer.setVisible(false);

		towerLayer = tileMap.c("tower");
		soldierLayer = tileMap.c("soldier");

		weaponLayer = tileMap.c("weapon");
		mpStoneLayer = tileMap.c("mpstone");
		backgroundLayer = tileMap.c("background1");

		// The tile size is truncated to int here, while toTile and findStepOffset still read
		// tileMap.b() directly.
		tileWidth = (int) tileMap.b().a;
		tileHeight = (int) tileMap.b().b;

	}

	/**
	 * Builds a turret (types 1 and 2) or a thrower (type 3) at x, with y snapped down to a tile
	 * row. It is flipped when flipped is 1 and added to tileMap at z 10 and to towerSpawns.
	 */
	private void spawnTower(HashMap pt, int x, int y, int tType, int flipped) {
		Enemy tower = null;
		switch (tType) {
		case 1:
			tower = new TurretEnemy(1);
			tower.setPosition(x,
					y/tileHeight*tileHeight);
			break;
		case 2:
			tower = new TurretEnemy(2);
			tower.setPosition(x,
					y/tileHeight*tileHeight);
			break;
		case 3:
			tower = new ManThrower();
			tower.setPosition(x,
					y/tileHeight*tileHeight);
			break;

		default:
			break;
		}
		if (flipped == 1) {
			tower.setFlipped(true);
		} else {
			tower.setFlipped(false);
		}

		tileMap.addChild(tower, 10);
		towerSpawns.add(tower);

	}

	/**
	 * One pickup sprite is reused, so any pickup already shown is hidden first. It is then shown
	 * at mPosition together with the ground point found below it.
	 */
	private void showWeaponPickup(org.cocos2d.k.d mPosition, int mType) {
		weaponPickup.hide();
		weaponPickup.setWeaponType(mType);
		
		org.cocos2d.k.d ground = findGroundPoint(mPosition);
		weaponPickup.showAt(mPosition, ground);
	}

	/**
	 * Returns true only when dir differs from lastDirection, and stores it; handleInput starts a
	 * new move only then.
	 */
	private boolean setDirection(Direction dir) {
		boolean result = false;
		if (dir != lastDirection) {
			lastDirection = dir;
			result = true;
		}
		return result;
	}

	// true while riding a platform or when the tile under the point is solid
	private boolean hasGround(org.cocos2d.k.d point) {
		boolean result = true;
		if (ridingPlatform == null) {
			org.cocos2d.k.d inTile = toTile(org.cocos2d.k.d.c(point.a
					- tileMap.getPosition().a, point.b
					- tileMap.getPosition().b));
			if (blockLayer.a(inTile) == 0) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * The point has to lie inside the screen, and its tile indices must be no less than 0 and no
	 * greater than the values of tileMap.a().
	 */
	private boolean isInBounds(org.cocos2d.k.d point) {
		org.cocos2d.k.d inTile = toTile(org.cocos2d.k.d.c(point.a
				- tileMap.getPosition().a, point.b - tileMap.getPosition().b));
		if (point.a < 0 || point.b < 0 || point.a > GameConfig.screenWidth
				|| point.b > GameConfig.screenHeight || inTile.a < 0
				|| inTile.b < 0 || inTile.a > tileMap.a().a
				|| inTile.b > tileMap.a().b) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Scans down from the point's tile, at most 20 rows and never past the last row, and stops on
	 * the first blocking tile; if nothing blocks, the last scanned tile is used. The tile is
	 * converted back with 16 added and no map offset, because weaponPickup lives in map space.
	 */
	private org.cocos2d.k.d findGroundPoint(org.cocos2d.k.d point) {
		org.cocos2d.k.d inTile = toTile(point);
		int i = 20;
		while (inTile.b + 1 < tileMap.a().b && i > 0) {
			if (blockLayer.a(inTile) != 0) {
				break;
			}
			inTile = org.cocos2d.k.d.c(inTile.a, inTile.b + 1);
			i--;
		}

		return org.cocos2d.k.d
				.c(inTile.a * tileMap.b().a, (tileMap.a()
						.b - inTile.b)
						* tileMap.b().b + 16);
	}

	/**
	 * Reads each object layer once, parsing the string x and y values as ints, and sorts each
	 * resulting list with its own comparator.
	 */
	private void loadTileObjects() {
		HashMap obj;
		
		int x, y;

		Iterator itr = towerLayer.c.iterator();

		while (itr.hasNext()) {
			obj = (HashMap) itr.next();
			if (obj.containsKey("tower")) {
				x = Integer.valueOf((String) obj.get("x")).intValue();
				y = Integer.valueOf((String) obj.get("y")).intValue();
				
				spawnTower(obj, x, y,
						Integer.valueOf((String) obj.get("tower")).intValue(),
						Integer.valueOf((String) obj.get("or")).intValue());

			}
		}

		NodeYComparator comparator = new NodeYComparator(this);
		Collections.sort(towerSpawns, comparator);

		itr = soldierLayer.c.iterator();
		int kind = 0;
		while (itr.hasNext()) {
			obj = (HashMap) itr.next();
			if (obj.containsKey("soldier")) {
				x = Integer.valueOf((String) obj.get("x")).intValue();
				y = Integer.valueOf((String) obj.get("y")).intValue();

				switch (Integer.valueOf((String) obj.get("soldier"))
						.intValue()) {
				case 1:
					// The values 3 and 4 match the pool cases in spawnSoldier.
					kind = 3;
					break;
				case 2:
					kind = 4;
					break;
				// Any other soldier value keeps the kind of the previous object, because kind is
				// declared outside the loop. Before the first match it is 0, which spawnSoldier
				// turns into no spawn.
				default:
					break;
				}

				soldierSpawns.add(new PlacedSprite(x, y, Integer
						.valueOf((String) obj.get("number")).intValue(), kind));

			}
		}

		// spawnEnemies stops at the first entry out of range, so it relies on this order.
		ObjectYComparator comparator2 = new ObjectYComparator(this);
		Collections.sort(soldierSpawns, comparator2);

		itr = weaponLayer.c.iterator();
		while (itr.hasNext()) {
			obj = (HashMap) itr.next();
			if (obj.containsKey("weapon")) {
				x = Integer.valueOf((String) obj.get("x")).intValue();
				y = Integer.valueOf((String) obj.get("y")).intValue();
				weaponSpawns.add(new Unit(org.cocos2d.k.d
						.c(x, y), Integer.valueOf(
						(String) obj.get("weapon")).intValue()));
			}
		}

		RecordYComparator comparator3 = new RecordYComparator(this);
		Collections.sort(weaponSpawns, comparator3);

		itr = mpStoneLayer.c.iterator();
		while (itr.hasNext()) {
			obj = (HashMap) itr.next();
			if (obj.containsKey("mp")) {
				spawnPlatform(obj);
			} else if (obj.containsKey("stone")) {
				x = Integer.valueOf((String) obj.get("x")).intValue();
				y = Integer.valueOf((String) obj.get("y")).intValue();

			}
		}

		ElementYComparator comparator4 = new ElementYComparator(this);
		Collections.sort(mpPlatforms, comparator4);

		itr = backgroundLayer.c.iterator();
		while (itr.hasNext()) {
			obj = (HashMap) itr.next();
			if (obj.containsKey("name")) {
				x = Integer.valueOf((String) obj.get("x")).intValue();
				y = Integer.valueOf((String) obj.get("y")).intValue();
				nameLabels.add(new LabeledPoint(org.cocos2d.k.d
						.c(x, y), (String) obj.get("name")));

			}
		}

	}

	/**
	 * hero and flyAward are children of this layer, and weaponPickup is a child of
	 * tileMap. That is why player positions subtract the map offset when compared with map
	 * objects.
	 */
	private void createPlayer() {
		flyAward = new FlyAward();
		flyAward.reset();
		addChild(flyAward, 10);

		weaponPickup = new WeaponPickup();
		
		WeaponEffect pe = new WeaponEffect("kong.png");
		weaponPickup.addChild(pe);

		weaponPickup.hide();
		tileMap.addChild(weaponPickup, 10);

		// The player start comes from the playerobj object of the player layer, one unit higher
		// than stored.
		HashMap pObj = tileMap.c("player").a(
				"playerobj");
		hero = new RunnerSprite();
		hero.setPosition(Integer.valueOf((String) pObj.get("x")).intValue(),
				Integer.valueOf((String) pObj.get("y")).intValue() + 1);

		addChild(hero);
		playerOffsetY = 2;
	}

	private void createWeapons() {

		activeEnemies = new ArrayList();
		effectList = new ArrayList();
		enemyShots = new ArrayList();

		heroShots = new ArrayList();

		pendingEvents = new LinkedList();
		removedItems = new LinkedList();

		// Each of the 12 passes builds one soldier for pendingEvents and one for removedItems, so
		// each pool holds 12; i % 4 cycles through four pairs of types and colours.
		for (int i = 0; i < 12; i++) {

			RushSprite s1 = null;
			RushSprite s2 = null;
			
			switch (i % 4) {
			case 0:
				s1 = new ChongEnemy(3);
				s2 = new ChongEnemy(9);
				break;
			case 1:
				s1 = new ChongEnemy(8);
				s1.setColor(org.cocos2d.k.i.a(0, 225, 25));
				s2 = new ChongEnemy(4);
				s2.setColor(org.cocos2d.k.i.a(25, 125, 150));
				break;
			case 2:
				s1 = new ChongEnemy(4);
				s2 = new ChongEnemy(9);
				break;
			case 3:
				s1 = new ChongEnemy(3);
				s1.setColor(org.cocos2d.k.i.a(175, 175, 100));
				s2 = new ManEnemy();
				break;

			default:
				break;
			}

			GunEffect ge = new GunEffect("kong.png");
			ge.setPosition(s1.getBoundingBox().b.a / 2, s1
					.getBoundingBox().b.b / 2);
			s1.addChild(ge);

			tileMap.addChild(s1, 10);
			pendingEvents.add(s1);

			ge = new GunEffect("kong.png");
			ge.setPosition(s2.getBoundingBox().b.a / 2, s2
					.getBoundingBox().b.b / 2);
			s2.addChild(ge);

			tileMap.addChild(s2, 10);
			removedItems.add(s2);
		}
		projectiles = new LinkedList();
		walls = new LinkedList();
		traps = new LinkedList();
		ghosts = new LinkedList();
		powerups = new LinkedList();

		// Three of each enemy projectile kind, added at z 9, below the soldiers and hero shots at
		// z 10.
		for (int i = 0; i < 3; i++) {
			AnimatedProjectile p1 = new AnimatedProjectile("t1b_1.png",
					"t1b_", 2);
			// Pool ids must match the cases in onProjectileDone, which returns each sprite to the queue
			// of its id.
			p1.setType2(6);
			projectiles.add(p1);
			tileMap.addChild(p1, 9);

			p1 = new AnimatedProjectile("t2b_1.png", "t2b_", 2);
			p1.setType2(7);
			walls.add(p1);
			tileMap.addChild(p1, 9);
			
			AngledProjectile pd = new AngledProjectile("smanbullet.png");

			pd.setType2(8);
			traps.add(pd);
			tileMap.addChild(pd, 9);

			
			BezierProjectile bp = new BezierProjectile("shoulei1.png",
					"shoulei", 4);
			bp.setType2(11);
			ghosts.add(bp);
			tileMap.addChild(bp, 9);
			
			p1 = new AnimatedProjectile("gun5_1.png", "gun5_", 1);
			p1.setType2(12);
			powerups.add(p1);
			tileMap.addChild(p1, 9);

		}

		gun1Pool = new LinkedList();
		gun2Pool = new LinkedList();

		gun3Pool = new LinkedList();
		gun4Pool = new LinkedList();
		gun5Pool = new LinkedList();

		// Ten lane 1 shots; lanes 2 to 4 get three each, which limits how many of each can be in
		// flight at once.
		for (int i = 0; i < 10; i++) {

			DirectionalSprite ds;

			ds = new DirectionalSprite("gun1.jpg");

			ds.setLevel(1);
			ds.setType2(1);
			gun1Pool.add(ds);
			tileMap.addChild(ds, 10);

		}
		for (int i = 0; i < 3; i++) {

			Gun2Shooter gs = new Gun2Shooter("gun2_1.png");
			gs.setLevel(2);
			gs.setType2(2);
			gun2Pool.add(gs);
			tileMap.addChild(gs, 10);

			Gun1Shooter gun = new Gun1Shooter("gun3.jpg");
			gun.setLevel(3);
			gun.setType2(3);
			gun3Pool.add(gun);
			tileMap.addChild(gun, 10);

			GunFireSprite ge = new GunFireSprite("gun4_1.png", 4);
			ge.setLevel(3);
			ge.setType2(4);
			gun4Pool.add(ge);
			tileMap.addChild(ge, 10);

		}

		// gun5Pool holds 10. A lane 5 spread takes 5, so at most two spreads can be out at once.
		for (int i = 0; i < 10; i++) {

			GunFireSprite ge = new GunFireSprite("gun5_1.png", 5);
			ge.setLevel(1);
			ge.setType2(5);
			gun5Pool.add(ge);
			tileMap.addChild(ge, 10);

		}

	}

	/**
	 * The labels go on tileMap at z -1, so they scroll with the map and sit below the sprites
	 * added at higher z.
	 */
	private void createNameLabels() {
		Iterator itr = nameLabels.iterator();
		LabeledPoint ld;
		while (itr.hasNext()) {
			ld = (LabeledPoint) itr.next();

			org.cocos2d.f.i label = new org.cocos2d.f.i(ld.label);
			label.setPosition(ld.position);
			label.setAnchorPoint(0, 0);
			tileMap.addChild(label, -1);
		}
	}

	/**
	 * Nothing spawns while the hero is invincible. currentY is the entry's distance above the hero
	 * in map space. The walk stops at the first entry more than bossSpawnX ahead, spawns from
	 * entries within bossSpawnX either way, and passes over entries further behind. Example: with
	 * bossSpawnX 400 and the hero at map b 1000, an entry at 1300 spawns and one at 1500 ends the
	 * walk.
	 */
	private void spawnEnemies() {
		if (hero.invincible) {
			return;
		}
		Iterator<PlacedSprite> itr = soldierSpawns.iterator();
		PlacedSprite context;
		float currentY;
		while (itr.hasNext()) {
			context = itr.next();
			currentY = context.position.b
					- (hero.getPosition().b - tileMap
							.getPosition().b);
			if (currentY > GameConfig.bossSpawnX) {
				break;
			} else if (Math.abs(currentY) <= GameConfig.bossSpawnX) {
				
				// Only the exhausted entries are dropped, wherever they sort.
				if (context.index == 0) {
					itr.remove();
				} else {
					this.spawnSoldier(context);
				}

			}
		}

	}

	private void checkPlayerContacts() {
		if (hero.dead) {
			return;
		}
		// touchArea is rebuilt from the hero's current box every frame and reused by all the tests
		// below.
		touchArea = this.getSpriteRect(hero);
		if (weaponPickup.isVisibleFlag() && !hero.isBusy()) {

			org.cocos2d.k.e eRect = this
					.getSpriteRect(weaponPickup);

			if (org.cocos2d.k.e.b(touchArea, eRect)) {
				hero.onContact(weaponPickup);
				weaponPickup.onContact(hero);
			}

		}

		Enemy enemy;
		Iterator itrD = activeEnemies.iterator();
		while (itrD.hasNext()) {
			enemy = (Enemy) itrD.next();
			if (enemy.isHit()) {
				continue;
			}
			org.cocos2d.k.e enemyBox = this.getSpriteRect(enemy);
			
			if (org.cocos2d.k.e.b(touchArea, enemyBox)) {
				hero.onContact(enemy);

			} 
		}

		RushSprite enemy2;
		itrD = effectList.iterator();

		while (itrD.hasNext()) {
			enemy2 = (RushSprite) itrD.next();
			

			org.cocos2d.k.e enemyBox = this.getSpriteRect(enemy2);
			
			// A soldier that is already hit acts as a pickup when its type is 3: touching it fires
			// lane 5 and sends it back for recycling. Other hit soldiers are ignored.
			if (enemy2.isHit()) {

				if (enemy2.getType() == 3) {
					if (!hero.isBusy() && !hero.dead) {
						if (org.cocos2d.k.e.b(touchArea, enemyBox)) {

							hero.fireAtLane(5);
							enemy2.ccstoRecycle();
						}
					}
				}
			} else {
				if (org.cocos2d.k.e.b(touchArea, enemyBox)) {
					hero.onContact(enemy2);

				} 

			}

		}

		AngledProjectile ad;
		Iterator itr = enemyShots.iterator();
		while (itr.hasNext()) {
			ad = (AngledProjectile) itr.next();
			

			if (ad.getActive()) {
				org.cocos2d.k.d shotPos = ad.getPosition();

				org.cocos2d.k.d spawnPos = ad.getSpawnPoint();

				// Enemy shots live in tileMap, so both points are converted to world space before
				// they are tested against touchArea.
				shotPos = tileMap.convertToWorldSpace(shotPos.a, shotPos.b);
				spawnPos = tileMap.convertToWorldSpace(spawnPos.a, spawnPos.b);

				float centerX = (shotPos.a + spawnPos.a) / 2;
				org.cocos2d.k.d midPos = org.cocos2d.k.d.c(centerX,
						(shotPos.b + spawnPos.b) / 2);

				// As with hero shots, a shot whose midpoint leaves the screen is dropped.
				if (centerX < 0 || centerX > GameConfig.screenWidth) {
					itr.remove();
					continue;
				}

				if (org.cocos2d.k.e.a(touchArea, shotPos)
						|| org.cocos2d.k.e.a(touchArea, midPos)
						|| org.cocos2d.k.e.a(touchArea, spawnPos)) {

					hero.onContact(ad);
					ad.onContact(hero);

				}
			}

		}
	}

	/**
	 * While busy, lastDirection is forced to ORNULL. The first direction read after that then counts
	 * as a change in setDirection.
	 */
	private void handleInput() {
		if (hero.dead) {
			return;
		}
		if (hero.isBusy()) {
			lastDirection = Direction.ORNULL;
			return;
		}
		Direction dir = joystick.getDirection();

		// A new move starts only when the direction changes. stopAction(1) ends the earlier walk,
		// which was started with the same value passed to a(1).
		if (setDirection(dir)) {
			hero.stopAction(1);
			switch (dir) {
			case UP:
				moveState = MoveState.gameU;
				hero.setDirection(dir);

				break;
			case MIDDLE:
				moveState = MoveState.gameM;
				hero.setDirection(dir);

				break;
			case DOWN:
				moveState = MoveState.gameD;
				hero.setDirection(dir);

				break;
			case RIGHT:
			case RIGHTDOWNTHERAMP:
			case RIGHTONTHERAMP:
				// isControllable is set to true here and to false for left moves; onPrimaryAction
				// reads it to aim shots while facing MIDDLE or DOWN.
				moveState = MoveState.gameF;
				hero.setControllable(true);
				
				hero.setDirection(dir);
				
				// The duration is distance / GameConfig.walkSpeed, so walking speed is the same from
				// any start. Example: width 480 and x 100 give a distance of 370, and with walkSpeed
				// 200 the walk takes 1.85.
				org.cocos2d.a.d.l walk1 = org.cocos2d.a.d.k
						.a((GameConfig.screenWidth
								- hero.getPosition().a - 10)
								/ GameConfig.walkSpeed, org.cocos2d.k.d.c(
								GameConfig.screenWidth
										- hero.getPosition().a - 10, 0));

				hero.runAction(walk1);
				walk1.a(1);
				break;
			case LEFT:
			case LEFTDOWNTHERAMP:
			case LEFTONTHERAMP:
				moveState = MoveState.gameB;

				hero.setControllable(false);
				
				hero.setDirection(dir);
				
				// The left walk ends 10 from the left edge. Example: x 100 and walkSpeed 200 give
				// a distance of 90 and a duration of 0.45.
				walk1 = org.cocos2d.a.d.k.a((hero.getPosition()
						.a - 10)
						/ GameConfig.walkSpeed, org.cocos2d.k.d.c(
						-hero.getPosition().a + 10, 0));
				hero.runAction(walk1);
				walk1.a(1);
				break;

			default:

				break;
			}
		}

	}

	private void updateSoldiers() {
		RushSprite enemy;

		Iterator itr = effectList.iterator();
		while (itr.hasNext()) {
			enemy = (RushSprite) itr.next();
			org.cocos2d.k.d pos = enemy.getPosition();

			// A soldier is returned when it flags itself recycled, leaves the screen sideways, or
			// falls 50 below the bottom edge. It is reset before recycleSoldier puts it back in
			// its pool.
			if (enemy.isRecycled() || pos.a < 0
					|| (pos.b + tileMap.getPosition().b) <= -50
					|| pos.a > GameConfig.screenWidth) {
				enemy.reset();
				recycleSoldier(enemy);
				itr.remove();
				continue;
			}

			// Only a rushing soldier that is not already jumping gets a new target, and none gets
			// one while the hero is busy.
			if (enemy.isRushing() && !enemy.isJumping() && !hero.isBusy()) {

				TouchInfo ti = computeJumpTarget(pos, enemy,
						enemy.dead);
				
				if (ti != null) {
					enemy.jumpToward(ti.getPosition(), ti.getDelay());
				}

			}
		}

	}

	/**
	 * Activates at most one tower per call: the first one whose map-space b is below screenHeight
	 * minus the map offset, which puts it inside the view, and that is neither active nor hit.
	 */
	private void activateTowerEnemy() {
		Iterator<Enemy> itr2 = towerSpawns.iterator();
		Enemy tower;
		while (itr2.hasNext()) {
			tower = itr2.next();
			if (GameConfig.screenHeight - tileMap.getPosition().b > tower
					.getPosition().b && !tower.isActive() && !tower.isHit()) {
				tower.activate();
				activeEnemies.add(tower);
				break;
			}
		}

	}

	private void updateFlyAward() {

		org.cocos2d.k.d awardPos = flyAward.convertToWorldSpace(0, 0);
		
		// An active award that has flown past the right screen edge is stopped and reset.
		if (flyAward.isActive() && awardPos.a > GameConfig.screenWidth) {

			flyAward.stopAllActions();
			flyAward.reset();
		}

		Iterator itr = weaponSpawns.iterator();
		Unit container;
		int collected = -1;

		while (itr.hasNext()) {
			container = (Unit) itr.next();
			// A weapon point less than 300 above the hero's map-space b launches the award with
			// that point's kind, but only while the award is inactive.
			if (container.position.b < hero.getPosition().b
					- tileMap.getPosition().b + 300 && !flyAward.isActive()) {
				collected++;
				flyAward.setCount(container.kind);
				flyAward.launch();
			}
		}

		// collected starts at -1, so 0 means exactly one launch in this call; the head of
		// weaponSpawns is then removed.
		if (collected == 0) {
			weaponSpawns.remove(0);
		}
	}

	/**
	 * Stopping the map's actions cancels a moveMap scroll before its ccsmoveDone can run, which is
	 * why isWin is also cleared here.
	 */
	private void stopMap() {
		isWin = false;
		tileMap.stopAllActions();
	}

	/**
	 * Takes the next shot from the pool for the hero's lane. An empty pool or a lane outside 1 to
	 * 5 gives null.
	 */
	private DirectionalSprite pollProjectile() {
		DirectionalSprite result;
		switch (hero.getLane()) {
		case 1:
			result = (DirectionalSprite) gun1Pool.poll();
			break;
		case 2:
			result = (DirectionalSprite) gun2Pool.poll();
			break;
		case 3:
			result = (DirectionalSprite) gun3Pool.poll();
			break;
		case 4:
			result = (DirectionalSprite) gun4Pool.poll();
			break;
		case 5:
			result = (DirectionalSprite) gun5Pool.poll();
			break;
		default:
			result = null;
			break;
		}

		return result;
	}

	/**
	 * Walks one column at a time from pos in the facing direction, checking the row below, until
	 * it finds an empty tile or reaches the map edge. The result is the column count times
	 * -tileWidth: 3 columns with tileWidth 32 give -96. Reaching an edge gives 20 tile widths
	 * against k's sign, -640 to the right. k is never 0, because the loop runs at least once.
	 */
	public float findStepOffset(org.cocos2d.k.d pos, boolean facingRight) {

		org.cocos2d.k.d v = toTile(pos);
		int k = 0;
		int result = -1;

		while (result != 0) {
			if (facingRight) {
				k += 1;
			} else {
				k -= 1;
			}
			if (v.a + k < 0 || v.a + k >= tileMap.a().a
					|| (v.b + 1) >= tileMap.a().b) {
				break;
			}
			result = blockLayer.a(org.cocos2d.k.d.c(v.a
					+ k, v.b + 1));

		}

		if (v.a + k <= 0 || v.a + k >= tileMap.a().a) {

			k = -tileWidth * 20 * (Math.abs(k)) / k;
		} else {
			k = (k * -tileWidth);
		}
		return k;
	}

	/**
	 * The column is pos.a divided by the tile width, and the row is counted down from the map's
	 * top edge. Example: 32-unit tiles, 100 rows and pos (70, 3190) give column 2, row 0.
	 */
	org.cocos2d.k.d toTile(org.cocos2d.k.d pos) {
		return org.cocos2d.k.d.c(
				(int) (pos.a / tileMap.b().a),
				(((int) ((tileMap.a().b * tileMap.b().b - pos.b) / tileMap
						.b().b))));
	}

	@Override
	public void onPrimaryAction() {
		DirectionalSprite ds;

		// Lane 5 fires only with at least 5 shots ready in gun5Pool. With fewer, nothing is fired.
		if (hero.getLane() == 5) {
			if (gun5Pool.size() >= 5) {
				DirectionalSprite[] dsa = new DirectionalSprite[5];
				for (int i = 0; i < dsa.length; i++) {
					dsa[i] = (DirectionalSprite) gun5Pool.poll();

				}

				// MIDDLE and DOWN have no sideways sense, so the shot goes right or left according
				// to isControllable, which handleInput set on the last sideways move.
				Direction dir = hero.getDirection();
				if (dir == Direction.MIDDLE || dir == Direction.DOWN) {
					dir = (hero.isControllable()) ? Direction.RIGHT
							: Direction.LEFT;
				}
				Projectile.launchSpread(dsa, dir, getPlayerTop(), hero.getSlideHeight());
			}
		} else {
			ds = pollProjectile();

			if (ds != null && !ds.getFired()) {
				Direction dir = hero.getDirection();
				
				if (dir == Direction.MIDDLE || dir == Direction.DOWN) {
					dir = (hero.isControllable()) ? Direction.RIGHT
							: Direction.LEFT;
				}
				ds.moveTo(getPlayerTop());
				ds.fire(dir, hero.getSlideHeight());
			}
		}

	}

	/**
	 * Ordering within a frame: input, landing and falling, platforms, soldiers, towers and
	 * shots. Collision checks come last so they use this frame's positions.
	 */
	@Override
	public void update(float dt) {
		// A dead hero only stops the map; nothing else runs that frame.
		if (hero.dead) {
			stopMap();
			return;
		}
		if (hero.invincible) {
			hero.updateBlink();
		}
		// Once the map's top edge is within 360 of the bottom, and no soldiers remain and
		// the player is not busy, the final run starts. The running flag makes it start only once.
		if (tileMap.getPosition().b + (tileMap.a().b)
				* tileMap.b().b - 360 <= 0) {
			// Example: a map offset of -3000 and 100 rows of 32 give -3000 + 3200 - 360 = -160,
			// which is not above 0, so this check runs.
			if (!hero.isBusy() && effectList.isEmpty()) {
				isPaused = true;
			}
		}
		// isPaused doubles as the final-run flag. Once it is set, only this branch runs, and
		// ccsenemyProduce stops spawning.
		if (isPaused) {
			if (!running) {
				if (!hero.isBusy()) {
					setVisibleAll(false);
					running = true;
					stopMap();
					float width = GameConfig.screenWidth;
					// The run covers one screen width at GameConfig.walkSpeed, then calls
					// ccswinGame by name.
					float duration = width / GameConfig.walkSpeed;
					hero.setControllable(true);
					hero.setDirection(Direction.RIGHT);

					hero
							.runAction(org.cocos2d.a.d.q
									.a(org.cocos2d.a.d.k.a(duration,
											org.cocos2d.k.d
													.c(width, 0)),
											org.cocos2d.a.c.a
													.a(
															this,
															"ccswinGame")));

				}

			}

		} else {

			handleInput();
			updateLanding();

			updatePlatforms();
			
			updateSoldiers();
			
			activateTowerEnemy();
			updateFlyAward();
			checkPlayerContacts();
			collideProjectiles();
			
		}

	}

	
	@Override
	public void onProjectileDone(Projectile p) {
		// Any id without a case, 9 included, goes back to no pool.
		switch (p.getType2()) {
		case 1:
			gun1Pool.add((DirectionalSprite) p);
			
			break;
		case 2:
			gun2Pool.add((DirectionalSprite) p);
			
			break;
		case 3:
			gun3Pool.add((DirectionalSprite) p);
			
			break;
		case 4:
			gun4Pool.add((DirectionalSprite) p);
			
			break;
		case 5:
			gun5Pool.add((DirectionalSprite) p);
			
			break;
		case 6:
			projectiles.add((AngledProjectile) p);
			
			break;
		case 7:
			walls.add((AngledProjectile) p);
			
			break;
		case 8:
			traps.add((AngledProjectile) p);
			
			break;

		case 11:
			ghosts.add((BezierProjectile) p);
			
			break;
		case 12:
			powerups.add((AngledProjectile) p);
			
			break;
		default:
			break;
		}
	}

	void spawnPlatform(HashMap pt) {
		int x = Integer.valueOf((String) pt.get("x")).intValue();
		int y = Integer.valueOf((String) pt.get("y")).intValue();

		MovingPlatform actor = MovingPlatform
				.create(1, org.cocos2d.k.d.c(x, y));
		
		tileMap.addChild(actor, 5);

		// p2x and p2y are offsets from the start: x 100, y 200, p2x 64 and p2y 0 give an end point
		// of (164, 200).
		actor.moveBetween(org.cocos2d.k.d.c(x, y), org.cocos2d.k.d
				.c(x + Float.valueOf((String) pt.get("p2x")).floatValue(),
						Float.valueOf((String) pt.get("p2y")).floatValue() + y));
		mpPlatforms.add(actor);

	}

	boolean isOnPlatform(MovingPlatform platform, org.cocos2d.k.d point) {

		// The hero's point is moved into map space, where the platforms live, before the bounds
		// test.
		return org.cocos2d.k.e.a(
				platform.getBounds(),
				org.cocos2d.k.d.c(point.a, point.b
						- tileMap.getPosition().b));
	}

	void updatePlatforms() {
		// Skipped while the hero is dead, or while busy unless the hero may land.
		if (hero.dead || hero.isBusy()&& !hero.canLand) {
			return;
		}
		// While the hero rides at or above 35% of the screen height and no scroll is running, the
		// map scrolls so the platform's end point comes level with the hero, at 100 units a
		// second: an eb of 150 takes 1.5.
		if (ridingPlatform != null && hero.getPosition().b >= GameConfig.screenHeight*0.35&& !isWin&&!hero.isBusy()) {
			float eb = ridingPlatform.end.b + tileMap.getPosition().b - hero.getPosition().b;
			moveMap(eb, eb / 100);
		}

		Iterator itr = mpPlatforms.iterator();
		int expired = -1;

		while (itr.hasNext()) {
		
			MovingPlatform platform = (MovingPlatform) itr.next();
			if (platform.getPosition().b < -tileMap.getPosition().b
					- GameConfig.screenHeight) {
				// the first platform is dropped once it is far below the screen
				expired = 0;
				break;
			}
			// Platforms more than a screen above the view are skipped.
			if (platform.getPosition().b > -tileMap.getPosition().b
					+ GameConfig.screenHeight) {
				continue;
			}
			// The test point is one tile below the hero, so only a platform under the hero's feet
			// counts.
			if (!isOnPlatform(platform,
					org.cocos2d.k.d.c(hero.getPosition().a,
							hero.getPosition().b - tileHeight))) {

				if (ridingPlatform != null
						&& ridingPlatform.equals(platform)) {

					org.cocos2d.k.d dif = hero.getPosition();

					// Leaving the platform reparents the hero to this layer, starts a fall and
					// stops any map scroll.
					ridingPlatform.removeChild(hero, false);
					addChild(hero);
					hero.setPosition(dif);

					hero.ccsfallToGround(-100);
					tileMap.stopAllActions();
					ridingPlatform = null;
					
				}
				continue;
			}

			// Boarding stops the hero's actions and effect child 1, stops the map, and then
			// reparents the hero under the platform at its position converted into the platform's
			// space, 6 lower.
			if (ridingPlatform == null) {

				hero.stopAllActions();
				hero.ccsactionDone();
				((EffectSprite) hero.getChildren().get(1))
						.stopAllActions();
				((EffectSprite) hero.getChildren().get(1))
						.setVisible(false);
				stopMap();
				org.cocos2d.k.d dif = platform.convertToNodeSpace(
						hero.getPosition().a,
						hero.getPosition().b - 6);
				ridingPlatform = platform;
				removeChild(hero, false);
				ridingPlatform.addChild(hero);
				hero.setPosition(dif);
			}
			// The walk ends at the first platform under the hero, so only one platform is handled
			// per call.
			break;

		}

		if (expired != -1) {
			mpPlatforms.remove(expired);
		}

	}

	/**
	 * Type 4 shots go to heroShots and are checked against enemies. All others go to enemyShots
	 * and are checked against the player.
	 */
	@Override
	public void onProjectileLaunched(Projectile p) {
		// Each type id plays its own sound; ids without a case play none.
		switch (p.getType2()) {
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
		case 9:
			SoundManager.getInstance().playSound(5);
			break;
		case 11:
			SoundManager.getInstance().playSound(48);
			break;
		case 12:
			SoundManager.getInstance().playSound(20);
			break;
		default:
			break;
		}
		if (p.getType() == 4) {
			synchronized (heroShots) {
				heroShots.add((DirectionalSprite) p);
			}

		} else {
			synchronized (enemyShots) {
				enemyShots.add((AngledProjectile) p);

			}
		}
	}

	void updateLanding() {
		if (hero.dead) {
			return;
		}
		// Coming within half a tile of the layer's bottom edge counts as a hit.
		if (hero.getPosition().b <= tileHeight / 2) {

			hero.onHitByPlane();
			return;
		}
		org.cocos2d.k.d below = org.cocos2d.k.d.c(hero.getPosition().a,hero.getPosition().b-tileHeight);

		// When the hero is busy and allowed to land and there is ground underfoot, the jump ends
		// and the hero is snapped to a tile row in map space. Example: tileHeight 32, a map offset
		// of -100 and b 150 give (250 / 32 = 7) * 32 - 100 + 2 = 126.
		if (hero.isBusy() && hero.canLand) {
		
			if (hasGround(below)) {
				hero.stopAllActions();
				hero.ccsactionDone();
				((EffectSprite) hero.getChildren().get(1)).stopAllActions();
				((EffectSprite) hero.getChildren().get(1)).setVisible(false);
				tileMap.stopAllActions();
				hero.setPosition(
						hero.getPosition().a,
						(((int)(hero.getPosition().b - tileMap.getPosition().b)/tileHeight)*tileHeight+tileMap.getPosition().b)+playerOffsetY);
				((EffectSprite) hero.getChildren().get(2)).showAt(3);
			}

		} else if (!hero.isBusy() && !hero.canLand) {
			// A hero who is idle with nothing underfoot starts to fall.
			if (!hasGround(below)) {
				hero.ccsfallToGround(-100);
			}
		}
	}

	/**
	 * Skipped while the hero is dead or the final run has started.
	 */
	public void ccsenemyProduce(float dt) {
		if (hero.dead || isPaused) {
			return;
		}
		spawnEnemies();
	}

	public void ccsenemyTrigger(float dt) {
		if (hero.dead) {
			return;
		}
		synchronized (activeEnemies) {
			Enemy enemy;
			Iterator itr = activeEnemies.iterator();

			while (itr.hasNext()) {
				enemy = (Enemy) itr.next();
				org.cocos2d.k.d pos = enemy.getPosition();
				// Towers below the layer's bottom edge, or already hit, leave activeEnemies.
				if (pos.b + tileMap.getPosition().b <= 0
						|| enemy.isHit()) {
					itr.remove();
					continue;
				}
				// Dying towers move by their speed, aimed at the hero's top as given by
				// getPlayerTop.
				if (enemy.isDying()) {
					org.cocos2d.k.d playerPos = this
							.getPlayerTop();

					float speed = enemy.getSpeed();
					enemy.moveTowards(pos.a,
							(pos.b + speed), playerPos);

				}
			}
		}

	}

	@Override
	public void ccsloseGame() {
		// When lives reaches -1 the game ends. Otherwise the hero respawns invincible at
		// findRespawnPoint, after leaving any platform.
		lives--;
		if (lives < 0) {
			super.ccsloseGame();
			GameConfig.gameOver = false;
			SoundManager.getInstance().playSound(12);
			SceneManager.getInstance().switchScene(3);
		} else {
			SoundManager.getInstance().playSound(22);
			hero.setInvincible(true);
			org.cocos2d.k.d newPoint = findRespawnPoint();
			
			hero.initDefaults();
			if (ridingPlatform != null) {
				ridingPlatform.removeChild(hero, false);
				addChild(hero);
				ridingPlatform = null;
			}
			hero
					.setPosition(org.cocos2d.k.d.c(newPoint.a, newPoint.b));
			// The label shows a multiplication sign and the number of lives left.
			livesLabel.setString("\u00D7" + lives);

		}

	}

	/**
	 * Runs at the end of each moveMap scroll, which lets updatePlatforms start another.
	 */
	public void ccsmoveDone() {
		isWin = false;
	}

	@Override
	public void ccswinGame() {
		pauseToggle.a(false);
		onPause();
		GameConfig.gameOver = true;
		// Example: 12 kills and 2 lives give 1200 + 2000 = 3200.
		GameConfig.score = GameConfig.killCount * 100 + lives * 1000;
		SoundManager.getInstance().playSound(14);
		SceneManager.getInstance().switchScene(8);

	}

	@Override
	public void onPause() {
		// Pauses the hero, the map, the award, and each platform, active tower, shot and soldier
		// in the lists, then the layer and the sounds; onResume resumes the same groups.
		setVisibleAll(false);
		hero.pauseSchedulerAndActions();
		

		tileMap.pauseSchedulerAndActions();
		flyAward.pauseSchedulerAndActions();
		MovingPlatform platform;
		Iterator itr = mpPlatforms.iterator();
		while (itr.hasNext()) {
			platform = (MovingPlatform) itr.next();
			platform.pauseSchedulerAndActions();
		}

		Enemy enemy;
		itr = activeEnemies.iterator();
		while (itr.hasNext()) {
			enemy = (Enemy) itr.next();
			enemy.pauseSchedulerAndActions();
		}

		AngledProjectile ad;
		itr = enemyShots.iterator();
		while (itr.hasNext()) {
			ad = (AngledProjectile) itr.next();
			ad.pauseSchedulerAndActions();
		}

		DirectionalSprite eff;
		itr = heroShots.iterator();
		while (itr.hasNext()) {
			eff = (DirectionalSprite) itr.next();
			eff.pauseSchedulerAndActions();
		}

		RushSprite gs;
		itr = effectList.iterator();
		while (itr.hasNext()) {
			gs = (RushSprite) itr.next();
			gs.pauseSchedulerAndActions();
		}

		pauseSchedulerAndActions();
		SoundManager.getInstance().pauseSounds();
		pauseToggle.a(1);
	}

	@Override
	public void onResume() {
		setVisibleAll(true);
		resumeSchedulerAndActions();
		hero.resumeSchedulerAndActions();
		tileMap.resumeSchedulerAndActions();
		flyAward.resumeSchedulerAndActions();
		MovingPlatform platform;
		Iterator itr = mpPlatforms.iterator();
		while (itr.hasNext()) {
			platform = (MovingPlatform) itr.next();
			platform.resumeSchedulerAndActions();
		}

		Enemy enemy;
		itr = activeEnemies.iterator();
		while (itr.hasNext()) {
			enemy = (Enemy) itr.next();
			enemy.resumeSchedulerAndActions();
		}

		AngledProjectile ad;
		itr = enemyShots.iterator();
		while (itr.hasNext()) {
			ad = (AngledProjectile) itr.next();
			ad.resumeSchedulerAndActions();
		}
		DirectionalSprite eff;
		itr = heroShots.iterator();
		while (itr.hasNext()) {
			eff = (DirectionalSprite) itr.next();
			eff.resumeSchedulerAndActions();
		}

		RushSprite gs;
		itr = effectList.iterator();
		while (itr.hasNext()) {
			gs = (RushSprite) itr.next();
			gs.resumeSchedulerAndActions();
		}

		SoundManager.getInstance().resumeSounds();
		pauseToggle.a(0);
	}

	/**
	 * The hero's top in map space, used as the launch point for hero shots and as the target for
	 * dying towers.
	 */
	public org.cocos2d.k.d getPlayerTop() {
		org.cocos2d.k.d pos = hero.getPosition();
		return org.cocos2d.k.d.c(pos.a, pos.b
				- tileMap.getPosition().b + hero.getCurrentHeight());
	}

	@Override
	public void onSecondaryAction() {
		float scrollTime = 0.5f;
		float minX = 0.0f;
		if (moveState == null) {
			return;
		}
		if (hero.isBusy()) {
			return;
		}
		// A jump from a platform first stops the map and moves the hero back to this layer.
		if (ridingPlatform != null) {
			stopMap();
			org.cocos2d.k.d dif = hero.getPosition();

			ridingPlatform.removeChild(hero, false);
			addChild(hero);
			hero.setPosition(dif);
			ridingPlatform = null;

		}
		org.cocos2d.k.d oPoint = hero.getPosition();
		
		float currentY = oPoint.b;
		float currentX = oPoint.a;
		float screenY = hero.getPosition().b;
		// isOver is set when the hero is above the middle of the screen or no more than three
		// tiles below it.
		if(screenY>GameConfig.screenHeight/2.0f||GameConfig.screenHeight/2.0f-screenY<=tileHeight*3)
			isOver=true;
		else 
			isOver=false;
		float gravity = -currentY * 2f;
		
		// The jump rises two tiles unless that would pass half the screen height. In that case pY
		// is the excess and the rise is capped at the middle. Example: screenHeight 320,
		// tileHeight 32 and b 100 give 100 + 64 - 160 = 4, so the rise is 60 and the map scrolls
		// by 4.
		float jumpHeight = tileHeight * 2f;
		float pY = currentY + jumpHeight - GameConfig.screenHeight/2.0f;
		if(pY>0){
			jumpHeight = GameConfig.screenHeight/2.0f - currentY;
			if(jumpHeight<0)
				jumpHeight=0;
		}

		// velocity, jumpingTime and animTime are derived from jumpHeight and a gravity of -2 times
		// the hero's current b, and all three go to jumpToTimed.
		float velocity = (float) ((Math.sqrt((8.0f * gravity - 16.0f * jumpHeight)
				* (8.0f * gravity - 16.0f * jumpHeight) - 64.0f * gravity * gravity)
				- 8.0f * gravity + jumpHeight * 16.0f) / 32.0);
		float jumpingTime = (4.0f * velocity + gravity) / (8.0f * velocity);
		float animTime = 8.0f * velocity / (gravity + 4.0f * velocity) * 1.0f * 0.5f;
		// When the map scrolls, animTime grows with pY while the scroll keeps 0.5: pY 4 and
		// tileHeight 32 give 0.75 + 4 / 80 * 0.5 = 0.775. Without a scroll, scrollTime takes
		// animTime instead.
		if (pY > 0) {
			animTime = 0.75f + pY / (tileHeight * 2.5f) * 0.5f;
		} else {
			scrollTime = animTime;
		}

		org.cocos2d.k.d target;
		switch (moveState) {
		case gameF:
			moveMap(pY, scrollTime);
			
			// A forward jump covers four tiles, clamped to one unit inside the right screen edge.
			float jumpX = tileWidth * 4.0f + currentX;

			target = org.cocos2d.k.d
					.c(jumpX >= GameConfig.screenWidth ? GameConfig.screenWidth - 1.0f
							: jumpX, -hero.getOffsetY());
			hero.jumpToTimed(target, animTime, velocity,jumpingTime);

			break;

		case gameB:
			moveMap(pY, scrollTime);
			// A backward jump covers four tiles, clamped at 0.
			jumpX = currentX - tileWidth * 4.0f;

			target = org.cocos2d.k.d
					.c(!(jumpX <= 0) ? jumpX : minX, -hero.getOffsetY());
			hero.jumpToTimed(target, animTime, velocity,jumpingTime);
			break;

		case gameU:
		case gameM:
			moveMap(pY, scrollTime);
			
			target = org.cocos2d.k.d.c(currentX, -hero.getOffsetY());
			
			hero.jumpToTimed(target, animTime, velocity,jumpingTime);
			break;
		
		// A down jump searches for ground one tile at a time, starting two tiles below, and lands
		// one tile above the first ground found. If the search leaves bounds, nothing happens.
		case gameD:
			target = org.cocos2d.k.d.c(currentX, currentY
					- tileHeight*2);
			while (isInBounds(target) && !hasGround(target)) {
				target = org.cocos2d.k.d.c(target.a, target.b - tileHeight);
			}
			if (isInBounds(target)) {
				hero.jumpTo(org.cocos2d.k.d.c(target.a, target.b+tileHeight
						- hero.getOffsetY()), 1.0f, tileHeight);

			}
			break;

		
		default:

			break;
		}

	}

	@Override
	public org.cocos2d.k.d getMapPosition() {
		return tileMap.getPosition();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		this.schedule(this);

		setVisibleAll(true);

	}

	@Override
	public void onExit() {
		super.onExit();
		tileMap.removeAllChildren(true);
		tileMap.removeSelf();

		unschedule("ccsenemyTrigger");
		unschedule("ccsenemyProduce");
	}

}
