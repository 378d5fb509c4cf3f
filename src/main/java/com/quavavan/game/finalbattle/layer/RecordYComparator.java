/*
 * Orders Unit records by ascending y taken from their position field's b component. Float.compare
 * returns 0 on ties, and non-Unit elements fail the cast.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.geometry.Unit;

import java.util.Comparator;

class RecordYComparator  implements Comparator {
  final BattleLayer2 owner;
  
  public int compareByY(Unit o1, Unit o2) {
    return Float.compare(o1.position.b, o2.position.b);
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareByY((Unit)o1, (Unit)o2);
  }

  RecordYComparator(BattleLayer2 layer) {
    this.owner = layer;
  }
}
