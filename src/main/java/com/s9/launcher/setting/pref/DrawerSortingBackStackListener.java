/*
 * Keeps the DrawerSortingPrefActivity toolbar title in step with its sort fragment: on every back
 * stack change it looks up the fragment tagged SETTINGS_FRAGMENT and passes that fragment's
 * toolbar title to setToolbarTitle.
 */
package com.s9.launcher.setting.pref;

import android.app.FragmentManager;

import com.s9.launcher.setting.fragment.BaseSettingsListFragment;

final class DrawerSortingBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final DrawerSortingPrefActivity activity;

    DrawerSortingBackStackListener(DrawerSortingPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        DrawerSortingPrefActivity pref;
        BaseSettingsListFragment args = (BaseSettingsListFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        pref = activity;
        pref.setToolbarTitle(args.getToolbarTitle());
    }
}
