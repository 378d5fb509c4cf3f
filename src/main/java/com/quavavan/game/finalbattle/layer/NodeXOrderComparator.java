/*
 * Sorts GameSprite objects by ascending x (getPosition().a), the same ordering as NodeXComparator.
 * A list holding any other type throws ClassCastException at the cast.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.sprite.GameSprite;

import java.util.Comparator;

class NodeXOrderComparator  implements Comparator{
  final GameLayer2 owner;
  
  public int compareByX(GameSprite o1, GameSprite o2) {
    return Float.compare(o1.getPosition().a, o2.getPosition().a);
  }
  @Override
  public int compare(Object o1, Object o2) {
    return compareByX((GameSprite)o1, (GameSprite)o2);
  }

  NodeXOrderComparator(GameLayer2 layer) {
    this.owner = layer;
  }

}
