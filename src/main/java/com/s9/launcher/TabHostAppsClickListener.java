/*
 * On click, hands the paged view's apps list to Launcher.showAppList when the tab host's context
 * is a Launcher; in any other context the click is ignored.
 */
package com.s9.launcher;

import android.view.View;

import java.util.List;

final class TabHostAppsClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost tabHost;

    TabHostAppsClickListener(AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public final void onClick(View v) {
        if (tabHost.context instanceof Launcher) {
            ((Launcher) tabHost.context).showAppList((List) tabHost.pagedView.apps);
        }
    }
}
