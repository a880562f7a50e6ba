package com.s9.launcher;

import android.view.View;

/**
 * OK button of AppsSelectActivity: start type 202 saves the free-style widget's apps, any other
 * returns the selection to the caller.
 */
final class OkClickListener implements View.OnClickListener {
    final AppsSelectActivity activity;

    OkClickListener(AppsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.startType == 202) {
            activity.saveWidgetApps();
        } else {
            activity.returnSelection();
        }
    }
}
