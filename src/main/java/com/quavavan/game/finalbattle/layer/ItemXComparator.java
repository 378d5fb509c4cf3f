/*
 * Orders Effect objects by ascending x (getPosition().a) through the raw Comparator. Equal x
 * compares as 0, and a non-Effect element throws ClassCastException.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.sprite.Effect;

import java.util.Comparator;

class ItemXComparator implements Comparator {
  final GameLayer2 owner;

  public int compareByX(Effect o1, Effect o2) {
    return Float.compare(o1.getPosition().a, o2.getPosition().a);
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareByX((Effect) o1, (Effect) o2);
  }

  ItemXComparator(GameLayer2 layer) {
    this.owner = layer;
  }

}
