/*
 * Opens the all-apps view in Applications mode whenever the bound view is clicked, passing true
 * for both flags.
 */
package com.s9.launcher;

import android.view.View;

final class AppsButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        launcher.showAllApps(true, AppsCustomizeMode.Applications, true);
    }

    AppsButtonClickListener(Launcher l) {
        launcher = l;
    }

    final Launcher launcher;
}
