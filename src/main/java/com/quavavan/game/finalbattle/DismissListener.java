/*
 * Button listener that dismisses whichever dialog reports the click; used for the quit dialog's
 * "no" button.
 */
package com.quavavan.game.finalbattle;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
