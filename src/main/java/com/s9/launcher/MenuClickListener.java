/*
 * Shows the launcher's menu whenever the bound view is clicked, whichever view that is.
 */
package com.s9.launcher;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        launcher.showMenu();
    }

    MenuClickListener(Launcher l) {
        launcher = l;
    }

    final Launcher launcher;
}
