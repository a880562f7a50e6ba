package com.s9.launcher;

import android.view.View;

/**
 * The hide-system-wide row toggles its check box; setPackageResult stores it.
 */
final class HideSystemClickListener implements View.OnClickListener {
    final ChoseAppsActivity activity;

    HideSystemClickListener(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideSystemCheckBox.toggle();
    }
}
