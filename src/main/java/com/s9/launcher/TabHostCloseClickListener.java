/*
 * Handles a menu button click. If the drawer guide is still marked as shown and guideView exists,
 * it hides it and records the dismissal; in every case it then forwards the click to
 * menuButton.handleClick.
 */
package com.s9.launcher;

import android.view.View;

import com.s9.launcher.setting.preferences.PreferenceUtils;

final class TabHostCloseClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost tabHost;

    TabHostCloseClickListener(AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public final void onClick(View v) {
        if (PreferenceUtils.isDrawerGuideViewShown(tabHost.context)) {
            if (tabHost.guideView != null) {
                tabHost.guideView.setVisibility(View.GONE);
                PreferenceUtils.hideDrawerGuideView(tabHost.context);
            }
        }
        tabHost.menuButton.handleClick(tabHost.menuButton);
    }
}
