/*
 * Click handler that reports RESULT_CANCELED from AppsSelectActivity and then closes it, so the
 * caller gets no selection back.
 */
package com.s9.launcher;

import android.app.Activity;
import android.view.View;

/**
 * Cancel button of AppsSelectActivity: closes without a result.
 */
final class CancelSelectListener implements View.OnClickListener {
    final AppsSelectActivity activity;

    CancelSelectListener(AppsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
