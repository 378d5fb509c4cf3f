/*
 * Callbacks a level exposes for projectile launch and completion, lives, winning, losing, pause,
 * resume and reset, plus the player's top point and the map position.
 */
package com.quavavan.game.finalbattle.layer;

public  interface LevelListener
{

  void onProjectileDone(com.quavavan.game.finalbattle.sprite.Projectile projectile);

  void onProjectileLaunched(com.quavavan.game.finalbattle.sprite.Projectile projectile);

  void ccsaddLife();

  void ccsloseGame();

  void ccswinGame();

  void onPause();

  void onResume();

  void onReset();

  org.cocos2d.k.d getPlayerTop();

  org.cocos2d.k.d getMapPosition();
}
