/*
 * Common scene base that takes k.a() once per scene as frameCache.
 */
package com.quavavan.game.finalbattle.scene;

import org.cocos2d.f.k;

public class BaseScene extends org.cocos2d.d.b{
	protected k frameCache = k.a();
}
