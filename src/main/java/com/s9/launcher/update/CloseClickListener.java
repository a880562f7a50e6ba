/*
 * Click handler that opens the app's rating flow through IntentUtils and then closes the owning
 * update activity.
 */
package com.s9.launcher.update;

import android.view.View;

import com.s9.launcher.util.IntentUtils;

final class CloseClickListener implements View.OnClickListener {
    final CheckUpdateActivity activity;

    CloseClickListener(CheckUpdateActivity checkupdateactivity) {
        activity = checkupdateactivity;
    }

    @Override
    public final void onClick(View view) {
        IntentUtils.rateApp(activity);
        activity.finish();
    }
}
