/*
 * Weapon pickup of sprite type 5 that shows the image for its weaponType and drives a
 * WeaponEffect, which must be its first child. showAt places it, turns on the effect and runs an
 * action toward the target over 1.0. Contact with a type 2 sprite hides both and parks the pickup
 * at x 0, 50 below the screen top.
 */
package com.quavavan.game.finalbattle.sprite;

import com.quavavan.game.finalbattle.config.GameConfig;

public class WeaponPickup extends GameSprite {
	private String weapon1Name;
	private String weapon2Name;
	private String weapon3Name;
	private org.cocos2d.f.k textureCache;
	private int weaponType;
	private boolean visible;

	public WeaponPickup()
	{
		super("award1.png");

		weapon1Name = "weapon_1";
		weapon2Name = "weapon_2";
		weapon3Name = "weapon_3";
		this.setType(5);
		weaponType = 2;
		textureCache = org.cocos2d.f.k.a();
	}

	public void setWeaponType(int type) {
		weaponType = type;
	}

	@Override
	public void onContact(GameSprite other) {
		if (other.getType() == 2) {
			hide();
			((WeaponEffect) this.getChildren().get(0))
					.setVisible(false);
		}
	}

	public void showAt(org.cocos2d.k.d position,
			org.cocos2d.k.d targetPosition) {
		setPosition(position);
		visible = true;
		setVisible(true);
		// The default weapon type 2 loads weapon2.png.
		c(textureCache.c("weapon" + weaponType + ".png"));
		((WeaponEffect) this.getChildren().get(0))
				.setVisible(true);
		((WeaponEffect) this.getChildren().get(0)).playEffect();
		this.runAction(org.cocos2d.a.d.l.b(1.0F, targetPosition));
	}

	public void hide() {
		setVisible(false);
		visible = false;
		setPosition(0.0F, GameConfig.screenHeight - 50.0F);
	}

	public boolean isVisibleFlag() {
		return visible;
	}

	public int getWeaponType() {
		return weaponType;
	}
}
