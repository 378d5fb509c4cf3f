/*
 * Orders MovingPlatform objects by ascending y (getPosition().b) for sorts through the raw
 * Comparator. Float.compare keeps NaN and -0.0 consistent, and any other element type throws
 * ClassCastException.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.sprite.MovingPlatform;

import java.util.Comparator;

class ElementYComparator  implements Comparator {
  final BattleLayer2 owner;
  
  public int compareByY(MovingPlatform o1, MovingPlatform o2) {
    return Float.compare(o1.getPosition().b, o2.getPosition().b);
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareByY((MovingPlatform)o1, (MovingPlatform)o2);
  }

  ElementYComparator(BattleLayer2 layer) {
    this.owner = layer;
  }

}
