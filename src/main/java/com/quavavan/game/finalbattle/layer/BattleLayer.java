/*
 * Runs a boss-fight screen: construction builds the background, the ground sheet and the lane
 * platforms, then adds one or two bosses and a runner hero, and a scheduled tick drives each
 * update. Platform spans from the level builder are flattened into three pairs of start and end
 * arrays, one pair per lane, which isOnGround checks. Gravity, respawn and the secondary-action
 * jumps all probe candidate spots in 75-unit vertical steps through that check. The joystick sets
 * moveState, and moveState picks which jump or drop onSecondaryAction performs. Losing a life
 * respawns the hero until lives fall below zero, and the update stops once every boss is dead.
 */
package com.quavavan.game.finalbattle.layer;

import java.util.ArrayList;

import org.cocos2d.k.d;

import com.quavavan.game.finalbattle.achievement.SoundManager;
import com.quavavan.game.finalbattle.config.GameConfig;
import com.quavavan.game.finalbattle.geometry.Direction;
import com.quavavan.game.finalbattle.geometry.LevelBuilder;
import com.quavavan.game.finalbattle.geometry.LevelData;
import com.quavavan.game.finalbattle.geometry.LevelLoader;
import com.quavavan.game.finalbattle.sprite.RunnerSprite;
import com.quavavan.game.finalbattle.boss.BossBase;
import com.quavavan.game.finalbattle.boss.BossRobot;
import com.quavavan.game.finalbattle.boss.RobBoss;
import com.quavavan.game.finalbattle.boss.RobBoss2;

public class BattleLayer extends BossLayer {
    public String layerName2 = "GameLayer";
    
    /**
     * Time gathered toward the next invincibility blink; tick keeps the leftover above 0.05 so
     * blinks stay evenly spaced.
     */
    private float tickAccumulator;
    /**
     * Each rowN pair holds parallel start and end values for one lane's platforms, with row1Count,
     * row2Count and row3Count as their lengths. row1 is filled from the builder's type2 lists,
     * row2 from type1 and row3 from type0, and isOnGround matches them to the upper, center and
     * lower lane in that order.
     */
    private float[] row1Ends;
    private float[] row1Starts;
    private float[] row2Ends;
    private float[] row2Starts;
    private float[] row3Ends;
    private float[] row3Starts;
    private int row1Count;
    private int row2Count;
    private int row3Count;
    
    public BattleLayer() {}
    
    /**
     * Order matters: initState sets lives and the areas, and loadLevel fills the row arrays that
     * every ground check reads, so they are ready before onEnter schedules tick; initResources
     * runs last.
     */
    public BattleLayer(String levelName) {
        initState();
        loadLevel(levelName);
        initResources();
    }
    
    /**
     * Counts come from the start lists only, so an end list shorter than its start list makes
     * fillRowValues throw. An empty start list gives zero-length arrays and a lane with nothing to
     * stand on.
     */
    private void loadRowBounds(LevelBuilder builder) {
        ArrayList<d> type2Starts = builder.getType2Starts();
        ArrayList<d> type2Ends = builder.getType2Ends();
        ArrayList<d> type1Starts = builder.getType1Starts();
        ArrayList<d> type1Ends = builder.getType1Ends();
        ArrayList<d> type0Starts = builder.getType0Starts();
        ArrayList<d> type0Ends = builder.getType0Ends();
        row1Count = type2Starts.size();
        row2Count = type1Starts.size();
        row3Count = type0Starts.size();
        row1Starts = new float[row1Count];
        row1Ends = new float[row1Count];
        row2Starts = new float[row2Count];
        row2Ends = new float[row2Count];
        row3Starts = new float[row3Count];
        row3Ends = new float[row3Count];
        fillRowValues(type2Starts, row1Count, row1Starts);
        fillRowValues(type2Ends, row1Count, row1Ends);
        fillRowValues(type1Starts, row2Count, row2Starts);
        fillRowValues(type1Ends, row2Count, row2Ends);
        fillRowValues(type0Starts, row3Count, row3Starts);
        fillRowValues(type0Ends, row3Count, row3Ends);
    }
    
