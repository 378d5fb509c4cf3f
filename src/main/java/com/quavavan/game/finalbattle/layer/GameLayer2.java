/*
 * Runs one side-scrolling level on top of GameLayer. The constructor loads the named level's
 * triggers, awards and lane platform spans, builds pools of enemy units and projectiles, and
 * schedules two timed callbacks that pick spawn patterns and prune lists. Each update call then
 * applies, in order, falling, joystick movement, unit recycling, activation of placed objects near
 * the right edge, award launches, contact tests and tints. Scrolling is one move action handed to
 * six nodes plus the hud scroll; startMoveActions starts it, pauseGameActions stops it, and the
 * running flag records which happened last. Projectiles leave and rejoin typed pools through
 * onProjectileLaunched and onProjectileDone, keyed by getType2.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.achievement.SceneManager;
import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.sprite.RushSprite;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.geometry.LevelBuilder;
import com.quavavan.game.finalbattle.geometry.LevelData;
import com.quavavan.game.finalbattle.geometry.LevelLoader;
import com.quavavan.game.finalbattle.geometry.TouchInfo;
import com.quavavan.game.finalbattle.geometry.Trigger;
import com.quavavan.game.finalbattle.sprite.AngledProjectile;
import com.quavavan.game.finalbattle.sprite.AnimatedProjectile;
import com.quavavan.game.finalbattle.sprite.BezierProjectile;
import com.quavavan.game.finalbattle.sprite.ChongEnemy;
import com.quavavan.game.finalbattle.sprite.DirectionalSprite;
import com.quavavan.game.finalbattle.sprite.Effect;
import com.quavavan.game.finalbattle.sprite.Enemy;
import com.quavavan.game.finalbattle.sprite.FlyAward;
import com.quavavan.game.finalbattle.sprite.GameSprite;
import com.quavavan.game.finalbattle.sprite.Gun1Shooter;
import com.quavavan.game.finalbattle.sprite.Gun2Shooter;
import com.quavavan.game.finalbattle.sprite.GunEffect;
import com.quavavan.game.finalbattle.sprite.GunFireSprite;
import com.quavavan.game.finalbattle.sprite.ManEnemy;
import com.quavavan.game.finalbattle.sprite.PlaneSprite;
import com.quavavan.game.finalbattle.sprite.Projectile;
import com.quavavan.game.finalbattle.sprite.RunnerSprite;
import com.quavavan.game.finalbattle.sprite.ScrollingBackground;
import com.quavavan.game.finalbattle.geometry.Weapon;
import com.quavavan.game.finalbattle.sprite.WeaponEffect;
import com.quavavan.game.finalbattle.sprite.WeaponPickup;

import org.cocos2d.k.d;
import org.cocos2d.k.e;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Fills GameLayer's shared lists as follows. explosions holds activated Enemy objects, trashList
 * holds started Effect objects, and coins holds wall sprites that reached the screen. effectList
 * holds spawned rush units, while pendingEvents and removedItems hold idle rush units waiting to
 * be spawned. heroShots and enemyShots hold launched projectiles and drop them once they are off
 * screen.
 */
public class GameLayer2 extends GameLayer {
	boolean moving;
	/**
	 * Pool of the three type2 12 projectiles made in createUnitPools; onProjectileDone returns
	 * them here.
	 */
	private LinkedList gun5Bullets;
	/**
	 * Each rowN Starts/Ends pair holds the platform spans of one lane, copied in loadLaneData; a
	 * span covers relX when start < relX <= end. Row 1 is tested against topLaneY, row 2 against
	 * upperLaneY, row 3 against centerLaneY and row 4 against lowerLaneY.
	 */
	private float[] row2Ends;
	private float[] row3Starts;
	private float[] row3Ends;
	private float[] row4Starts;
	private float[] row4Ends;
	/**
	 * Lengths of the enemies, items and pickups arrays, which activateSpawns walks with
	 * towerSpawnIndex, groundSpawnIndex and flyerSpawnIndex.
	 */
	private int towerCount;
	private int groundUnitCount;
	private int flyerCount;
	private int row1Count;
	private int row2Count;
	private int row3Count;
	private int row4Count;
	/**
	 * Parent of every pooled rush unit and enemy projectile, so they scroll with it.
	 * getMapPosition returns its position: spawnFromPool subtracts that x and updateRushUnits adds
	 * it back to convert between screen and unit coordinates.
	 */
	private org.cocos2d.f.i worldNode;
	/**
	 * Cursor into the bullets list of Weapon awards, and that list's size; loadLevel sets the size
	 * after initState has zeroed it.
	 */
	private int awardIndex;
	private int awardCount;
	/**
	 * Cursor into the enemyList triggers and its size. spawnPattern holds the pattern of the last
	 * trigger passed and starts at 2 from initState; spawnEnemies repeats it on every
	 * ccsenemyProduce call until the next trigger.
	 */
	private int spawnIndex;
	private int spawnCount;
	private int spawnPattern;
	public int towerSpawnIndex;
	/**
	 * Set by a forward jump that lands past homeX. updateHeroAction consumes it once the hero
	 * faces MIDDLE again and rebuilds the normal scroll.
	 */
	private boolean jumpedPastHome;
	public int groundSpawnIndex;
	public int flyerSpawnIndex;
	private float[] row1Starts;
	private float[] row1Ends;
	private float[] row2Starts;
	private String layerName = "GameLayer";
	/**
	 * Scratch boxes overwritten during each collision pass.
	 */
	private e hitBox = e.b();
	private e trapBox = e.b();
	public int spawnCounter = 0;
	/**
	 * Handshake with checkHeroCollisions. It is set true when a coin contact pushes the hero, then
	 * cleared either by updateHeroAction after it stops the hero once, or by checkHeroCollisions
	 * when no coin overlaps.
	 */
	boolean middleReady = true;
	boolean canFire = true;
	int hitCount = 0;
	int killCount = 0;
	int missCount = 0;
	/**
	 * Added at z -2 by the constructor; startMoveActions starts its scroll and pauseGameActions
	 * stops its actions.
	 */
	public ScrollingBackground hud = ScrollingBackground.create();

	/**
	 * The order matters. initState zeroes spawnCount and awardCount and sets scaleFactor;
	 * loadLevel then fills both counts and creates worldNode; createUnitPools adds units under
	 * worldNode; and initMoveActions builds the first move from scaleFactor. Running initState
	 * after loadLevel would zero both counts, so no spawn trigger or award would fire.
	 */
	public GameLayer2(String levelName) {
		addChild(hud, -2);
		initState();
		loadLevel(levelName);
		createUnitPools();
		scheduleSpawners();
		initMoveActions();
	}

	/**
	 * While already running it only sets running, so repeated calls never stack a second set of
	 * move actions on the nodes. A caller that wants a new move calls pauseGameActions first,
	 * which clears running so the freshly built actions take effect. hudBackground gets sequence,
	 * which is built with ccsmoveDone as its second part.
	 */
	private void startMoveActions() {
		if (!running) {
			hudBackground.runAction(sequence);
			playerSprite.runAction(shakeAction);
			this.scoreSprite.runAction(flashAction);
			skyNode.runAction(fadeAction);
			bossSprite.runAction(scaleAction);
			hud.startScroll();
			started = true;
			worldNode.runAction(moveAction);
		}
		running = true;
	}

	/**
	 * Handles the joystick each frame. A busy hero resets lastDirection to ORNULL, so whatever
	 * direction is held once the hero is free counts as a change in updateDirection. isOver
	 * records whether the hero's x has reached RunnerSprite.homeX, which decides whether going
	 * right walks the hero or scrolls the world.
	 */
	private void updateHeroAction() {
		if (!hero.dead) {
			if (hero.isBusy()) {
				this.lastDirection = Direction.ORNULL;
			} else {
				Direction newDir = this.joystick.getDirection();
				if (hero.getPosition().a < RunnerSprite.homeX) {
					this.isOver = false;
				} else {
					this.isOver = true;
				}
				// Runs once after checkHeroCollisions pushes the hero off a coin, which sets
				// facing to LEFT or RIGHT and middleReady to true; this block stops all motion and
				// clears middleReady. Because lastDirection becomes MIDDLE, a held direction other
				// than MIDDLE is still seen as new below.
				if (hero.facing != Direction.MIDDLE && this.middleReady) {
					this.lastDirection = Direction.MIDDLE;
					this.moveState = MoveState.gameM;
					pauseGameActions();
					hero.stopAllActions();
					hero.setDirection(newDir);
					this.moving = false;
					this.middleReady = false;
				}

				// Restarts the forward scroll in two cases: the hero stands past homeX in the
				// forward state with scrolling stopped, or a jump carried it past homeX and it now
				// faces MIDDLE.
				if ((this.isOver && this.moveState == MoveState.gameF && !this.running)
						|| (jumpedPastHome && hero.facing == Direction.MIDDLE)) {
					jumpedPastHome = false;
					hero.stopAllActions();
					hero.setDirection(newDir);
					pauseGameActions();
					// scaleFactor is the distance still to scroll. With hudBackground at -1000 and
					// screenWidth 800 it is 8100 - 1000 - 800 = 6300, which gives a first argument
					// of 63 and a move of -6300.
					this.scaleFactor = 8100.0F + hudBackground.getPosition().a - GameConfig.screenWidth;
					org.cocos2d.a.d.k move = org.cocos2d.a.d.k.a(this.scaleFactor / 100.0F,
							d.c(-this.scaleFactor, 0.0F));
					this.sequence = org.cocos2d.a.d.q.a(move, org.cocos2d.a.c.a.a(this, "ccsmoveDone"));
					this.shakeAction = move.g();
					this.flashAction = move.g();
					this.fadeAction = move.g();
					this.scaleAction = move.g();
					this.moveAction = move.g();
					startMoveActions();
				}
				// Only a direction different from lastDirection gets past this test, so holding
				// one direction does not restart the same move every frame.
				if (updateDirection(newDir)) {
					switch (newDir) {
					case RIGHT:
					case RIGHTONTHERAMP:
					case RIGHTDOWNTHERAMP:
						// When the hero already faces RIGHT, its actions are stopped and the
						// method returns without starting a new move.
						if (hero.facing == Direction.RIGHT) {
							hero.stopAllActions();
							return;
						}
						this.moveState = MoveState.gameF;
						// onPrimaryAction reads this flag to aim MIDDLE and DOWN shots: true sends
						// them right and false sends them left.
						hero.setControllable(true);
						hero.stopAllActions();
						hero.setDirection(newDir);
						pauseGameActions();
						// Past homeX the world scrolls and the hero stays put, on a move rebuilt
						// from the current offset (200 gives the plain forward scroll). Before it,
						// the hero walks to screenWidth with first argument (screenWidth - x) /
						// GameConfig.walkSpeed.
						if (this.isOver) {
							startHeroRun(200.0F);
						} else {
							hero.runAction(org.cocos2d.a.d.l.b((GameConfig.screenWidth - hero.getPosition().a)
											/ GameConfig.walkSpeed,
									d.c(GameConfig.screenWidth, hero.getPosition().b)));
						}
						break;
					case LEFT:
					case LEFTONTHERAMP:
					case LEFTDOWNTHERAMP:
						if (hero.facing != Direction.LEFT) {
							this.moveState = MoveState.gameB;
							hero.setControllable(false);
							pauseGameActions();
							hero.stopAllActions();
							hero.setDirection(newDir);
							// The hero walks back toward 0 with first argument x / walkSpeed; for
							// x 400 and walkSpeed 200 that is 2. The world never scrolls back,
							// because pauseGameActions has already stopped it.
							hero.runAction(org.cocos2d.a.d.l.b(hero.getPosition().a / GameConfig.walkSpeed,
									d.c(0.0F, hero.getPosition().b)));
							this.moving = false;
						}
						break;
					// UP, DOWN and MIDDLE only stop motion and record moveState, which
					// onSecondaryAction reads to choose the jump.
					case UP:
						this.moveState = MoveState.gameU;
						pauseGameActions();
						hero.stopAllActions();
						hero.setDirection(newDir);
						this.moving = false;
						break;
					case DOWN:
						this.moveState = MoveState.gameD;
						pauseGameActions();
						hero.stopAllActions();
						hero.setDirection(newDir);
						this.moving = false;
						break;
					case MIDDLE:
						this.moveState = MoveState.gameM;
						pauseGameActions();
						hero.stopAllActions();
						hero.setDirection(newDir);
						this.moving = false;
					}
				}
			}
		}
	}

