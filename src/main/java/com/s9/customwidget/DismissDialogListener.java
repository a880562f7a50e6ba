/*
 * Click listener that finishes the dialog activity whenever the view it is attached to is tapped,
 * closing the dialog.
 */
package com.s9.customwidget;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    DismissDialogListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.finish();
    }
}