    private void loadLevel(String levelName) {
        bossSprite2 = new org.cocos2d.f.i(
                          spriteFrameCache.c("background.jpg"));
        bossSprite2.setPosition(240f, 160f);
        org.cocos2d.k.f contentSize = bossSprite2.getContentSize();
        // One uniform scale: screenHeight divided by the content size's b value.
        float scale = GameConfig.screenHeight / contentSize.b;
        bossSprite2.setScale(scale);
        addChild(bossSprite2, -2);
        LevelData levelData = LevelLoader.loadLevel(levelName);

        // The ground sheet number steps every three levels: levelIndex 7 gives 7/3+1 = 3, so
        // ground_3.png.
        bgLayer = org.cocos2d.f.l.spriteSheet(
                "ground_" + (GameConfig.levelIndex / 3 + 1) + ".png", 800);

        LevelBuilder levelBuilder = new LevelBuilder();
        hudBackground = new org.cocos2d.f.i();
        
        // Only the platform container is passed; the other four slots are null. The build must
        // finish here before loadRowBounds reads the builder's lists.
        levelBuilder.buildLevel(hudBackground, null, null, null, null, levelData);
        loadRowBounds(levelBuilder);
        bgLayer.addChild(hudBackground);
        addChild(bgLayer, -1);
        // Fight type follows levelIndex % 3, and the boss index adds an offset per type: 0 adds 9
        // with two RobBoss2, 1 adds 18 with one RobBoss, 2 adds nothing with one BossRobot. For
        // levelIndex 7, 7 % 3 = 1 and 7 / 3 = 2, so bossIndex is 20 and a RobBoss is created.
        int fightIndex = GameConfig.levelIndex % 3;
        int bossIndex = 0;
        switch (GameConfig.levelIndex % 3) {
            case 0:
                bossIndex = GameConfig.levelIndex / 3 + 9;
                break;
            case 1:
                bossIndex = GameConfig.levelIndex / 3 + 18;
                break;
            case 2:
                bossIndex = GameConfig.levelIndex / 3 + 0;
        }
        switch (fightIndex) {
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
                // On level 16 this RobBoss sits at z-order 1, above the ground sheet; on other
                // levels it sits at -2, level with the background and below the ground sheet at
                // -1.
                if (GameConfig.levelIndex == 16) {
                    addChild(bosses[0], 1);
                } else {
                    addChild(bosses[0], -2);
                }
                break;
            case 2:
                bosses = new BossBase[1];
                bosses[0] = new BossRobot(bossIndex);
                addChild(bosses[0], 1);
        }
        // hero and player refer to the same runner sprite.
        player = hero = new RunnerSprite();
        addChild(hero, 1);
    }

    /**
     * Copies the a value of the first size entries, the value isOnGround compares with a
     * position's x; a size larger than the list throws.
     */
    private void fillRowValues(ArrayList<d> values, int size, float[] target) {
        for (int i = 0; i < size; i++) {
            target[i] = values.get(i).a;
        }
    }

    /*
     * Checks whether the point lies on a platform of one of the three lanes,
     * or on the floor one step below the lowest lane.
     */
    private boolean isOnGround(d position) {
        // A span counts when start < x <= end. The first lane whose y is within 40 decides the
        // answer, so a point near two lanes is checked only against the higher one. Any x counts
        // on the floor band at lowerLaneY - 75.
        boolean onGround = false;
        float x = position.a;
        float y = position.b;
        if (Math.abs(GameConfig.upperLaneY - y) <= 40.0f) {
            for (int i = 0; i < row1Count; i++) {
                if (row1Starts[i] < x && row1Ends[i] >= x) {
                    return true;
                }
            }
            return onGround;
        }
        if (Math.abs(GameConfig.centerLaneY - y) <= 40.0f) {
            for (int i = 0; i < row2Count; i++) {
                if (row2Starts[i] < x && row2Ends[i] >= x) {
                    return true;
                }
            }
            return onGround;
        }
        if (Math.abs(GameConfig.lowerLaneY - y) <= 40.0f) {
            for (int i = 0; i < row3Count; i++) {
                if (row3Starts[i] < x && row3Ends[i] >= x) {
                    return true;
                }
            }
            return onGround;
        }
        if (Math.abs(GameConfig.lowerLaneY - 75.0f - y) <= 40.0f) {
            onGround = true;
        }
        return onGround;
    }