	/**
	 * Finds a landing spot for a rushing unit. It probes five heights below the hero's feet in
	 * steps of 75 (for baseY 200: 200, 125, 50, -25, -100) at origin.a less the unit's spawn
	 * height, and takes the first probe with a platform. The result is shifted to worldNode-local
	 * x and raised by the unit's offsetY, with the distance into that platform as its delay. A
	 * null result means no probe found ground.
	 */
	private TouchInfo findTarget(d origin, RushSprite unit) {
		float baseY = hero.getPosition().b - hero.getOffsetY();
		float targetX = origin.a;
		TouchInfo result = null;
		for (int i = 0; i < 5; i++) {
			d probe = d.c(targetX - unit.getSpawnHeight(), baseY - i * 75.0F);
			float ground = distanceIntoPlatform(probe);
			if (ground > 0.0F) {
				result = new TouchInfo();
				result.setPosition(d.c(probe.a - worldNode.getPosition().a, probe.b + unit.getOffsetY()));
				result.setDelay(ground);
				break;
			}
		}
		return result;
	}

	/**
	 * Builds a hit box around the sprite's world-space point, using 80 percent of its t().b
	 * values. The horizontal arguments are center.a - 0.4*sw and 0.8*sw, so for sw 100 the box
	 * runs from center.a - 40 to center.a + 40.
	 */
	private e boxOf(GameSprite sprite) {
		float width = sprite.getBoundingBox().b.a;
		float height = sprite.getBoundingBox().b.b;
		float sw = sprite.t().b.a;
		float sh = sprite.t().b.b;
		d center = sprite.convertToWorldSpace(width / 2.0F, (height - sh) / 2.0F);
		return e.a(center.a - 0.4F * sw, center.b, sw * 0.8F, sh * 0.8F);
	}

	/**
	 * Row 1 comes from the slope lists, row 2 from type2, row 3 from type1 and row 4 from type0.
	 * Each count is taken from a starts list and also used for the matching ends list, so every
	 * ends list must be at least as long as its starts list or copyCoords throws
	 * IndexOutOfBoundsException.
	 */
	private void loadLaneData(LevelBuilder builder) {
		ArrayList slopeStarts = builder.getSlopeStarts();
		ArrayList slopeEnds = builder.getSlopeEnds();
		ArrayList type2Starts = builder.getType2Starts();
		ArrayList type2Ends = builder.getType2Ends();
		ArrayList type1Starts = builder.getType1Starts();
		ArrayList type1Ends = builder.getType1Ends();
		ArrayList type0Starts = builder.getType0Starts();
		ArrayList type0Ends = builder.getType0Ends();
		this.row1Count = slopeStarts.size();
		this.row2Count = type2Starts.size();
		this.row3Count = type1Starts.size();
		this.row4Count = type0Starts.size();
		this.row1Starts = new float[this.row1Count];
		this.row1Ends = new float[this.row1Count];
		this.row2Starts = new float[this.row2Count];
		this.row2Ends = new float[this.row2Count];
		this.row3Starts = new float[this.row3Count];
		this.row3Ends = new float[this.row3Count];
		this.row4Starts = new float[this.row4Count];
		this.row4Ends = new float[this.row4Count];
		copyCoords(slopeStarts, this.row1Count, this.row1Starts);
		copyCoords(slopeEnds, this.row1Count, this.row1Ends);
		copyCoords(type2Starts, this.row2Count, this.row2Starts);
		copyCoords(type2Ends, this.row2Count, this.row2Ends);
		copyCoords(type1Starts, this.row3Count, this.row3Starts);
		copyCoords(type1Ends, this.row3Count, this.row3Ends);
		copyCoords(type0Starts, this.row4Count, this.row4Starts);
		copyCoords(type0Ends, this.row4Count, this.row4Ends);
	}

	/**
	 * Returns a finished unit to an idle pool by getPoints: 1 and 3 go to pendingEvents, 2 goes to
	 * removedItems, and any other value leaves the unit out of both pools.
	 */
	private void poolUnit(RushSprite unit) {
		switch (unit.getPoints()) {
		case 1:
		case 3:
			this.pendingEvents.add(unit);
			break;
		case 2:
			this.removedItems.add(unit);
		}
	}

	private void loadLevel(String levelName) {
		// LevelLoader supplies the triggers, which go to enemyList, and the events, which go to
		// bullets as awards.
		LevelData data = LevelLoader.loadLevel(levelName);
		this.enemyList = data.getTriggers();
		this.bullets = data.getEvents();
		this.awardCount = this.bullets.size();
		this.spawnCount = this.enemyList.size();
		// The sheet number is levelIndex / 3 + 1, so levels 0 to 2 use ground_1.png and levels 3
		// to 5 use ground_2.png.
		this.bgLayer = org.cocos2d.f.l.spriteSheet("ground_" + (GameConfig.levelIndex / 3 + 1) + ".png", 800);
		this.hudLayer = org.cocos2d.f.l.spriteSheet("towersprites.png", 100);
		this.fgLayer = org.cocos2d.f.l.spriteSheet("groundb_" + (GameConfig.levelIndex / 3 + 1) + ".png", 100);
		LevelBuilder builder = new LevelBuilder();
		this.hudBackground = new org.cocos2d.f.i();
		this.playerSprite = new org.cocos2d.f.i();
		this.scoreSprite = new org.cocos2d.f.i();
		this.skyNode = new org.cocos2d.f.i(spriteFrameCache.c("kong.png"));
		this.bossSprite = new org.cocos2d.f.i(spriteFrameCache.c("kong.png"));
		// The builder fills the five nodes and records the lane spans, decorations, effects and
		// wall sprites that are read below.
		builder.buildLevel(this.hudBackground, this.playerSprite, this.scoreSprite, this.skyNode, this.bossSprite,
				data);
		loadLaneData(builder);
		this.fgLayer.addChild(this.scoreSprite);
		this.bgLayer.addChild(this.hudBackground);
		this.hudLayer.addChild(this.playerSprite);
		// Scenery sits at z -1, the hero at 1, and worldNode at 2, so units and enemy shots draw
		// above the hero.
		addChild(this.fgLayer, -1);
		addChild(this.skyNode, -1);
		addChild(this.bgLayer, -1);
		addChild(this.hudLayer, -1);
		addChild(this.bossSprite, -1);
		this.hero = new RunnerSprite();
		addChild(this.hero, 1);
		ArrayList towerNodes = builder.getDecorations();
		// Sorting with these comparators is what lets activateSpawns test only the next entry of
		// each array.
		Collections.sort(towerNodes, new NodeXComparator(this));
		this.towerCount = towerNodes.size();
		this.enemies = new Enemy[this.towerCount];
		this.enemies = (Enemy[]) towerNodes.toArray(this.enemies);
		ArrayList effectNodes = builder.getEffects();
		Collections.sort(effectNodes, new ItemXComparator(this));
		this.groundUnitCount = effectNodes.size();
		this.items = new Effect[this.groundUnitCount];
		this.items = (GameSprite[]) effectNodes.toArray(this.items);
		ArrayList wallNodes = builder.getWallSprites();
		Collections.sort(wallNodes, new NodeXOrderComparator(this));
		this.flyerCount = wallNodes.size();
		this.pickups = new GameSprite[this.flyerCount];
		this.pickups = (GameSprite[]) wallNodes.toArray(this.pickups);
		this.worldNode = org.cocos2d.f.i.a(spriteFrameCache.c("kong.png"));
		this.worldNode.setPosition(d.b());
		addChild(this.worldNode, 2);
		this.flyAward = new FlyAward();
		this.flyAward.reset();
		this.worldNode.addChild(this.flyAward, 2);
		this.weaponPickup = new WeaponPickup();
		// The pickup stays hidden until dropWeaponPickup shows it.
		this.weaponPickup.hide();
		WeaponEffect pickupEffect = new WeaponEffect("kong.png");
		this.weaponPickup.addChild(pickupEffect);
		pickupEffect.setPosition(this.weaponPickup.getBoundingBox().b.a, this.weaponPickup.getBoundingBox().b.b);
		// weaponPickup lives under playerSprite, which is why dropWeaponPickup passes positions relative
		// to playerSprite's offset.
		this.playerSprite.addChild(this.weaponPickup);
	}

