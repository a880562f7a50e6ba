/*
 * A click anywhere on the keep-apps row flips the owning activity's check box, so the whole row
 * works as the box's tap target.
 */
package com.s9.launcher;

import android.view.View;

/**
 * The keep-apps row toggles its check box.
 */
final class KeepAppsClickListener implements View.OnClickListener {
    final AppsDrawerGroupSelectAppsActivity activity;

    KeepAppsClickListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.keepAppsCheckBox.toggle();
    }
}
