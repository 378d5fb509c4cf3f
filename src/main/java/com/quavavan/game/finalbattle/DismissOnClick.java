/*
 * Button listener fixed at construction to one ConfirmDialog; it dismisses that dialog and ignores
 * the DialogInterface passed to onClick.
 */
package com.quavavan.game.finalbattle;

import android.content.DialogInterface;

class DismissOnClick implements DialogInterface.OnClickListener {
    private final ConfirmDialog dialog;

    DismissOnClick(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int arg1) {
        dialog.dismiss();
    }
}