	/**
	 * Copies the .a field of the first count entries of list into out.
	 */
	private void copyCoords(ArrayList list, int count, float[] out) {
		for (int i = 0; i < count; i++) {
			out[i] = ((d) list.get(i)).a;
		}
	}

	private void dropWeaponPickup(d origin, int weaponType) {
		// Hiding first replaces the single pickup if it is still showing. The weapon type comes
		// from the award's count, which updateAwards set from the Weapon's getLevel.
		this.weaponPickup.hide();
		this.weaponPickup.setWeaponType(weaponType);
		float startX = this.playerSprite.getPosition().a;
		d landing = findLandingPoint(origin);
		d landingLocal = d.c(landing.a - startX, landing.b);
		d startLocal = d.c(origin.a - startX, origin.b);
		this.weaponPickup.showAt(startLocal, landingLocal);
	}

	/**
	 * Type 3 draws from pendingEvents and type 4 from removedItems; any other type, or an empty
	 * pool, spawns nothing. Each pool is polled while holding its own list as the lock. The spawn
	 * x becomes worldNode-local by subtracting getMapPosition().a, and delay is passed on to
	 * spawnAt.
	 */
	private void spawnFromPool(d origin, int type, float delay) {
		RushSprite unit = null;
		switch (type) {
		case 3:
			synchronized (this.pendingEvents) {
				unit = (RushSprite) this.pendingEvents.poll();
			}
			break;
		case 4:
			synchronized (this.removedItems) {
				unit = (RushSprite) this.removedItems.poll();
			}
		}
		if (unit != null) {
			unit.reset();
			unit.spawnAt(d.c(origin.a - getMapPosition().a, origin.b), delay);
			this.effectList.add(unit);
		}
	}

	/**
	 * Records dir and returns true only when it differs from the last direction recorded.
	 */
	private boolean updateDirection(Direction dir) {
		boolean changed;
		if (dir != this.lastDirection) {
			this.lastDirection = dir;
			changed = true;
		} else {
			changed = false;
		}
		return changed;
	}

	/**
	 * Tests the thresholds in the order topLaneY, upperLaneY, centerLaneY, lowerLaneY and uses the
	 * first one relY reaches. It returns that lane's Y only if a span covers relX; otherwise it
	 * returns lowerLaneY without trying the later lanes. For example, a relY at or above
	 * centerLaneY but below upperLaneY, with no row 3 span under it, gets lowerLaneY.
	 */
	private float getGroundY(d point) {
		int i = 0;
		float relX = point.a - this.hudBackground.getPosition().a;
		float relY = point.b - this.hero.getOffsetY();
		if (GameConfig.topLaneY <= relY) {
			for (; i < this.row1Count; i++) {
				if ((this.row1Starts[i] < relX) && (this.row1Ends[i] >= relX)) {
					return GameConfig.topLaneY;
				}
			}
		} else if (GameConfig.upperLaneY <= relY) {
			for (; i < this.row2Count; i++) {
				if ((this.row2Starts[i] < relX) && (this.row2Ends[i] >= relX)) {
					return GameConfig.upperLaneY;
				}
			}
		} else if (GameConfig.centerLaneY <= relY) {
			for (; i < this.row3Count; i++) {
				if ((this.row3Starts[i] < relX) && (this.row3Ends[i] >= relX)) {
					return GameConfig.centerLaneY;
				}
			}
		} else if (GameConfig.lowerLaneY <= relY) {
			for (; i < this.row4Count; i++) {
				if ((this.row4Starts[i] < relX) && (this.row4Ends[i] >= relX)) {
					return GameConfig.lowerLaneY;
				}
			}
		}
		return GameConfig.lowerLaneY;
	}

	/**
	 * A jump passes its overshoot past homeX, not a time. An overshoot of 200 gives scaleFactor /
	 * 100, the same first argument updateHeroAction uses for the plain forward scroll.
	 */
	private void startHeroRun(float overshoot) {
		this.scaleFactor = 8100.0F + hudBackground.getPosition().a - GameConfig.screenWidth;
		// A larger overshoot shortens the scroll: with scaleFactor 6300, overshoot 200 gives 63
		// and overshoot 400 gives 31.5. Callers pass either 200 or probeX - homeX, and the latter
		// only when probeX exceeds homeX, so the divisor is positive.
		org.cocos2d.a.d.k move = org.cocos2d.a.d.k.a(this.scaleFactor / (overshoot / 2.0F),
				d.c(-this.scaleFactor, 0.0F));
		this.sequence = org.cocos2d.a.d.q.a(move, org.cocos2d.a.c.a.a(this, "ccsmoveDone"));
		this.shakeAction = move.g();
		this.flashAction = move.g();
		this.fadeAction = move.g();
		this.scaleAction = move.g();
		this.moveAction = move.g();
		// Stopping first clears running; otherwise startMoveActions would ignore the new actions
		// while an older move is still in effect.
		pauseGameActions();
		startMoveActions();
	}

	// true when a platform of one of the lanes lies under the point
	private boolean isGroundAt(d point) {
		// A point within 40 of a lane's Y is judged by that lane alone. Lanes are tried from
		// topLaneY to lowerLaneY, and the first lane in range decides even if a later one also
		// fits. A point within 40 of lowerLaneY - 75 counts as ground with no span test, and any
		// other y gives false.
		boolean found = false;
		float relX = point.a - this.hudBackground.getPosition().a;
		float y = point.b;
		if (Math.abs(GameConfig.topLaneY - y) <= 40.0F) {
			for (int i = 0; i < this.row1Count; i++) {
				if ((this.row1Starts[i] < relX) && (this.row1Ends[i] >= relX)) {
					return true;
				}
			}
			return found;
		}
		if (Math.abs(GameConfig.upperLaneY - y) <= 40.0F) {
			for (int i = 0; i < this.row2Count; i++) {
				if ((this.row2Starts[i] < relX) && (this.row2Ends[i] >= relX)) {
					return true;
				}
			}
			return found;
		}
		if (Math.abs(GameConfig.centerLaneY - y) <= 40.0F) {
			for (int i = 0; i < this.row3Count; i++) {
				if ((this.row3Starts[i] < relX) && (this.row3Ends[i] >= relX)) {
					return true;
				}
			}
			return found;
		}
		if (Math.abs(GameConfig.lowerLaneY - y) <= 40.0F) {
			for (int i = 0; i < this.row4Count; i++) {
				if ((this.row4Starts[i] < relX) && (this.row4Ends[i] >= relX)) {
					return true;
				}
			}
			return found;
		}
		if (Math.abs(GameConfig.lowerLaneY - 75.0F - y) <= 40.0F) {
			found = true;
		}
		return found;
	}

	/**
	 * Tries four heights from topLaneY downward in steps of 75 at origin.a, then the same heights
	 * at origin.a - 100. If neither pass finds ground, it returns the last probe, at origin.a -
	 * 100 and topLaneY - 225, even though that probe failed.
	 */
	private d findLandingPoint(d origin) {
		int i = 0;
		d point = null;
		for (int row = 0; row < 4; row++) {
			point = d.c(origin.a, GameConfig.topLaneY - row * 75.0F);
			if (isGroundAt(point)) {
				break;
			}
		}
		// Repeats the test on whatever point the first loop stopped at, so the fallback pass runs
		// only when the first pass found nothing.
		if (!isGroundAt(point)) {
			for (; i < 4; i++) {
				point = d.c(origin.a - 100.0F, GameConfig.topLaneY - i * 75.0F);
				if (isGroundAt(point)) {
					break;
				}
			}
		}
		return point;
	}

	/**
	 * Builds the first move from initState's scaleFactor with first argument scaleFactor / 200,
	 * half of the scaleFactor / 100 that updateHeroAction uses when it restarts the scroll. With
	 * screenWidth 800, scaleFactor is 7300 and the argument is 36.5. The actions are only stored
	 * here and run only when startMoveActions is called.
	 */
	private void initMoveActions() {
		org.cocos2d.a.d.k move = org.cocos2d.a.d.k.a(this.scaleFactor / 100.0F / 2.0F,
				d.c(-this.scaleFactor, 0.0F));
		this.sequence = org.cocos2d.a.d.q.a(move, org.cocos2d.a.c.a.a(this, "ccsmoveDone"));
		this.shakeAction = move.g();
		this.flashAction = move.g();
		this.fadeAction = move.g();
		this.scaleAction = move.g();
		this.moveAction = move.g();
	}

	private void scheduleSpawners() {
		// The strings must match the public methods ccsenemyTrigger and ccsenemyProduce. The
		// trigger runs every GameConfig.triggerInterval and produce every 3.5.
		schedule("ccsenemyTrigger", GameConfig.triggerInterval);
		schedule("ccsenemyProduce", 3.5F);
	}

