/*
 * Forwards a click to Launcher.onDrawerButtonClick when the tab host's context is a Launcher;
 * otherwise the click does nothing.
 */
package com.s9.launcher;

import android.view.View;

final class TabHostLauncherClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost tabHost;

    TabHostLauncherClickListener(AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public final void onClick(View v) {
        if (tabHost.context instanceof Launcher) {
            ((Launcher) tabHost.context).onDrawerButtonClick();
        }
    }
}
