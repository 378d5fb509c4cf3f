/*
 * Nine movement state constants, held by fields such as GameLayer.moveState.
 */
package com.quavavan.game.finalbattle.layer;

public enum MoveState {
  gameF,
  gameB,
  gameU,
  gameD,
  gameM,
  gameFU,
  gameFD,
  gameBU,
  gameBD
}