	/**
	 * Builds 12 idle units for each of the two rush pools. The left unit of each pass goes to
	 * pendingEvents (spawn type 3) and the right unit to removedItems (spawn type 4). levelIndex
	 * picks the set of kinds and i % 4 the variant, so each variant appears three times. Every
	 * unit is added under worldNode now and is reused later through poolUnit.
	 */
	private void createUnitPools() {
		this.explosions = new ArrayList();
		this.coins = new ArrayList();
		this.trashList = new ArrayList();
		this.effectList = new ArrayList();
		this.enemyShots = new ArrayList();
		this.heroShots = new ArrayList();
		this.pendingEvents = new LinkedList();
		this.removedItems = new LinkedList();
		for (int i = 0; i < 12; i++) {
			RushSprite leftUnit = null;
			RushSprite rightUnit = null;
			// Only this branch also stores the value in tint. updateColors reapplies tint each
			// frame when it is set, and otherwise applies org.cocos2d.k.i.a.
			if (GameConfig.levelIndex < 1) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(1);
					rightUnit = new ChongEnemy(10);
					break;
				case 1:
					leftUnit = new ChongEnemy(1);
					leftUnit.tint = org.cocos2d.k.i.a(175, 175, 100);
					leftUnit.setColor(leftUnit.tint);
					rightUnit = new ChongEnemy(10);
					rightUnit.tint = org.cocos2d.k.i.a(200, 100, 125);
					rightUnit.setColor(rightUnit.tint);
					break;
				case 2:
					leftUnit = new ChongEnemy(1);
					rightUnit = new ChongEnemy(10);
					break;
				case 3:
					leftUnit = new ChongEnemy(1);
					leftUnit.tint = org.cocos2d.k.i.a(175, 175, 100);
					leftUnit.setColor(leftUnit.tint);
					rightUnit = new ChongEnemy(10);
					rightUnit.tint = org.cocos2d.k.i.a(200, 100, 125);
					rightUnit.setColor(rightUnit.tint);
				}

			} else if (GameConfig.levelIndex < 2) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(1);
					rightUnit = new ChongEnemy(10);
					break;
				case 1:
					leftUnit = new ChongEnemy(2);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(10);
					rightUnit.setColor(org.cocos2d.k.i.a(200, 100, 125));
					break;
				case 2:
					leftUnit = new ChongEnemy(2);
					rightUnit = new ChongEnemy(10);
					break;
				case 3:
					leftUnit = new ChongEnemy(1);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ChongEnemy(10);
					rightUnit.setColor(org.cocos2d.k.i.a(200, 100, 125));
				}

			} else if (GameConfig.levelIndex < 3) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(1);
					rightUnit = new ChongEnemy(2);
					break;
				case 1:
					leftUnit = new ChongEnemy(1);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ChongEnemy(2);
					rightUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					break;
				case 2:
					leftUnit = new ChongEnemy(6);
					rightUnit = new ChongEnemy(10);
					break;
				case 3:
					leftUnit = new ChongEnemy(6);
					leftUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
					rightUnit = new ChongEnemy(10);
					rightUnit.setColor(org.cocos2d.k.i.a(200, 100, 125));
				}

			} else if (GameConfig.levelIndex < 4) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(1);
					rightUnit = new ChongEnemy(10);
					break;
				case 1:
					leftUnit = new ChongEnemy(1);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ChongEnemy(10);
					rightUnit.setColor(org.cocos2d.k.i.a(200, 100, 125));
					break;
				case 2:
					leftUnit = new ChongEnemy(1);
					rightUnit = new ChongEnemy(10);
					break;
				case 3:
					leftUnit = new ChongEnemy(1);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ChongEnemy(10);
					rightUnit.setColor(org.cocos2d.k.i.a(200, 100, 125));
				}

			} else if (GameConfig.levelIndex < 5) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(1);
					rightUnit = new ChongEnemy(3);
					break;
				case 1:
					leftUnit = new ChongEnemy(1);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ChongEnemy(3);
					rightUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					break;
				case 2:
					leftUnit = new ChongEnemy(2);
					rightUnit = new ChongEnemy(7);
					break;
				case 3:
					leftUnit = new ChongEnemy(2);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(7);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
				}

			} else if (GameConfig.levelIndex < 6) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(1);
					rightUnit = new ChongEnemy(8);
					break;
				case 1:
					leftUnit = new ChongEnemy(2);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(10);
					rightUnit.setColor(org.cocos2d.k.i.a(200, 100, 125));
					break;
				case 2:
					leftUnit = new ChongEnemy(2);
					rightUnit = new ChongEnemy(9);
					break;
				case 3:
					leftUnit = new ChongEnemy(1);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ChongEnemy(10);
					rightUnit.setColor(org.cocos2d.k.i.a(200, 100, 125));
				}

			} else if (GameConfig.levelIndex < 7) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(3);
					rightUnit = new ChongEnemy(8);
					break;
				case 1:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(4);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
					break;
				case 2:
					leftUnit = new ChongEnemy(4);
					rightUnit = new ChongEnemy(9);
					break;
				case 3:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ChongEnemy(4);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
				}

			} else if (GameConfig.levelIndex < 8) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(3);
					rightUnit = new ChongEnemy(10);
					break;
				case 1:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(4);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
					break;
				case 2:
					leftUnit = new ChongEnemy(4);
					rightUnit = new ChongEnemy(10);
					break;
				case 3:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ChongEnemy(11);
					rightUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
				}

			} else if (GameConfig.levelIndex < 9) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(3);
					rightUnit = new ChongEnemy(9);
					break;
				case 1:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(4);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
					break;
				case 2:
					leftUnit = new ChongEnemy(4);
					rightUnit = new ChongEnemy(8);
					break;
				case 3:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ChongEnemy(11);
					rightUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
				}

			} else if (GameConfig.levelIndex < 13) {
				// Levels 9 to 12 share this set.
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(3);
					rightUnit = new ChongEnemy(9);
					break;
				case 1:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(4);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
					break;
				case 2:
					leftUnit = new ChongEnemy(4);
					rightUnit = new ChongEnemy(8);
					break;
				case 3:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ChongEnemy(11);
					rightUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
				}

			} else if (GameConfig.levelIndex < 14) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(3);
					rightUnit = new ChongEnemy(10);
					break;
				case 1:
					leftUnit = new ChongEnemy(8);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(4);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
					break;
				case 2:
					leftUnit = new ChongEnemy(4);
					rightUnit = new ChongEnemy(10);
					break;
				case 3:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ManEnemy();
				}

			} else if (GameConfig.levelIndex < 15) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(3);
					rightUnit = new ChongEnemy(9);
					break;
				case 1:
					leftUnit = new ChongEnemy(8);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(4);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
					break;
				case 2:
					leftUnit = new ChongEnemy(4);
					rightUnit = new ChongEnemy(9);
					break;
				case 3:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ManEnemy();
				}

			} else if (GameConfig.levelIndex < 16) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(5);
					rightUnit = new ChongEnemy(9);
					break;
				case 1:
					leftUnit = new ChongEnemy(8);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(4);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
					break;
				case 2:
					leftUnit = new ChongEnemy(4);
					rightUnit = new ChongEnemy(9);
					break;
				case 3:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ManEnemy();
				}

			} else if (GameConfig.levelIndex < 17) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(5);
					rightUnit = new ChongEnemy(9);
					break;
				case 1:
					leftUnit = new ChongEnemy(8);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(4);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
					break;
				case 2:
					leftUnit = new ChongEnemy(4);
					rightUnit = new ChongEnemy(9);
					break;
				case 3:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ManEnemy();
				}

			} else if (GameConfig.levelIndex < 18) {
				switch (i % 4) {
				case 0:
					leftUnit = new ChongEnemy(5);
					rightUnit = new ChongEnemy(9);
					break;
				case 1:
					leftUnit = new ChongEnemy(8);
					leftUnit.setColor(org.cocos2d.k.i.a(0, 225, 25));
					rightUnit = new ChongEnemy(4);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
					break;
				case 2:
					leftUnit = new ChongEnemy(4);
					rightUnit = new ChongEnemy(9);
					break;
				case 3:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ManEnemy();
				}

			} else {
				// From level 18 on, passes with i % 4 of 0 and 1 put PlaneSprite units into the
				// left pool.
				switch (i % 4) {
				case 0:
					leftUnit = new PlaneSprite(1);
					rightUnit = new ChongEnemy(9);
					break;
				case 1:
					leftUnit = new PlaneSprite(2);
					rightUnit = new ChongEnemy(4);
					rightUnit.setColor(org.cocos2d.k.i.a(25, 125, 150));
					break;
				case 2:
					leftUnit = new ChongEnemy(4);
					rightUnit = new ChongEnemy(9);
					break;
				case 3:
					leftUnit = new ChongEnemy(3);
					leftUnit.setColor(org.cocos2d.k.i.a(175, 175, 100));
					rightUnit = new ManEnemy();
				}

			}

			// Each unit gets a GunEffect child at half its bounding box .b values before it joins
			// its pool.
			GunEffect leftShadow = new GunEffect("kong.png");
			leftShadow.setPosition(leftUnit.getBoundingBox().b.a / 2.0F, leftUnit.getBoundingBox().b.b / 2.0F);
			leftUnit.addChild(leftShadow);
			this.worldNode.addChild(leftUnit);
			this.pendingEvents.add(leftUnit);
			GunEffect rightShadow = new GunEffect("kong.png");
			rightShadow.setPosition(rightUnit.getBoundingBox().b.a / 2.0F, rightUnit.getBoundingBox().b.b / 2.0F);
			rightUnit.addChild(rightShadow);
			this.worldNode.addChild(rightUnit);
			this.removedItems.add(rightUnit);
		}
		// Enemy projectile pools hold three of each kind, with type2 values 6, 7, 8, 11 and 12,
		// which onProjectileDone and onProjectileLaunched switch on. These projectiles live under
		// worldNode and scroll with it.
		this.projectiles = new LinkedList();
		this.walls = new LinkedList();
		this.traps = new LinkedList();
		this.ghosts = new LinkedList();
		this.gun5Bullets = new LinkedList();
		for (int i = 0; i < 3; i++) {
			AnimatedProjectile towerBullet = new AnimatedProjectile("t1b_1.png", "t1b_", 2);
			towerBullet.setType2(6);
			this.projectiles.add(towerBullet);
			this.worldNode.addChild(towerBullet);
			AnimatedProjectile towerBullet2 = new AnimatedProjectile("t2b_1.png", "t2b_", 2);
			towerBullet2.setType2(7);
			this.walls.add(towerBullet2);
			this.worldNode.addChild(towerBullet2);
			AngledProjectile mgBullet = new AngledProjectile("smanbullet.png");
			mgBullet.setType2(8);
			this.traps.add(mgBullet);
			this.worldNode.addChild(mgBullet);
			BezierProjectile bullet = new BezierProjectile("shoulei1.png", "shoulei", 4);
			bullet.setType2(11);
			this.ghosts.add(bullet);
			this.worldNode.addChild(bullet);
			AnimatedProjectile gunBullet = new AnimatedProjectile("gun5_1.png", "gun5_", 1);
			gunBullet.setType2(12);
			this.gun5Bullets.add(gunBullet);
			this.worldNode.addChild(gunBullet);
		}
		// Hero shots are ten gun1, three each of gun2 to gun4, and ten gun5, since a lane 5 volley
		// takes five at once. They are added to this layer rather than to worldNode, so
		// checkProjectileHits compares their positions to the screen rectangle with no map offset.
		this.gun1Pool = new LinkedList();
		this.gun2Pool = new LinkedList();
		this.gun3Pool = new LinkedList();
		this.gun4Pool = new LinkedList();
		this.gun5Pool = new LinkedList();
		for (int i = 0; i < 10; i++) {
			DirectionalSprite gun1 = new DirectionalSprite("gun1.jpg");
			gun1.setLevel(1);
			gun1.setType2(1);
			this.gun1Pool.add(gun1);
			addChild(gun1, 2);
		}
		for (int i = 0; i < 3; i++) {
			Gun2Shooter gun2 = new Gun2Shooter("gun2_1.png");
			gun2.setLevel(2);
			gun2.setType2(2);
			this.gun2Pool.add(gun2);
			addChild(gun2, 2);
			Gun1Shooter gun3 = new Gun1Shooter("gun3.jpg");
			gun3.setLevel(3);
			gun3.setType2(3);
			this.gun3Pool.add(gun3);
			addChild(gun3, 2);
			GunFireSprite gun4 = new GunFireSprite("gun4_1.png", 4);
			gun4.setLevel(3);
			gun4.setType2(4);
			this.gun4Pool.add(gun4);
			addChild(gun4, 2);
		}
		for (int i = 0; i < 10; i++) {
			GunFireSprite gun5 = new GunFireSprite("gun5_1.png", 5);
			gun5.setLevel(1);
			gun5.setType2(5);
			this.gun5Pool.add(gun5);
			addChild(gun5, 2);
		}
	}

	/**
	 * bottomY is 8100, the same total length used in every scaleFactor formula, so the initial
	 * scaleFactor is 8100 - screenWidth. Setting lastDirection to ORNULL makes the first joystick
	 * direction count as new.
	 */
	private void initState() {
		this.lastDirection = Direction.ORNULL;
		this.moveState = MoveState.gameF;
		this.lives = GameConfig.startLives;
		this.bottomY = 8100.0F;
		this.towerSpawnIndex = 0;
		this.groundSpawnIndex = 0;
		this.spawnIndex = 0;
		this.spawnCount = 0;
		this.awardIndex = 0;
		this.awardCount = 0;
		this.spawnPattern = 2;
		this.isPaused = false;
		this.isOver = false;
		this.moving = false;
		this.running = false;
		this.started = false;
		this.isWin = false;
		this.scaleFactor = (this.bottomY - GameConfig.screenWidth);
		this.touchArea = e.b();
		GameConfig.combo = 2;
	}

	/**
	 * Each pattern places units just off the right edge, only where distanceIntoPlatform is
	 * positive, and passes that distance as the spawn delay. Pattern 2 spawns one unit at the lane
	 * and of the type resourceManager gives. Pattern 4 spawns one unit of the given type on the
	 * first of three rows, from lowerLaneY upward, that has a platform. Pattern 3 adds a type 4 at
	 * +50 and a type 3 at +100; pattern 5 adds four units at +50, +100, +150 and +180.
	 */
	private void spawnEnemies() {
		int i = 0;
		if (this.spawnPattern == 2) {
			float y = this.resourceManager.nextLaneY();
			d spawn = d.c(GameConfig.screenWidth + 50.0F, y);
			float ground = distanceIntoPlatform(spawn);
			if (ground > 0.0F) {
				// nextCount values other than 3 and 4 spawn nothing in spawnFromPool.
				spawnFromPool(spawn, this.resourceManager.nextCount(), ground);
			}
		} else if (this.spawnPattern == 4) {
			float baseY = GameConfig.lowerLaneY;
			int type = this.resourceManager.nextCount();
			for (; i < 3; i++) {
				d spawn = d.c(GameConfig.screenWidth + 50.0F, i * 75.0F + baseY);
				float ground = distanceIntoPlatform(spawn);
				if (ground > 0.0F) {
					spawnFromPool(spawn, type, ground);
					return;
				}
			}
		} else if (this.spawnPattern == 3) {
			float baseY = GameConfig.lowerLaneY;
			for (int row = 0; row < 3; row++) {
				d spawn = d.c(GameConfig.screenWidth + 50.0F, row * 75.0F + baseY);
				float ground = distanceIntoPlatform(spawn);
				if (ground > 0.0F) {
					spawnFromPool(spawn, 4, ground);
					break;
				}
			}
			for (; i < 3; i++) {
				d spawn = d.c(GameConfig.screenWidth + 100.0F, i * 75.0F + baseY);
				float ground = distanceIntoPlatform(spawn);
				if (ground > 0.0F) {
					spawnFromPool(spawn, 3, ground);
					return;
				}
			}
		} else if (this.spawnPattern == 5) {
			float baseY = GameConfig.lowerLaneY;
			for (int row = 0; row < 3; row++) {
				d spawn = d.c(GameConfig.screenWidth + 50.0F, row * 75.0F + baseY);
				float ground = distanceIntoPlatform(spawn);
				if (ground > 0.0F) {
					spawnFromPool(spawn, 4, ground);
					break;
				}
			}
			for (int row = 0; row < 3; row++) {
				d spawn = d.c(GameConfig.screenWidth + 100.0F, row * 75.0F + baseY);
				float ground = distanceIntoPlatform(spawn);
				if (ground > 0.0F) {
					spawnFromPool(spawn, 3, ground);
					break;
				}
			}
			for (int row = 0; row < 3; row++) {
				d spawn = d.c(GameConfig.screenWidth + 150.0F, row * 75.0F + baseY);
				float ground = distanceIntoPlatform(spawn);
				if (ground > 0.0F) {
					spawnFromPool(spawn, 3, ground);
					break;
				}
			}
			for (; i < 3; i++) {
				d spawn = d.c(GameConfig.screenWidth + 180.0F, i * 75.0F + baseY);
				float ground = distanceIntoPlatform(spawn);
				if (ground > 0.0F) {
					spawnFromPool(spawn, 4, ground);
					return;
				}
			}
		} else if (this.spawnPattern == 1) {
			// pattern 1 spawns nothing
		}
	}

	/**
	 * Lanes 1 to 4 take from gun1Pool to gun4Pool. Any other lane, or an empty pool, gives null,
	 * and onPrimaryAction then fires nothing.
	 */
	private DirectionalSprite pollBullet() {
		DirectionalSprite bullet;
		switch (hero.getLane()) {
		case 1:
			bullet = (DirectionalSprite) this.gun1Pool.poll();
			break;
		case 2:
			bullet = (DirectionalSprite) this.gun2Pool.poll();
			break;
		case 3:
			bullet = (DirectionalSprite) this.gun3Pool.poll();
			break;
		case 4:
			bullet = (DirectionalSprite) this.gun4Pool.poll();
			break;
		default:
			bullet = null;
		}
		return bullet;
	}

	/**
	 * A blocked unit shows org.cocos2d.k.i.e for one update and its flag is cleared, so the next
	 * update restores its tint or org.cocos2d.k.i.a.
	 */
	private void updateColors() {
		for (RushSprite rush : (ArrayList<RushSprite>) this.effectList) {
			if (rush.isBlocked()) {
				rush.setColor(org.cocos2d.k.i.e);
				rush.setBlocked(false);
			} else if (rush.tint != null) {
				rush.setColor(rush.tint);
			} else {
				rush.setColor(org.cocos2d.k.i.a);
			}
		}
		for (Enemy enemy : (ArrayList<Enemy>) this.explosions) {
			if (enemy.isBlocked()) {
				enemy.setColor(org.cocos2d.k.i.e);
				enemy.setBlocked(false);
			} else {
				enemy.setColor(org.cocos2d.k.i.a);
			}
		}
	}

	/**
	 * Each live placed enemy and rush unit is tested with e.a against its box, the shot's position
	 * and its getSpawnPoint. There is no break, so one shot can touch several targets in the same
	 * pass.
	 */
	private void checkProjectileHits() {
		Iterator it = this.heroShots.iterator();
		while (it.hasNext()) {
			DirectionalSprite bullet = (DirectionalSprite) it.next();
			d pos = bullet.getPosition();
			d end = bullet.getSpawnPoint();
			// Hero shots leave heroShots once outside the screen rectangle. Shots already marked
			// hit are skipped.
			if ((pos.a < 0.0F) || (pos.a > GameConfig.screenWidth) || (pos.b < 0.0F)
					|| (pos.b > GameConfig.screenHeight)) {
				it.remove();
			} else if (!bullet.hit) {
				for (Enemy enemy : (ArrayList<Enemy>) this.explosions) {
					if (!enemy.isDead()) {
						this.hitBox = boxOf(enemy);
						if (e.a(this.hitBox, pos, end)) {
							bullet.onContact(enemy);
							enemy.onContact(bullet);
						}
					}
				}
				for (RushSprite rush : (ArrayList<RushSprite>) this.effectList) {
					if ((!rush.isDead()) && (e.a(boxOf(rush), pos, end))) {
						bullet.onContact(rush);
						rush.onContact(bullet);
					}
				}
				// A hit on an active, ready award drops the weapon pickup at the award's world
				// origin, with the award's count as the weapon type.
				if ((this.flyAward.isActive()) && (this.flyAward.isReady())
						&& (e.a(boxOf(this.flyAward), pos, d.c(end.a, end.b)))) {
					this.flyAward.onContact(bullet);
					dropWeaponPickup(this.flyAward.convertToWorldSpace(0.0F, 0.0F), this.flyAward.getCount());
				}

			}
		}
	}

	/**
	 * Tests the hero's box against, in order, the weapon pickup, placed enemies, effects, coins,
	 * rush units and enemy shots. Most groups stop at their first contact, and a hit by an enemy
	 * shot returns from the method at once.
	 */
	private void checkHeroCollisions() {
		if (!hero.dead) {
			this.touchArea = boxOf(this.hero);
			if ((this.weaponPickup.isVisibleFlag()) && (!this.hero.isBusy())) {
				if (e.b(this.touchArea, boxOf(this.weaponPickup))) {
					this.hero.onContact(this.weaponPickup);
					this.weaponPickup.onContact(this.hero);
				}
			}
			for (Enemy enemy : (ArrayList<Enemy>) this.explosions) {
				if (enemy.isDead()) {
					continue;
				}
				// For type2 4 enemies the raw bounding box is used instead of boxOf: it is offset
				// by playerSprite's x, with 30 added to the first argument and 60 taken from the
				// third.
				if (enemy.type2 == 4) {
					this.hitBox = e.a(enemy.getBoundingBox().a.a + this.playerSprite.getPosition().a + 30.0F,
							enemy.getBoundingBox().a.b, enemy.getBoundingBox().b.a - 60.0F,
							enemy.getBoundingBox().b.b);
				} else {
					this.hitBox = boxOf(enemy);
				}
				if (e.b(this.touchArea, this.hitBox)) {
					this.hero.onContact(enemy);
					break;
				}
			}
			for (Effect effect : (ArrayList<Effect>) this.trashList) {
				// Levels 21 to 23 test each visible flame of an effect instead of the effect's own
				// box. A flame hit ends only the flame loop, so later effects are still tested.
				if ((GameConfig.levelIndex < 24)
						&& (GameConfig.levelIndex > 20)) {
					for (int i = 0; i < effect.count; i++) {
						if (effect.flames[i].getVisible()) {
							this.hitBox = boxOf(effect.flames[i]);
							if (e.b(this.touchArea, this.hitBox)) {
								this.hero.onContact(effect);
								break;
							}
						}
					}
				} else {
					this.hitBox = boxOf(effect);
					if (e.b(this.touchArea, this.hitBox)) {
						this.hero.onContact(effect);
						break;
					}
				}
			}
			boolean hitNode = false;
			// Coin contact pushes the hero sideways out of a MIDDLE stance. If the hero is not
			// facing MIDDLE, an overlap only marks hitNode. If it is, the hero turns by comparing
			// the boxes' .a.a values and is stopped, and its y is set from getGroundY probed 10
			// toward the side it now faces, with x unchanged. middleReady then lets
			// updateHeroAction stop it once more.
			for (GameSprite coin : (ArrayList<GameSprite>) this.coins) {
				this.trapBox = e.a(coin.getBoundingBox().a.a + this.playerSprite.getPosition().a + 10.0F,
						coin.getBoundingBox().a.b, coin.getBoundingBox().b.a - 20.0F,
						coin.getBoundingBox().b.b / 2.0F);
				if (e.b(this.touchArea, this.trapBox)) {
					if (this.hero.facing != Direction.MIDDLE) {
						hitNode = true;
						break;
					}
					int shift;
					if (this.touchArea.a.a > this.trapBox.a.a) {
						this.hero.facing = Direction.LEFT;
						shift = -10;
					} else {
						this.hero.facing = Direction.RIGHT;
						shift = 10;
					}
					this.hero.ccsactionDone();
					this.hero.stopAllActions();
					this.hero.setDirection(this.hero.facing);
					pauseGameActions();
					this.hero.setPosition(
							this.hero.getPosition().a, getGroundY(d.c(shift + this.hero.getPosition().a,
									this.hero.getPosition().b))
									+ this.hero.getOffsetY());
					this.middleReady = true;
					hitNode = true;
					break;
				}
			}
			// With no coin overlap, facing goes back to MIDDLE and middleReady is cleared, which
			// closes the handshake.
			if (!hitNode) {
				this.middleReady = false;
				this.hero.facing = Direction.MIDDLE;
			}

			for (RushSprite rush : (ArrayList<RushSprite>) this.effectList) {
				e rect = boxOf(rush);
				if ((!rush.isDead()) && (e.b(this.touchArea, rect))) {
					this.hero.onContact(rush);
					break;
				}
			}
			// Enemy shots live under worldNode, so their position and spawn point are converted to
			// world space. A shot whose midpoint x leaves the screen is dropped from the list.
			// Otherwise the hero box is tested with e.a at the start, middle and end points.
			Iterator itProj = this.enemyShots.iterator();
			while (itProj.hasNext()) {
				AngledProjectile proj = (AngledProjectile) itProj.next();
				if (proj.getFired()) {
					d pos = proj.getPosition();
					d end = proj.getSpawnPoint();
					d startW = this.worldNode.convertToWorldSpace(pos.a, pos.b);
					d endW = this.worldNode.convertToWorldSpace(end.a, end.b);
					float midX = (startW.a + endW.a) / 2.0F;
					d midW = d.c(midX, (startW.b + endW.b) / 2.0F);
					if ((midX < 0.0F) || (midX > GameConfig.screenWidth)) {
						itProj.remove();
					} else if ((e.a(this.touchArea, startW)) || (e.a(this.touchArea, midW))
							|| (e.a(this.touchArea, endW))) {
						this.hero.onContact(proj);
						proj.onContact(this.hero);
						return;
					}
				}
			}
		}
	}

	private void updateAwards() {
		// An active award whose world origin has passed screenWidth is stopped and reset, which
		// frees the slot for the next award.
		d origin = this.flyAward.convertToWorldSpace(0.0F, 0.0F);
		if ((this.flyAward.isActive()) && (origin.a > GameConfig.screenWidth)) {
			this.flyAward.stopAllActions();
			this.flyAward.reset();
		}
		// Awards launch in list order, each once its value plus hudBackground's offset comes
		// within 50 of the right edge. Only one is active at a time, and awardIndex advances only
		// on launch.
		if (this.awardIndex < this.awardCount) {
			// getDamage supplies the position that is compared, and getLevel supplies the count
			// later used as the weapon type.
			Weapon award = (Weapon) this.bullets.get(this.awardIndex);
			if ((award != null)
					&& (award.getDamage() + this.hudBackground.getPosition().a < GameConfig.screenWidth + 50.0F)) {
				if (!this.flyAward.isActive()) {
					this.flyAward.setCount(award.getLevel());
					this.flyAward.launch();
					this.awardIndex += 1;
				}
			}
		}
	}

	/**
	 * A unit is kept while it is not recycled and both its screen right edge and its bottom are
	 * above 0. Otherwise it is reset, a points-3 unit has its ccsfire schedule removed, and the
	 * unit returns to its pool. Removal goes through the iterator, so the list can shrink mid-loop
	 * without ConcurrentModificationException.
	 */
	private void updateRushUnits() {
		Iterator it = this.effectList.iterator();
		while (it.hasNext()) {
			RushSprite unit = (RushSprite) it.next();
			d pos = unit.getPosition();
			d worldPos = d.c(pos.a + getMapPosition().a, pos.b);
			float right = worldPos.a + unit.getWidth();
			float bottom = worldPos.b - unit.getOffsetY();
			if ((!unit.isRecycled()) && (right > 0.0F) && (bottom > 0.0F)) {
				// While the hero is free, each rushing unit that is not already jumping, other
				// than points 3, looks for a landing spot every frame.
				if ((unit.isRushing()) && (!unit.isJumping()) && (!this.hero.isBusy())
						&& (unit.getPoints() != 3)) {
					TouchInfo target = findTarget(worldPos, unit);
					if (target != null) {
						unit.jumpToward(target.getPosition(), target.getDelay());
					}
				}
			} else {
				unit.reset();
				if (unit.getPoints() == 3) {
					unit.unschedule("ccsfire");
				}
				poolUnit(unit);
				it.remove();
			}
		}
	}

	/**
	 * Activates at most one object of each kind per update and checks only the next index, which
	 * relies on the arrays sorted in loadLevel. An object is due when its x plus playerSprite's x
	 * is less than 50 beyond screenWidth. A dead enemy is skipped by advancing the index.
	 */
	private void activateSpawns() {
		if (this.towerSpawnIndex < this.towerCount) {
			Enemy enemy = this.enemies[this.towerSpawnIndex];
			if (!enemy.isDead()) {
				float worldX = enemy.getPosition().a + this.playerSprite.getPosition().a;
				if ((!enemy.isActive()) && (worldX - GameConfig.screenWidth < 50.0F)) {
					enemy.activate();
					this.towerSpawnIndex += 1;
					this.explosions.add(enemy);
				}
			} else {
				this.towerSpawnIndex += 1;
			}
		}
		if (this.groundSpawnIndex < this.groundUnitCount) {
			Effect effect = (Effect) this.items[this.groundSpawnIndex];
			float worldX = effect.getPosition().a + this.playerSprite.getPosition().a;
			if ((!effect.started) && (worldX - GameConfig.screenWidth < 50.0F)) {
				effect.playLiekaiEffect();
				this.groundSpawnIndex += 1;
				this.trashList.add(effect);
			}
		}
		if (this.flyerSpawnIndex < this.flyerCount) {
			GameSprite flyer = this.pickups[this.flyerSpawnIndex];
			float worldX = flyer.getPosition().a + this.playerSprite.getPosition().a;
			if (worldX - GameConfig.screenWidth < 50.0F) {
				this.flyerSpawnIndex += 1;
				this.coins.add(flyer);
			}
		}
	}

	/**
	 * When nothing is under the hero's feet, it probes 75, 150 and 225 lower and falls to the
	 * first probe that is ground, or to footY - 225 if none is. The scroll is stopped before the
	 * fall. Ending up more than 40 below lowerLaneY counts as onHitByPlane.
	 */
	private void updateHeroGround() {
		if ((!this.hero.dead) && (!this.hero.isBusy())) {
			d position = this.hero.getPosition();
			float x = position.a;
			float footY = position.b - this.hero.getOffsetY();
			if (!isGroundAt(d.c(x, footY))) {
				for (int i = 1; i < 4; i++) {
					position = d.c(x, footY - i * 75.0F);
					if (isGroundAt(position)) {
						break;
					}
				}
				pauseGameActions();
				this.hero.ccsfallToGround(position.b);
			}
			if (this.hero.getPosition().b - this.hero.getOffsetY() < GameConfig.lowerLaneY - 40.0F) {
				this.hero.onHitByPlane();
			}
		}
	}

	/**
	 * Stops the move actions only if they were running, but always clears running so the next
	 * startMoveActions call takes effect.
	 */
	private void pauseGameActions() {
		if (this.running) {
			this.hudBackground.stopAllActions();
			this.playerSprite.stopAllActions();
			this.scoreSprite.stopAllActions();
			this.skyNode.stopAllActions();
			this.bossSprite.stopAllActions();
			this.worldNode.stopAllActions();
			this.hud.stopAllActions();
			this.started = false;
		}
		this.running = false;
	}

	// distance from the start of the platform under the point, or -1 when there is none
	public float distanceIntoPlatform(d point) {
		// Only the upper, center and lower lanes are tested, each within 40 of its Y, and a point
		// near lowerLaneY - 75 returns a fixed 480. For example, with hudBackground at -500 and a
		// row 4 span from 300 to 900, a point at x 100 near lowerLaneY gives relX 600 and returns
		// 300. Every result with a span is positive, which is why callers test > 0.
		int i = 0;
		float relX = point.a - this.hudBackground.getPosition().a;
		float y = point.b;
		if (Math.abs(GameConfig.upperLaneY - y) <= 40.0F) {
			for (; i < this.row2Count; i++) {
				if ((this.row2Starts[i] < relX) && (this.row2Ends[i] >= relX)) {
					return relX - this.row2Starts[i];
				}
			}
		} else if (Math.abs(GameConfig.centerLaneY - y) <= 40.0F) {
			for (; i < this.row3Count; i++) {
				if ((this.row3Starts[i] < relX) && (this.row3Ends[i] >= relX)) {
					return relX - this.row3Starts[i];
				}
			}

		} else if (Math.abs(GameConfig.lowerLaneY - y) <= 40.0F) {
			for (; i < this.row4Count; i++) {
				if ((this.row4Starts[i] < relX) && (this.row4Ends[i] >= relX)) {
					return relX - this.row4Starts[i];
				}
			}
		} else if (Math.abs(GameConfig.lowerLaneY - 75.0F - y) <= 40.0F) {
			return 480.0F;
		}
		return -1.0F;
	}

	@Override
	public void onPrimaryAction() {
		if (hero.getLane() == 5) {
			// Lane 5 fires only as a full volley of five from gun5Pool. With fewer than five,
			// nothing is fired.
			if (gun5Pool.size() >= 5) {
				DirectionalSprite[] volley = new DirectionalSprite[5];
				for (int i = 0; i < volley.length; i++) {
					volley[i] = (DirectionalSprite) gun5Pool.poll();
				}
				Direction dir = hero.getDirection();
				// Shots aimed while the hero faces MIDDLE or DOWN go right if isControllable is
				// true and left otherwise; updateHeroAction sets that flag to true for rightward
				// moves and false for leftward ones.
				if (dir == Direction.MIDDLE || dir == Direction.DOWN) {
					if (hero.isControllable()) {
						dir = Direction.RIGHT;
					} else {
						dir = Direction.LEFT;
					}
				}
				Projectile.launchSpread(volley, dir, getPlayerTop(),
						hero.getSlideHeight());
				return;
			}
		} else {
			// Other lanes take one shot from the lane's pool through pollBullet, move it to
			// getPlayerTop and fire it; a null or already fired shot fires nothing.
			DirectionalSprite bullet = pollBullet();
			if (bullet != null && !bullet.getFired()) {
				Direction dir = hero.getDirection();
				if (dir == Direction.MIDDLE || dir == Direction.DOWN) {
					if (hero.isControllable()) {
						dir = Direction.RIGHT;
					} else {
						dir = Direction.LEFT;
					}
				}
				bullet.moveTo(getPlayerTop());
				bullet.fire(dir, hero.getSlideHeight());
			}
		}
	}

	@Override
	public void update(float dt) {
		// Steps run in a fixed order: falling before joystick handling, unit recycling before new
		// activations, and the contact checks before updateColors, so blocked flags are read after
		// this update's contacts.
		if (this.hero.dead) {
			pauseGameActions();
		} else {
			// Dropping below y 0 counts as onHitByPlane.
			if (this.hero.getPosition().b < 0.0F) {
				this.hero.onHitByPlane();
			}
			if (this.hero.invincible) {
				this.hero.updateBlink();
			}
			// Once hudBackground has scrolled past 7510 no new wave spawns. The level is only won
			// when effectList is empty and the hero is not busy. While the list is empty this branch returns
			// early, which skips every per-frame check below it.
			if (-this.hudBackground.getPosition().a > 7510.0F) {
				if (this.effectList.isEmpty()) {
					if ((!this.isWin) && (!this.hero.isBusy())) {
						setControlsEnabled(false);
						this.isWin = true;
						pauseGameActions();
						float screenW = GameConfig.screenWidth;
						float speedRatio = screenW / GameConfig.walkSpeed;
						this.hero.setDirection(Direction.RIGHT);
						this.hero.setControllable(true);
						// The winning walk covers one screen width, and its first argument is
						// screenWidth / GameConfig.walkSpeed. For example, 800 / 200 gives 4.
						// ccswinGame runs when it ends, and isWin keeps it from being queued
						// twice.
						this.hero.runAction(
								org.cocos2d.a.d.q.a(org.cocos2d.a.d.k.a(speedRatio, d.c(screenW, 0.0F)),
										org.cocos2d.a.c.a.a(this, "ccswinGame")));
					}
					return;
				}
				// While units remain past 7510, produce is unscheduled so no more waves come, and
				// the frame continues as usual.
				unschedule("ccsenemyProduce");
			}
			updateHeroGround();
			updateHeroAction();
			updateRushUnits();
			activateSpawns();
			updateAwards();
			checkHeroCollisions();
			checkProjectileHits();
			updateColors();
		}
	}

	/**
	 * Returns a finished projectile to the pool that matches its type2; values without a case,
	 * such as 9 or 10, are not pooled. Each case must match the setType2 value given in
	 * createUnitPools.
	 */
	@Override
	public void onProjectileDone(Projectile projectile) {
		switch (projectile.getType2()) {
		case 1:
			gun1Pool.add((DirectionalSprite) projectile);
			break;
		case 2:
			gun2Pool.add((DirectionalSprite) projectile);
			break;
		case 3:
			gun3Pool.add((DirectionalSprite) projectile);
			break;
		case 4:
			gun4Pool.add((DirectionalSprite) projectile);
			break;
		case 5:
			gun5Pool.add((DirectionalSprite) projectile);
			break;
		case 6:
			projectiles.add((AngledProjectile) projectile);
			break;
		case 7:
			walls.add((AngledProjectile) projectile);
			break;
		case 8:
			traps.add((AngledProjectile) projectile);
			break;
		case 11:
			ghosts.add((BezierProjectile) projectile);
			break;
		case 12:
			gun5Bullets.add((AngledProjectile) projectile);
			break;
		}
	}

	/**
	 * Plays a sound chosen by type2, then files the projectile by getType: 4 goes to heroShots and
	 * anything else to enemyShots, where the collision checks find it.
	 */
	@Override
	public void onProjectileLaunched(Projectile projectile) {
		switch (projectile.getType2()) {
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
		}
		if (projectile.getType() == 4) {
			heroShots.add((DirectionalSprite) projectile);
		} else {
			enemyShots.add((AngledProjectile) projectile);
		}
	}

	/**
	 * Advances at most one trigger per call. Once a trigger's value plus hudBackground's x is
	 * within 50 of the right edge, its count becomes spawnPattern. spawnEnemies runs on every
	 * call, so the pattern repeats every 3.5 until the next trigger replaces it. isPaused, set by
	 * ccsmoveDone, stops all of this.
	 */
	public void ccsenemyProduce(float dt) {
		if ((!this.hero.dead) && (!this.isPaused)) {
			if (this.spawnIndex < this.spawnCount) {
				Trigger trigger = (Trigger) this.enemyList.get(this.spawnIndex);
				if (trigger != null) {
					if (trigger.getValue() + this.hudBackground.getPosition().a < GameConfig.screenWidth + 50.0F) {
						this.spawnPattern = trigger.getCount();
						this.spawnIndex += 1;
					}
				}
			}
			spawnEnemies();
		}
	}

	/**
	 * Prunes placed enemies that are dead or whose right edge has left the screen; dying ones are
	 * moved with moveTowards, aimed at getPlayerTop. Effects whose parent has scrolled off the
	 * left are dropped and the rest get trigger(); coins are dropped once off the left edge.
	 */
	public void ccsenemyTrigger(float dt) {
		if ((this.hero.dead) || (this.isPaused)) {
			return;
		}
		Iterator iterator = this.explosions.iterator();
		while (iterator.hasNext()) {
			Enemy enemy = (Enemy) iterator.next();
			d position = enemy.getPosition();
			float worldX = position.a + this.playerSprite.getPosition().a;
			float y = position.b;
			if ((enemy.getWidth() + worldX > 0.0F) && (!enemy.isDead())) {
				if (enemy.isDying()) {
					enemy.moveTowards(worldX, y + enemy.getSpeed(), getPlayerTop());
				}
			} else {
				iterator.remove();
			}
		}
		Iterator itEffect = this.trashList.iterator();
		while (itEffect.hasNext()) {
			Effect effect = (Effect) itEffect.next();
			if (effect.getParent().getPosition().a + this.playerSprite.getPosition().a + effect.getWidth() <= 0.0F) {
				itEffect.remove();
			} else {
				effect.trigger();
			}
		}
		Iterator itCoin = this.coins.iterator();
		while (itCoin.hasNext()) {
			GameSprite coin = (GameSprite) itCoin.next();
			float worldX = coin.getPosition().a + this.playerSprite.getPosition().a;
			if (coin.getWidth() + worldX <= 0.0F) {
				itCoin.remove();
			}
		}
	}

	@Override
	public void ccsloseGame() {
		// lives starts at GameConfig.startLives, so with 3 starting lives the fourth loss goes to the
		// continue dialog (GameConfig.combo, set in initState) or ends the game.
		this.lives -= 1;
		// Below zero lives the base class handles the loss. Otherwise the hero becomes invincible,
		// is placed 100 left of where it was at the top of the screen, and jumps over 1.0 to
		// findLandingPoint of its old position.
		if (this.lives < 0) {
			super.ccsloseGame();
		} else {
			SoundManager.getInstance().playSound(22);
			this.hero.setInvincible(true);
			d position = this.hero.getPosition();
			d respawnPoint = findLandingPoint(position);
			this.hero.setPosition(position.a - 100.0F, GameConfig.screenHeight);
			this.hero.initDefaults();
			this.hero.jumpTo(respawnPoint, 1.0F, 1.0F);
			this.livesLabel.setString("×" + this.lives);
		}
	}

	/**
	 * Named in the sequence built with every scroll move. Setting isPaused makes ccsenemyProduce
	 * and ccsenemyTrigger return without doing work.
	 */
	public void ccsmoveDone() {
		this.isPaused = true;
	}

	@Override
	public void ccswinGame() {
		this.pauseToggle.a(false);
		onPause();
		GameConfig.gameOver = true;
		// For example, 25 kills with 2 lives left give 2500 + 2000 = 4500.
		GameConfig.score = GameConfig.killCount * 100 + this.lives * 1000;
		SoundManager.getInstance().playSound(14);
		SceneManager.getInstance().switchScene(8);
	}

	@Override
	public void onPause() {
		// Stops the controls, the hero, the scroll, the award, every listed shot and rush unit,
		// and then the layer's own schedule and the sounds.
		setControlsEnabled(false);
		this.hero.pauseSchedulerAndActions();
		pauseGameActions();
		this.flyAward.pauseSchedulerAndActions();
		for (AngledProjectile proj : (ArrayList<AngledProjectile>) this.enemyShots) {
			proj.pauseSchedulerAndActions();
		}
		for (DirectionalSprite bullet : (ArrayList<DirectionalSprite>) this.heroShots) {
			bullet.pauseSchedulerAndActions();
		}
		for (RushSprite rush : (ArrayList<RushSprite>) this.effectList) {
			rush.pauseSchedulerAndActions();
		}
		pauseSchedulerAndActions();
		SoundManager.getInstance().pauseSounds();
		this.pauseToggle.a(1);
	}

	@Override
	public void onResume() {
		// The scroll actions stopped in onPause are not restarted here; running stays false until
		// updateHeroAction or startHeroRun starts a new move.
		setControlsEnabled(true);
		resumeSchedulerAndActions();
		this.hero.resumeSchedulerAndActions();
		this.flyAward.resumeSchedulerAndActions();
		for (AngledProjectile proj : (ArrayList<AngledProjectile>) this.enemyShots) {
			proj.resumeSchedulerAndActions();
		}
		for (DirectionalSprite bullet : (ArrayList<DirectionalSprite>) this.heroShots) {
			bullet.resumeSchedulerAndActions();
		}
		for (RushSprite rush : (ArrayList<RushSprite>) this.effectList) {
			rush.resumeSchedulerAndActions();
		}
		SoundManager.getInstance().resumeSounds();
		this.pauseToggle.a(0);
	}

	@Override
	public d getPlayerTop() {
		// Returns the hero position raised by its current height. Shots start from here, and
		// ccsenemyTrigger passes it to dying enemies.
		d position = this.hero.getPosition();
		return d.c(position.a, position.b + this.hero.getCurrentHeight());
	}

	@Override
	public d getMapPosition() {
		// spawnFromPool subtracts this x and updateRushUnits adds it back.
		return this.worldNode.getPosition();
	}

	@Override
	public void onSecondaryAction() {
		float targetX = 0.0F;
		// Chooses a jump by moveState; nothing happens while the hero is busy.
		if ((this.moveState == null) || (this.hero.isBusy())) {
			return;
		}
		d position = this.hero.getPosition();
		float baseY = position.b - this.hero.getOffsetY();
		float heroX = position.a;
		switch (this.moveState) {
		// Forward jump: row i = 0 is one lane up (baseY + 75), and each later row is 75 lower,
		// down to baseY - 300. The upper row tries x + 200, x + 145 and x + 95; later rows try
		// probeX - 30, probeX and probeX + 30, with probeX still heroX + 200. If no probe is
		// ground, spot is the last probe, at heroX + 230 and baseY - 300.
		case gameF: {
			float probeX = heroX + 200.0F;
			d spot = null;
			for (int i = 0; i < 6; i++) {
				if (i == 0) {
					spot = d.c(probeX, (1 - i) * 75.0F + baseY);
					if (isGroundAt(spot)) {
						probeX = spot.a;
						break;
					}
					spot = d.c(probeX - 55.0F, (1 - i) * 75.0F + baseY);
					if (isGroundAt(spot)) {
						probeX = spot.a;
						break;
					}
					spot = d.c(95.0F + heroX, (1 - i) * 75.0F + baseY);
					if (isGroundAt(spot)) {
						probeX = spot.a;
						break;
					}
				} else {
					spot = d.c(probeX - 30.0F, (1 - i) * 75.0F + baseY);
					if (isGroundAt(spot)) {
						probeX = spot.a;
						break;
					}
					spot = d.c(probeX, (1 - i) * 75.0F + baseY);
					if (isGroundAt(spot)) {
						probeX = spot.a;
						break;
					}
					spot = d.c(probeX + 30.0F, (1 - i) * 75.0F + baseY);
					if (isGroundAt(spot)) {
						probeX = spot.a;
						break;
					}
				}
			}
			// a jump past the hero's home position scrolls the map instead
			if (probeX > RunnerSprite.homeX) {
				this.jumpedPastHome = true;
				startHeroRun(probeX - RunnerSprite.homeX);
				spot = d.c(RunnerSprite.homeX, spot.b);
			}
			// jumpHeight is baseY + 95 less the midpoint of the two heights. For baseY 200,
			// landing at 275 gives 57.5, at 200 gives 95 and at 125 gives 132.5.
			float jumpHeight = baseY + 75.0F + 20.0F - (spot.b + baseY) / 2.0F;
			this.hero.jumpTo(spot, 2.0F, jumpHeight);
			break;
		}
		case gameB: {
			// Backward jump: it starts 100 behind the hero, clamped at 0. The upper row tries
			// targetX and targetX + 55, and later rows try targetX - 30, targetX and targetX + 30.
			// It never scrolls the world.
			float probeX = heroX - 100.0F;
			if (probeX <= 0.0F) {
				targetX = 0.0F;
			} else {
				targetX = probeX;
			}
			d spot = null;
			for (int i = 0; i < 6; i++) {
				if (i == 0) {
					spot = d.c(targetX, (1 - i) * 75.0F + baseY);
					if (isGroundAt(spot)) {
						targetX = spot.a;
						break;
					}
					spot = d.c(55.0F + targetX, (1 - i) * 75.0F + baseY);
					if (isGroundAt(spot)) {
						targetX = spot.a;
						break;
					}
				} else {
					spot = d.c(targetX - 30.0F, (1 - i) * 75.0F + baseY);
					if (isGroundAt(spot)) {
						targetX = spot.a;
						break;
					}
					spot = d.c(targetX, (1 - i) * 75.0F + baseY);
					if (isGroundAt(spot)) {
						targetX = spot.a;
						break;
					}
					spot = d.c(targetX + 30.0F, (1 - i) * 75.0F + baseY);
					if (isGroundAt(spot)) {
						targetX = spot.a;
						break;
					}
				}
			}
			float jumpHeight = baseY + 75.0F + 20.0F - (spot.b + baseY) / 2.0F;
			this.hero.jumpTo(spot, 2.0F, jumpHeight);
			break;
		}
		case gameU:
		case gameM: {
			// Jumps onto the lane above if it has ground there, with height 57.5; otherwise it
			// jumps straight up in place with height 95. The time is 1.0 either way.
			d spot = d.c(heroX, baseY + 75.0F);
			float height = 57.5F;
			if (!isGroundAt(spot)) {
				spot = d.c(heroX, baseY);
				height = 57.5F + 37.5F;
			}
			this.hero.jumpTo(spot, 1.0F, height);
			break;
		}
		case gameD:
			// Drop down: only up to level 23, and not when already within 40 of lowerLaneY. The
			// hero falls to the first of the four lanes below that has ground, or to baseY - 300
			// if none does.
			if (GameConfig.levelIndex <= 23) {
				if (baseY - GameConfig.lowerLaneY < 40.0F) {
					break;
				}
				d spot = null;
				for (int i = 1; i < 5; i++) {
					spot = d.c(heroX, baseY - i * 75.0F);
					if (isGroundAt(spot)) {
						break;
					}
				}
				this.hero.ccsfallToGround(spot.b);
			}
			break;
		default:
			break;
		}
	}

}
