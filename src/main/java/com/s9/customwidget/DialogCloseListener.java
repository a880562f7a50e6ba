/*
 * Click listener that dismisses the dialog, which in turn runs its onDismiss cleanup.
 */
package com.s9.customwidget;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
	final AdPopupDialog dialog;

	DialogCloseListener(AdPopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
