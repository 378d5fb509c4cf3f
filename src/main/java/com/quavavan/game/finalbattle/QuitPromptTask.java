/*
 * Runnable posted to the UI thread by HeroFireActivity.ccKeyDown; it opens the quit dialog and
 * hands itself to QuitListener so the listener can reach the activity.
 */
package com.quavavan.game.finalbattle;

class QuitPromptTask implements Runnable {
    final HeroFireActivity activity;

    QuitPromptTask(HeroFireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConfirmDialog.showQuitConfirm(activity, new QuitListener(this));
    }

}