    /**
     * Starts in moveState gameF, so a forward jump is the default secondary action, with 4 lives
     * that ccsloseGame counts down.
     */
    private void initState() {
        lastDirection = Direction.ORNULL;
        moveState = MoveState.gameF;
        lives = 4;
        winHandled = false;
        touchArea = org.cocos2d.k.e.b();
        hitAreas = new org.cocos2d.k.e[2];
        hitAreas[0] = org.cocos2d.k.e.b();
        hitAreas[1] = org.cocos2d.k.e.b();
        bossArea = org.cocos2d.k.e.b();
    }
    
    /**
     * Compares the feet, y minus the hero's offset, with the ground. When airborne it probes 75,
     * 150 and 225 below and falls to the first lane found; if every probe misses, the hero still
     * falls to the last one, 225 below.
     */
    private void fallIfAirborne() {
        if (!hero.dead && !hero.isBusy()) {
            d position = hero.getPosition();
            float x = position.a;
            float feetY = position.b- hero.getOffsetY();
            if (!isOnGround(d.c(x, feetY))) {
                for (int i = 1; i < 4; i++) {
                    position = d.c(x, feetY - i * 75.0f);
                    if (isOnGround(position)) {
                        break;
                    }
                }
                hero.ccsfallToGround(position.b);
            }
            // Feet more than 40 below lowerLaneY, as after such a 225 fall, trigger onHitByPlane.
            if (hero.getPosition().b - hero.getOffsetY() < GameConfig.lowerLaneY - 40f){
                hero.onHitByPlane();
            }
        }
    }
    
    private void handleInput() {
        if (!hero.dead) {
            // While the hero is busy, input is dropped and lastDirection is reset to ORNULL.
            if (hero.isBusy()) {
                lastDirection = Direction.ORNULL;
                return;
            }
            Direction joyDirection = joystick.getDirection();
            // The switch runs only when setDirection returns true. LEFT variants clear
            // controllability and walk to the left edge, and RIGHT variants set it and walk to
            // screenWidth; UP, DOWN and MIDDLE only stop and turn the hero. The moveState stored
            // here is what onSecondaryAction switches on.
            if (setDirection(joyDirection)) {
                switch (joyDirection) {
                    case LEFT:
                    case LEFTONTHERAMP:
                    case LEFTDOWNTHERAMP:
                        moveState = MoveState.gameB;
                        hero.setControllable(false);
                        hero.stopAllActions();
                        hero.setDirection(joyDirection);
                        // This walks to x=0 with duration x/GameConfig.walkSpeed, so walkSpeed is in
                        // px/s. For example, x=240 and walkSpeed=120 give 2 s.
                        hero.runAction(org.cocos2d.a.d.l.b(hero.getPosition().a / GameConfig.walkSpeed,
                                d.c(0f, hero.getPosition().b)));
                        break;
                    case UP:
                        moveState = MoveState.gameU;
                        hero.stopAllActions();
                        hero.setDirection(joyDirection);
                        break;
                    case RIGHTONTHERAMP:
                    case RIGHT:
                    case RIGHTDOWNTHERAMP:
                        moveState = MoveState.gameF;
                        hero.setControllable(true);
                        hero.stopAllActions();
                        hero.setDirection(joyDirection);
                        // Walks the remaining distance at walkSpeed: screenWidth 480, x 240 and
                        // walkSpeed 120 give (480-240)/120 = 2 s. At or past the edge no walk
                        // starts.
                        if (hero.getPosition().a < GameConfig.screenWidth) {
                            hero.runAction(org.cocos2d.a.d.l.b((GameConfig.screenWidth - hero.getPosition().a)
                                            / GameConfig.walkSpeed,
                                    d.c(GameConfig.screenWidth,
                                            hero.getPosition().b)));
                        }
                        break;
                    case DOWN:
                        moveState = MoveState.gameD;
                        hero.stopAllActions();
                        hero.setDirection(joyDirection);
                        break;
                    case MIDDLE:
                        moveState = MoveState.gameM;
                        hero.stopAllActions();
                        hero.setDirection(joyDirection);
                        break;
    
                    default:
                        break;
                }
            }
        }
    
    }
    
