/*
 * Shows or hides HeroFireActivity's ad container when a broadcast arrives, reading the string
 * extra isShow from the intent.
 */
package com.quavavan.game.finalbattle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AdVisibilityReceiver extends BroadcastReceiver {
    final HeroFireActivity activity;

    AdVisibilityReceiver(HeroFireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        String isShow = bundle.getString("isShow");
        // Only the exact string "1" shows the banner; any other value, including a missing key
        // that gives null, takes the other branch.
        if ("1".equals(isShow)) {
            activity.adContainer.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden container also takes no layout space.
            activity.adContainer.setVisibility(View.GONE);
        }
    }
}
