/*
 * Runnable that shows the rating dialog through ConfirmDialog, passing a MarketLinkClickListener
 * that opens the market URL.
 */
package com.quavavan.game.finalbattle.layer;

import com.quavavan.game.finalbattle.ConfirmDialog;

class RateDialogTask implements Runnable {
	
	RateDialogTask(MainMenuLayer menu) {
		this.menu = menu;
	}
	@Override
	public void run() {
		ConfirmDialog.showRateDialog(
				org.cocos2d.f.c.e().b(), 
				new MarketLinkClickListener(this)
		);
	}
	final MainMenuLayer menu;
}
