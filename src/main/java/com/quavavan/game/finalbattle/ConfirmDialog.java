/*
 * Builds two styled two-button dialogs, a quit confirmation and a rating request, each with white
 * button text. In both, the caller's listener handles the positive button and the negative button
 * only dismisses. Both dialogs use the AlertDialogTheme style.
 */
package com.quavavan.game.finalbattle;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;

public class ConfirmDialog extends AlertDialog {

	protected ConfirmDialog(Context context) {
		super(context, R.style.AlertDialogTheme);
	}

	public static void showQuitConfirm(Context context,
			OnClickListener listener) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle("Confirm");
		dialog.setMessage("Are you sure you want to quit the game?");
		dialog.setButton(BUTTON_POSITIVE, "yes", listener);
		// DismissListener closes whichever dialog reports the click, while the rate dialog below
		// uses DismissOnClick bound to its own dialog; both end in dismiss().
		dialog.setButton(BUTTON_NEGATIVE, "no", new DismissListener());
		dialog.show();
		// AlertDialog creates its buttons during show(), so getButton would return null before it;
		// the colour must be set after showing.
		dialog.getButton(BUTTON_POSITIVE).setTextColor(Color.WHITE);
		dialog.getButton(BUTTON_NEGATIVE).setTextColor(Color.WHITE);
	}

	public static void showRateDialog(Context context,
			OnClickListener listener) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle("Rate me in market");
		dialog.setMessage("If you like Final Battle On Mystery Planet, please rating me in Android Market to support us. Thanks a lot.");
		dialog.setButton(BUTTON_POSITIVE, "Rate me", listener);
		dialog.setButton(BUTTON_NEGATIVE, "Later", new DismissOnClick(dialog));
		dialog.show();
		dialog.getButton(BUTTON_POSITIVE).setTextColor(Color.WHITE);
		dialog.getButton(BUTTON_NEGATIVE).setTextColor(Color.WHITE);
	}
}
