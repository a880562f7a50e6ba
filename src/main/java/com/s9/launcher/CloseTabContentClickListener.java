/*
 * Dismisses the drawer guide: hides guideView at once and records the dismissal through
 * PreferenceUtils. guideView must be non-null, or the click throws NullPointerException.
 */
package com.s9.launcher;

import android.view.View;

import com.s9.launcher.setting.preferences.PreferenceUtils;

final class CloseTabContentClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost tabHost;

    CloseTabContentClickListener(AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public final void onClick(View v) {
        tabHost.guideView.setVisibility(View.GONE);
        PreferenceUtils.hideDrawerGuideView(tabHost.context);
    }
}
