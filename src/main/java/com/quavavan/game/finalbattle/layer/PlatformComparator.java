/*
 * Orders moving platforms by ascending y so that BossLevel can sort its list lowest first. compare
 * casts both arguments to MovingPlatform, so any other element type throws ClassCastException.
 */
package com.quavavan.game.finalbattle.layer;

import java.util.Comparator;

class PlatformComparator
  implements Comparator
{
  final BossLevel level;

  PlatformComparator(BossLevel level)
  {
    this.level = level;
  }

  public int compareByY(com.quavavan.game.finalbattle.sprite.MovingPlatform first, com.quavavan.game.finalbattle.sprite.MovingPlatform second)
  {
    return Float.compare(first.getPosition().b, second.getPosition().b);
  }

  @Override
  public int compare(Object first, Object second)
  {
      return compareByY((com.quavavan.game.finalbattle.sprite.MovingPlatform)first, (com.quavavan.game.finalbattle.sprite.MovingPlatform)second);
  }
}
