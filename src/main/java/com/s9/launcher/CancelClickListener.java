/*
 * Click handler for the cancel button of ChoseAppsActivity and AppsDrawerGroupSelectAppsActivity:
 * it reports RESULT_CANCELED to the caller and closes the activity.
 */
package com.s9.launcher;

import android.app.Activity;
import android.view.View;

/**
 * Cancel button of the app pickers: closes without a result.
 */
final class CancelClickListener implements View.OnClickListener {
    final Activity activity;

    CancelClickListener(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    CancelClickListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The result is set before finish so that the starting activity receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
