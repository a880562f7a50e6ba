/*
 * Keeps the CommonSecurityAndPrivacyPrefActivity toolbar title in step with its settings fragment:
 * on every back stack change it looks up the fragment tagged SETTINGS_FRAGMENT and passes that
 * fragment's toolbar title to setToolbarTitle.
 */
package com.s9.launcher.setting.pref;

import android.app.FragmentManager;

import com.s9.launcher.setting.fragment.BaseSettingsListFragment;

final class CommonSecurityBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final CommonSecurityAndPrivacyPrefActivity activity;

    CommonSecurityBackStackListener(CommonSecurityAndPrivacyPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        CommonSecurityAndPrivacyPrefActivity pref;
        BaseSettingsListFragment args = (BaseSettingsListFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        pref = activity;
        pref.setToolbarTitle(args.getToolbarTitle());
    }
}
