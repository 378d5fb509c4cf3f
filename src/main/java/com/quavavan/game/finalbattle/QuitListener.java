/*
 * Handles the quit dialog's "yes" button. After the two cache calls, it finishes the activity
 * reached through the QuitPromptTask and ends the process with System.exit(0).
 */
package com.quavavan.game.finalbattle;

import android.content.DialogInterface;

import org.cocos2d.f.k;
import org.cocos2d.f.m;

class QuitListener implements DialogInterface.OnClickListener {
	final QuitPromptTask prompt;

	QuitListener(QuitPromptTask quitPromptTask) {
		this.prompt = quitPromptTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// release the shared cocos2d caches before quitting
		m.b();
		k.b();
		prompt.activity.finish();
		System.exit(0);
	}
}
