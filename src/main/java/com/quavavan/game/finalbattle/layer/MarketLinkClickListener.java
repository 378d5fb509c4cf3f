/*
 * Dialog click handler that opens GameConfig.marketDetailsUrl through an ACTION_VIEW intent, for
 * whichever button index arrives.
 */
package com.quavavan.game.finalbattle.layer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quavavan.game.finalbattle.config.GameConfig;

class MarketLinkClickListener implements DialogInterface.OnClickListener {
	MarketLinkClickListener(RateDialogTask task) {
		this.task = task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(GameConfig.marketDetailsUrl));
		// Skipped when org.cocos2d.f.c.e().b() returns null, so the click then does nothing.
		if(org.cocos2d.f.c.e().b() != null){
			org.cocos2d.f.c.e().b().startActivity(intent);
		}		
	}
	final RateDialogTask task;
}
