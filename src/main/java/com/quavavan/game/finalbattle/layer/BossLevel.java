/*
 * Runs a boss stage. It builds the scene from a per-level tile map, places the player and one or
 * two bosses chosen by level index, and turns map objects into moving platforms. Each tick does
 * nothing once every boss is dead, apart from winning once; otherwise it turns joystick input into
 * a move state, checks tile ground, then platform ground, then hits. The secondary action jumps
 * according to the move state that updatePlayer set. While the player rides a platform, the player
 * node is a child of that platform rather than of this layer, and ridingPlatform records which
 * one.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.sprite.DirectionalSprite;
import com.quavavan.game.finalbattle.sprite.EffectSprite;
import com.quavavan.game.finalbattle.sprite.MovingPlatform;
import com.quavavan.game.finalbattle.sprite.RunnerSprite;
import com.quavavan.game.finalbattle.boss.BossBase;
import com.quavavan.game.finalbattle.boss.BossRobot;
import com.quavavan.game.finalbattle.boss.RobBoss;
import com.quavavan.game.finalbattle.boss.RobBoss2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class BossLevel extends BossLayer
{
  /**
   * Holds the "mpstone" object group; its objects that carry an "mp" key become platforms in
   * initLevel.
   */
  private org.cocos2d.d.g objectGroup;
  /**
   * Tolerance added when probing below the feet in checkGround and when snapping the landing
   * height.
   */
  private int climbStep;
  private float tileWidth;
  private float tileHeight;
  /**
   * Hidden collision layer: a zero lookup result marks a tile open, and any other result marks it
   * solid.
   */
  private org.cocos2d.d.c blockLayer;
  private org.cocos2d.d.h map;
  /**
   * Non-null only while the player node is parented to this platform; set and cleared in
   * checkGroundPlatform, and also cleared on a jump.
   */
  private MovingPlatform ridingPlatform;
  /**
   * Filled by addPlatform during initLevel, so the constructor creates it before initLevel runs.
   */
  private ArrayList platforms;

  public BossLevel()
  {
    climbStep = 8;
    platforms = new ArrayList();
    initLevel();
    initResources();
    GameConfig.resetDifficulty();
  }

  // While the player rides a platform every point counts as blocked.
  private boolean isBlocked(org.cocos2d.k.d point)
  {
    boolean blocked = true;
    if (ridingPlatform == null) {
      // The point is shifted by the map position so that toTile sees map-space coordinates.
      org.cocos2d.k.d tile = toTile(org.cocos2d.k.d.c(point.a - map.getPosition().a, point.b - map.getPosition().b));
      if (blockLayer.a(tile) == 0)
        blocked = false;
    }
    return blocked;
  }

  /**
   * True only when the point is on screen and its tile coordinates are non-negative and no greater
   * than the matching values of map.a().
   */
  private boolean isInsideMap(org.cocos2d.k.d point)
  {
    org.cocos2d.k.d tile = toTile(org.cocos2d.k.d.c(point.a - map.getPosition().a, point.b - map.getPosition().b));
    return !(point.a < 0.0F) && !(point.b < 0.0F) && !(point.a > GameConfig.screenWidth)
        && !(point.b > GameConfig.screenHeight) && !(tile.a < 0.0F) && !(tile.b < 0.0F) && !(tile.a > this.map.a().a)
        && !(tile.b > this.map.a().b);
  }

  private void initLevel()
  {
    if (GameConfig.levelIndex > 12)
      bossSprite2 = new org.cocos2d.f.i("background7_3.jpg");
    else
      bossSprite2 = new org.cocos2d.f.i("background4_1.jpg");
    bossSprite2.setPosition(240.0F, 160.0F);
    addChild(bossSprite2, -2);
    // The map file number is one-based: level index 0 loads tmx_boss1.tmx.
    this.map = org.cocos2d.d.h.a("tmx_boss" + (GameConfig.levelIndex + 1) + ".tmx");
    addChild(this.map);
    this.tileWidth = this.map.b().a;
    this.tileHeight = this.map.b().b;
    this.blockLayer = this.map.b("block");
    this.blockLayer.setVisible(false);
    this.objectGroup = this.map.c("mpstone");
    // The player's start comes from the "playerobj" object's string coordinates, with y raised by
    // 1.
    HashMap playerObject = this.map.c("player").a("playerobj");
    // hero and player refer to the same sprite.
    this.hero = this.player = new RunnerSprite();
    this.player.setPosition(Integer.valueOf((String)playerObject.get("x")).intValue(), 1 + Integer.valueOf((String)playerObject.get("y")).intValue());
    addChild(this.player);
    int bossIndex;
      // Each residue of the level index picks its own band of boss indices: level 4 gives 18 + 1 =
      // 19, level 5 gives 0 + 1 = 1, and level 6 gives 9 + 2 = 11.
      switch (GameConfig.levelIndex % 3) {
        case 0:
          bossIndex = 9 + GameConfig.levelIndex / 3;
          break;
        case 1:
          bossIndex = 18 + GameConfig.levelIndex / 3;
          break;
        case 2:
          bossIndex = 0 + GameConfig.levelIndex / 3;
          break;
        default:
            bossIndex = 0;
      }
    // Residue 0 gets two RobBoss2 that differ only in their flag. tick counts deaths against
    // bosses.length, so both must die before the win.
    switch(GameConfig.levelIndex % 3)
    {
    case 0:
       bosses = new BossBase[2];
       bosses[0] = new RobBoss2(bossIndex, false);
       bosses[1] = new RobBoss2(bossIndex, true);

       addChild(bosses[0], 1);
       addChild(bosses[1], 1);
       break;
       case 1:
          bosses = new BossBase[1];
         bosses[0] = new RobBoss(bossIndex);

         // Only level 16 adds RobBoss at z 1; every other level uses -2, the same z as the
         // background.
         if (GameConfig.levelIndex == 16)
            addChild(bosses[0], 1);
          else
            addChild(bosses[0], -2);
          break;
        case 2:
          this.bosses = new BossBase[1];
          this.bosses[0] = new BossRobot(bossIndex);

          addChild(this.bosses[0], 1); 
    }
    // Only objects that have an "mp" key become platforms.
    Iterator iterator = this.objectGroup.c.iterator();
    while (iterator.hasNext()) {
      HashMap object = (HashMap)iterator.next();
      if (object.containsKey("mp"))
        addPlatform(object);
    }
    // Sorts by ascending y at load time, so index 0 holds the lowest platform; the removal in
    // checkGroundPlatform depends on this.
    Collections.sort(this.platforms, new PlatformComparator(this));
  }

  private void updatePlayer()
  {
    if (this.player.dead)
      return;

    // While the player is busy, lastDirection is cleared and no new direction is read.
    if (player.isBusy()) {
      lastDirection = Direction.ORNULL;
    } else {
      Direction joystickDirection = joystick.getDirection();
      // The move state changes only when setDirection accepts the joystick direction.
      if (setDirection(joystickDirection))
        switch (joystickDirection)
        {
            case LEFT:
            case LEFTONTHERAMP:
            case LEFTDOWNTHERAMP:
            {
              moveState = MoveState.gameB;
              // The controllable flag also records facing: false here and true for right.
              // onPrimaryAction reads it to pick a firing side.
              this.player.setControllable(false);
              this.player.setDirection(joystickDirection);
              // Walks to x = 10 with duration = distance / GameConfig.walkSpeed; from x 210 with a
              // divisor of 100, the 200-pixel walk gets 2.0.
              org.cocos2d.a.d.l moveAction = org.cocos2d.a.d.k.a((this.player.getPosition().a - 10.0F) / GameConfig.walkSpeed, org.cocos2d.k.d.c(-this.player.getPosition().a + 10.0F, 0.0F));

              this.player.runAction(moveAction);
              moveAction.a(1);
           } break;
            
            case RIGHTONTHERAMP:
            case RIGHT:
            case RIGHTDOWNTHERAMP:
            {
              moveState = MoveState.gameF;
              this.player.setControllable(true);
              this.player.setDirection(joystickDirection);
              // Walks to 10 units short of the right edge: from x 210 on a screen 480 wide with a
              // divisor of 100, the 260-unit walk takes 2.6.
              org.cocos2d.a.d.l moveAction = org.cocos2d.a.d.k.a((GameConfig.screenWidth - this.player.getPosition().a - 10.0F) / GameConfig.walkSpeed, org.cocos2d.k.d.c(GameConfig.screenWidth - this.player.getPosition().a - 10.0F, 0.0F));

              this.player.runAction(moveAction);
              moveAction.a(1);
            }break;

            // Up, down and middle only set the state and facing; the jump code reads the state
            // later.
            case UP:
              moveState = MoveState.gameU;
              this.player.setDirection(joystickDirection);
              break;

            case DOWN:
              moveState = MoveState.gameD;
              this.player.setDirection(joystickDirection);
              break;

            case MIDDLE:
              moveState = MoveState.gameM;
              this.player.setDirection(joystickDirection);
              break;

            default:
              break;
          }
      } 
    }

  // Uses the tile under the player, or else the first blocked tile, scanning up from the bottom right.
  private org.cocos2d.k.d findRespawnPoint()
  {
    // Probes 1 unit left of the player at the bottom of the player's tile row plus 1: with tiles
    // of 32 and y 75, the probe y is 64 + 1 minus the map's y.
    org.cocos2d.k.d tile = toTile(org.cocos2d.k.d.c(this.player.getPosition().a - this.map.getPosition().a - 1.0F, (int)(this.player.getPosition().b / this.tileHeight) * this.tileHeight - this.map.getPosition().b + 1.0F));
    if (this.blockLayer.a(tile) == 0) {
      // The search starts at the tile under the screen's right edge, two rows above the bottom.
      org.cocos2d.k.d searchTile = toTile(org.cocos2d.k.d.c(GameConfig.screenWidth - this.map.getPosition().a - 1.0F, 2.0F * this.tileHeight - this.map.getPosition().b));
      float startX = searchTile.a;
      float startY = searchTile.b;
      for (int i = 0; i < this.map.a().b; i++)
        for (int j = 0; j < this.map.a().a; j++) {
          // i moves to smaller tile rows, which is upward because toTile counts rows from the top,
          // and j moves left one column at a time.
          searchTile.b(startX - j, startY - i);
          if (this.blockLayer.a(searchTile) != 0) {
            // Converts back from tile to layer space. Tile (3, 5) with 32-unit tiles, map.a().b of
            // 10 and a map y of 0 gives (96, 5 * 32 + 28 = 188).
            return org.cocos2d.k.d.c(searchTile.a * this.map.b().a, (this.map.a().b - searchTile.b) * this.map.b().b + this.map.getPosition().b + 28.0F);
          }
          searchTile.b(searchTile.a - j, searchTile.b - i);
        }
      // Null when no tile in the scanned grid is blocked.
      return null;
    }
    return org.cocos2d.k.d.c(tile.a * this.map.b().a, (this.map.a().b - tile.b) * this.map.b().b + this.map.getPosition().b + 28.0F);
  }

  private DirectionalSprite nextBullet()
  {
    return pollBullet();
  }

  // Converts a point in map space to tile coordinates.
  org.cocos2d.k.d toTile(org.cocos2d.k.d point)
  {
    // With 32-unit tiles and map.a().b of 10, point (70, 100) gives column 2 and row (320 - 100) /
    // 32 = 6.875, cut to 6.
    return org.cocos2d.k.d.c((int)(point.a / this.map.b().a), (int)((this.map.a().b * this.map.b().b - point.b) / this.map.b().b));
  }

  @Override
  public void onPrimaryAction()
  {
    // Fires only when the pool yields a bullet that is not already in flight.
    DirectionalSprite sprite = nextBullet();
    if ((sprite != null) && (!sprite.getFired())) {
      org.cocos2d.k.d top = getPlayerTop();
      Direction fireDirection = this.player.getDirection();
      // Facing middle or down fires sideways, to the right when the controllable flag is true and
      // to the left otherwise.
      if ((fireDirection == Direction.MIDDLE) || (fireDirection == Direction.DOWN)) {
        if (this.player.isControllable())
          fireDirection = Direction.RIGHT;
        else
          fireDirection = Direction.LEFT;
      }
      sprite.moveTo(top);
      sprite.fire(fireDirection, this.player.getSlideHeight());
    }
  }

  @Override
  public void tick(float delta)
  {
    if (this.player.dead)
      return;
    if (this.player.invincible)
      this.player.updateBlink();
    // Recounted from zero every tick; the winHandled flag makes ccswinGame run once, and every later tick
    // returns before any update.
    this.deadBossCount = 0;
    BossBase[] levelBosses = this.bosses;
    int count = levelBosses.length;
    for (int k = 0; k < count; k++)
    {
      if (levelBosses[k].isDead())
        this.deadBossCount += 1;
      // The check sits inside the loop, so it can only match once every boss has been counted.
      if (this.deadBossCount == this.bosses.length) {
        if (!this.winHandled) {
          this.winHandled = true;
          ccswinGame();
        }
        return;
      }
    }
    updatePlayer();
    checkGround();
    checkGroundPlatform();
    checkPlayerHits();
    checkBulletHits();
    flashBosses();
  }

  void addPlatform(HashMap platformObject)
  {
    // x and y must parse as integers, while the p2x and p2y offsets are floats. For x 100, y 200,
    // p2x 0 and p2y 64, the platform shuttles between (100, 200) and (100, 264).
    int x = Integer.valueOf((String)platformObject.get("x")).intValue();
    int y = Integer.valueOf((String)platformObject.get("y")).intValue();
    MovingPlatform platform = MovingPlatform.create(1, org.cocos2d.k.d.c(x, y));
    // Added to the map at z 5, so the platform scrolls with the map.
    this.map.addChild(platform, 5);
    platform.moveBetween(org.cocos2d.k.d.c(x, y), org.cocos2d.k.d.c(x + Float.valueOf((String)platformObject.get("p2x")).floatValue(), y + Float.valueOf((String)platformObject.get("p2y")).floatValue()));
    this.platforms.add(platform);
  }

  boolean isOnPlatform(MovingPlatform platform, org.cocos2d.k.d point)
  {
    // Only the y of the point is shifted by the map position before the test against the
    // platform's bounds.
    return org.cocos2d.k.e.a(platform.getBounds(), org.cocos2d.k.d.c(point.a, point.b - this.map.getPosition().b));
  }

  @Override
  public void ccsloseGame()
  {
    // Lives drop before the test, so a death at 0 lives reaches -1 and ends the game through the
    // base class.
    this.lives -= 1;
    if (this.lives < 0)
    {
        super.ccsloseGame();
        return;
    }

    SoundManager.getInstance().playSound(22);
    this.player.setInvincible(true);
    // The respawn point is computed from the position at death, before initDefaults and
    // setPosition change the player.
    org.cocos2d.k.d respawnPoint = findRespawnPoint();
    this.player.initDefaults();
    this.player.setPosition(respawnPoint);
    this.livesLabel.setString("×" + this.lives);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Each platform's scheduler and actions pause along with the base layer; onResume restarts
    // them.
    Iterator iterator = this.platforms.iterator();
    while (iterator.hasNext()) {
      MovingPlatform platform = (MovingPlatform)iterator.next();
      platform.pauseSchedulerAndActions();
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    Iterator iterator = this.platforms.iterator();
    while (iterator.hasNext()) {
      MovingPlatform platform = (MovingPlatform)iterator.next();
      platform.resumeSchedulerAndActions();
    }
  }

  @Override
  public org.cocos2d.k.d getPlayerTop()
  {
    org.cocos2d.k.d position = this.player.getPosition();
    // The point sits above the feet by the current height; onPrimaryAction spawns bullets there.
    return org.cocos2d.k.d.c(position.a, position.b + this.player.getCurrentHeight());
  }

  @Override
  public org.cocos2d.k.d getMapPosition()
  {
    return this.map.getPosition();
  }

  @Override
  public void onSecondaryAction()
  {
    // No jump happens until updatePlayer has set a move state, or while the player is busy.
    if ((this.moveState == null) || (this.player.isBusy()))
      return;
    // Leaving a platform gives the node back to this layer; because ridingPlatform becomes null,
    // the down-jump probe then tests real tiles.
    if (this.ridingPlatform != null) {
      org.cocos2d.k.d position = this.player.getPosition();
      this.ridingPlatform.removeChild(this.player, false);
      addChild(this.player);
      this.player.setPosition(position);
      this.ridingPlatform = null;
    }
    org.cocos2d.k.d position = this.player.getPosition();
    float y = position.b;
    float x = position.a;
    float currentY = this.player.getPosition().b;
    // With a screen 320 high and tiles of 32, isOver holds for any y of 64 or more.
    isOver = (currentY > GameConfig.screenHeight / 2.0F) || (GameConfig.screenHeight / 2.0F - currentY <= 3.0F * this.tileHeight);
    // Jump height and timing are derived from the player's current height.
    float base = -y * 2.0F;
    float peak = 4.5F * this.tileHeight;
    // For y 64 and tiles of 32, base is -128 and peak is 144, giving a height of about 203, a
    // ratio of about 0.421 and a duration of 0.5 / ratio, about 1.19.
    float height = (float)((Math.sqrt((8.0F * base - 16.0F * peak) * (8.0F * base - 16.0F * peak) - 64.0F * base * base) - 8.0F * base + 16.0F * peak) / 32.0D);
    float ratio = (base + 4.0F * height) / (8.0F * height);
    float duration = 8.0F * height / (base + 4.0F * height) * 1.0F * 0.5F;
    org.cocos2d.k.d target;
    switch (this.moveState)
    {
    case gameF:
    {
       // Forward reach is 2 tiles divided by the ratio: about 152 units for ratio 0.421, clamped
       // to one unit inside the right edge.
       float targetX = x + 2.0F * this.tileWidth / ratio;
       target = org.cocos2d.k.d.c(targetX >= GameConfig.screenWidth ? GameConfig.screenWidth - 1.0F : targetX, -y - this.player.getOffsetY());
       this.player.jumpToTimed(target, duration, height, ratio);
       break;
    }
       case gameB:
       {
            float targetX = x - 2.0F * this.tileWidth / ratio;
            target = org.cocos2d.k.d.c(targetX <= 0.0F ? 0.0F : targetX, -y - this.player.getOffsetY());
            this.player.jumpToTimed(target, duration, height, ratio);
                break;
       }
            case gameU:
            case gameM:
              target = org.cocos2d.k.d.c(x, -y - this.player.getOffsetY());
              this.player.jumpToTimed(target, duration, height, ratio);
              break;
            case gameD:
              // Starts two tiles down and steps one tile at a time until it finds a blocked tile
              // or leaves the map, then lands one tile above that point. If the probe leaves the
              // map, there is no jump.
              target = org.cocos2d.k.d.c(x, y - 2.0F * this.tileHeight);
              while ((isInsideMap(target)) && (!isBlocked(target))) { 
                target = org.cocos2d.k.d.c(target.a, target.b - this.tileHeight);
              }
              if (isInsideMap(target))
                this.player.jumpTo(org.cocos2d.k.d.c(target.a, target.b + this.tileHeight - this.player.getOffsetY()), 0.5F, this.tileHeight);
              break;
            default:
              break;
          }

  }

  void checkGroundPlatform()
  {
    // Skipped while dead, or while busy in an action that cannot land.
    if ((this.player.dead) || ((this.player.isBusy()) && (!this.player.canLand)))
      return;
    int removeIndex = -1;
    Iterator iterator = this.platforms.iterator();
    while (iterator.hasNext()) {
      MovingPlatform platform = (MovingPlatform)iterator.next();
      // Once a platform is far below the view, the first platform in the list is dropped.
      if (platform.getPosition().b < -this.map.getPosition().b - GameConfig.screenHeight)
      {
          removeIndex = 0;
          break;
      }

      // Platforms more than a screen above the view are ignored.
      if (platform.getPosition().b > -this.map.getPosition().b + GameConfig.screenHeight)
        continue;
      if (!isOnPlatform(platform, org.cocos2d.k.d.c(this.player.getPosition().a, this.player.getPosition().b - this.tileHeight))) {
        // Stepping off the platform being ridden reparents the player to this layer, starts a fall
        // and stops any map actions.
        if ((this.ridingPlatform == null) || (!this.ridingPlatform.equals(platform)))
          continue;
        org.cocos2d.k.d position = this.player.getPosition();
        this.ridingPlatform.removeChild(this.player, false);
        addChild(this.player);
        this.player.setPosition(position);
        this.player.ccsfallToGround(0.0F);
        this.map.stopAllActions();
        this.ridingPlatform = null;
        continue;
      }

      if (this.ridingPlatform == null) {
        this.player.stopAllActions();
        this.player.ccsactionDone();

        // The position is converted into the platform's node space, so the player keeps its place
        // on screen after reparenting.
        org.cocos2d.k.d localPosition = platform.convertToNodeSpace(this.player.getPosition().a, this.player.getPosition().b);
        this.ridingPlatform = platform;
        removeChild(this.player, false);
        this.ridingPlatform.addChild(this.player);
        this.player.setPosition(localPosition);
      }
      // The loop stops at the first platform that supports the player, so at most one platform is
      // handled per call.
      break;
    }
    // Removal waits until the loop is done, because changing the list while its iterator is live
    // would throw ConcurrentModificationException.
    if (removeIndex != -1)
      this.platforms.remove(removeIndex);
  }

  void checkGround()
  {
    if (this.player.dead)
      return;
    // Reaching one tile height or lower counts as a hit.
    if (this.player.getPosition().b <= this.tileHeight) {
      this.player.onHitByPlane();
    } else if ((this.player.isBusy()) && (this.player.canLand))
    {
      // During a landable action, the probe point lies one tile below the feet, raised by
      // climbStep.
      if (isBlocked(org.cocos2d.k.d.c(this.player.getPosition().a, this.player.getPosition().b + this.climbStep - this.tileHeight))) {
        this.player.stopAllActions();
        this.player.ccsactionDone();
        this.map.stopAllActions();
        // Feet snap to the tile top plus climbStep: with tiles of 32, y 75.6 becomes 72.0.
        this.player.setPosition(org.cocos2d.k.d.c(this.player.getPosition().a, (int)(this.player.getPosition().b / this.tileHeight) * this.tileHeight + this.climbStep));
        ((EffectSprite)this.player.getChildren().get(2)).showAt(3);
      }
    }
    else if (((!this.player.isBusy()) || (this.player.canLand)) && ((this.player.isBusy()) || (!this.player.canLand)) && (!this.player.isBusy()) && (!this.player.canLand) && (!isBlocked(org.cocos2d.k.d.c(this.player.getPosition().a, this.player.getPosition().b - this.tileHeight))))
      this.player.ccsfallToGround(-100.0F);
  }
}
