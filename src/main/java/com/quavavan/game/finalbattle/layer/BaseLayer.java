/*
 * Gives subclass layers a frameCache field, set once in the constructor.
 */
package com.quavavan.game.finalbattle.layer;

public class BaseLayer extends org.cocos2d.d.a {
	
	protected org.cocos2d.f.k  frameCache;

	public BaseLayer()
	{
		frameCache = org.cocos2d.f.k.a();
	}
}