    /**
     * Tries lanes from upperLaneY down in 75 steps at the same x and returns the first on ground;
     * if all three miss, it returns the last probe, upperLaneY - 150. The starting value is always
     * replaced, since the loop runs at least once.
     */
    public d findRespawnPoint(d playerPosition) {
        d hitPosition = d.b();
        for (int lane = 0; lane < 3; lane++) {
            hitPosition = d.c(
                    playerPosition.a, GameConfig.upperLaneY - lane * 75.0f);
            if (isOnGround(hitPosition)) {
                break;
            }
        }
        return hitPosition;
    }
    
    @Override
    public void tick(float dt) {
        // A dead hero freezes the whole update, bosses included.
        if (!hero.dead) {
            if (hero.invincible) {
                tickAccumulator += dt;
                // Blinks once per 0.05 of accumulated dt: with dt 0.03 the second tick reaches
                // 0.06, blinks and keeps 0.01. At most one blink happens per tick.
                if (tickAccumulator > 0.05) {
                    hero.updateBlink();
                    tickAccumulator = (float) (tickAccumulator - 0.05);
                }
            }
            // Recounted from zero on every tick.
            deadBossCount = 0;
            for (BossBase boss : bosses) {
                if (boss.isDead()) {
                    deadBossCount++;
                }
                if (deadBossCount == bosses.length) {
                    // The winHandled flag makes ccswinGame run once. Every later tick returns here
                    // without updating.
                    if (!winHandled) {
                        winHandled = true;
                        ccswinGame();
                    }
                    return;
                }
            }
            // Per-tick order: input sets direction and moveState, gravity settles the hero, then
            // player and bullet hits are checked and bosses flash.
            handleInput();
            fallIfAirborne();
            checkPlayerHits();
            checkBulletHits();
            flashBosses();
        }
    }
    
    @Override
    public void ccsloseGame() {
        // Starting from 4, the calls leave 3, 2, 1 and 0 lives; the fifth call reaches -1 and
        // hands over to the base class's ccsloseGame.
        lives--;
        if (lives < 0) {
            super.ccsloseGame();
            return;
        }
        SoundManager.getInstance().playSound(22);
        hero.setInvincible(true);
        // The respawn x stays the same, and y comes from findRespawnPoint. The hero is placed at
        // the spot's y minus its offset and then jumps onto the spot with arguments 1.0 and 1.0.
        d spawnPosition = findRespawnPoint(hero.getPosition());
        hero.initDefaults();
        hero.setPosition(spawnPosition.a, spawnPosition.b- hero.getOffsetY());
        hero.jumpTo(spawnPosition, 1.0f, 1.0f);
        livesLabel.setString("×" + lives);
    }
    
    @Override
    public void ccsonPauseOrResume(Object sender) {
        // A zero from the sender's e() resumes; any other value pauses.
        if (((org.cocos2d.e.e) sender).e() == 0) {
            onResume();
        } else {
            onPause();
        }
    }
    
    @Override
    public void ccsonStartGame() {
        setActive(true);
    }
    
    @Override
    public d getPlayerTop() {
        d position = hero.getPosition();
        return d.c(
                position.a, position.b + hero.getCurrentHeight());
    }
    
    @Override
    public d getMapPosition() {
        return null;
    }
    
