/*
 * Click handler that only closes CheckUpdateActivity. It serves as the middle button's action in
 * update-check mode.
 */
package com.s9.launcher.update;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final CheckUpdateActivity activity;

    FinishClickListener(CheckUpdateActivity checkupdateactivity) {
        activity = checkupdateactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
