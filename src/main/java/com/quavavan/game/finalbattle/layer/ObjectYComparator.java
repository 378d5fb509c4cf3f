/*
 * Orders PlacedSprite objects by ascending y, read straight from the position field's b component.
 * Each element must be a PlacedSprite, or the cast throws ClassCastException.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.geometry.PlacedSprite;

import java.util.Comparator;

class ObjectYComparator  implements Comparator {
  final BattleLayer2 owner;
  
  public int compareByY(PlacedSprite o1, PlacedSprite o2) {
    return Float.compare(o1.position.b, o2.position.b);
  }
  @Override
  public int compare(Object o1, Object o2) {
    return compareByY((PlacedSprite)o1, (PlacedSprite)o2);
  }

  ObjectYComparator(BattleLayer2 layer) {
    this.owner = layer;
  }
}