    @Override
    public void onSecondaryAction() {
        // Nothing happens while the hero is busy. Every branch measures from the feet, currentY,
        // and tests landings with isOnGround in 75-unit steps.
        if (moveState != null && !hero.isBusy()) {
            d playerPosition = hero.getPosition();
            float currentY = playerPosition.b - hero.getOffsetY();
            float currentX = playerPosition.a;
            switch (moveState) {
                case gameF:
                    // Forward jump: 100 ahead, capped at screenWidth, probing one lane up, the
                    // same lane, then one and two below. If all miss, the last probe, 150 below,
                    // is used.
                    float targetX = 100.0f + currentX;
                    if (targetX >= GameConfig.screenWidth) {
                        targetX = GameConfig.screenWidth;
                    }
                    d hitPosition = null;
                    for (int i = 0; i < 4; i++) {
                        hitPosition = d.c(targetX,
                                currentY + (1 - i) * 75.0f);
                        if (isOnGround(hitPosition)) {
                            break;
                        }
                    }
                    // The peak is 95 minus half the height change: the same lane gives 95, one
                    // lane up 57.5, one lane down 132.5.
                    float peakHeight = currentY + 75.0f
                            + 20.0f - (hitPosition.b + currentY) / 2.0f;
                    hero.jumpTo(hitPosition, 1.0f, peakHeight);
                    return;
                case gameB:
                    // Backward jump: 100 back, floored at 0.
                    if (currentX - 100.0f > 0) {
                        targetX = currentX - 100.0f;
                    } else {
                        targetX = 0;
                    }
                    hitPosition = null;
                    // First probes one lane up at targetX and targetX+55, then, for the same lane
                    // and each of four lanes below, tries targetX-30, targetX and targetX+30. If
                    // all miss, the last probe, targetX+30 at 300 below, is used. This jump passes
                    // 2.0 where the others pass 1.0.
                    for (int i = 0; i < 6; i++) {
                        if (i == 0) {
                            hitPosition = d.c(targetX,
                                    currentY + (1 - i) * 75.0f);
                            if (isOnGround(hitPosition)) {
                                targetX = hitPosition.a;
                                break;
                            }
                            hitPosition = d.c(
                                    55.0f + targetX, currentY + (1 - i) * 75.0f);
                            if (isOnGround(hitPosition)) {
                                targetX = hitPosition.a;
                                break;
                            }
                        } else {
                            hitPosition = d.c(targetX - 30.0f,
                                    currentY + (1 - i) * 75.0f);
                            if (isOnGround(hitPosition)) {
                                targetX = hitPosition.a;
                                break;
                            }
                            hitPosition = d.c(targetX,
                                    currentY + (1 - i) * 75.0f);
                            if (isOnGround(hitPosition)) {
                                targetX = hitPosition.a;
                                break;
                            }
                            hitPosition = d.c(targetX + 30.0f,
                                    currentY + (1 - i) * 75.0f);
                            if (isOnGround(hitPosition)) {
                                targetX = hitPosition.a;
                                break;
                            }
                        }
                    }
                    peakHeight = currentY + 75.0f
                            + 20.0f - (hitPosition.b + currentY) / 2.0f;
                    hero.jumpTo(hitPosition, 2.0f, peakHeight);
                    return;
                case gameU:
                case gameM:
                    // Up or middle: jump one lane straight up with peak 57.5 when there is ground
                    // there, otherwise jump in place with peak 95.
                    hitPosition = d.c(
                            currentX, currentY + 75.0f);
                    peakHeight = 57.5f;
                    if (!isOnGround(hitPosition)) {
                        hitPosition = d.c(currentX, currentY);
                        peakHeight = 57.5f + 37.5f;
                    }
                    hero.jumpTo(hitPosition, 1.0f, peakHeight);
                    return;
                case gameD:
                    // Drops only when the feet are at least 40 above the lower lane; probes 75,
                    // 150 and 225 below and falls to the first ground found or to the last probe.
                    if (currentY - GameConfig.lowerLaneY >= 40.0f) {
                        hitPosition = null;
                        for (int i = 1; i < 4; i++) {
                            hitPosition = d.c(currentX,
                                    currentY - i * 75.0f);
                            if (isOnGround(hitPosition)) {
                                break;
                            }
                        }
                        hero.ccsfallToGround(hitPosition.b);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
    
    @Override
    public void onEnter() {
        super.onEnter();
        // Sound 13 plays once and sound 49 loops for the fight.
        SoundManager.getInstance().playSound(13);
        SoundManager.getInstance().playSoundLooped(49, true);
        // After a 0.8 delay, ccsonStartGame is called by its name given as a string, so that name
        // must stay in step; setActive(true) happens only then.
        runAction(org.cocos2d.a.d.q.a(org.cocos2d.a.d.e.d(0.8f),
                org.cocos2d.a.c.a.a(this, "ccsonStartGame")));
        // Registers this layer so tick runs on each scheduled update; onExit unschedules it.
        schedule(this);
    }
    
    @Override
    public void onExit() {
        super.onExit();
        // Reverses onEnter: pauses sounds, loops sound 2, deactivates, stops tick and clears
        // GameConfig.levelLayer.
        SoundManager.getInstance().pauseSounds();
        SoundManager.getInstance().playSoundLooped(2, true);
        setActive(false);
        unschedule(this);
        GameConfig.levelLayer = null;
    }
    
}
