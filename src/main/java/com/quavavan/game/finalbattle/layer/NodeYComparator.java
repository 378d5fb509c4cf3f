/*
 * Sorts GameSprite objects by ascending y (getPosition().b) through the raw Comparator.
 * Float.compare returns 0 on equal y and orders NaN after every number.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.sprite.GameSprite;

import java.util.Comparator;

class NodeYComparator  implements Comparator {
  final BattleLayer2 owner;
  
  public int compareByY(GameSprite o1, GameSprite o2) {
    return Float.compare(o1.getPosition().b, o2.getPosition().b);
  }
  @Override
  public int compare(Object o1, Object o2) {
    return compareByY((GameSprite)o1, (GameSprite)o2);
  }

  NodeYComparator(BattleLayer2 layer) {
    this.owner = layer;
  }

}
