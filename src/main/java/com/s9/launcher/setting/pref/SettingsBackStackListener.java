/*
 * Retitles the SettingsActivity toolbar on each back stack change, using the fragment found under
 * the activity's current fragmentTag; when no fragment has that tag, the title is left alone.
 */
package com.s9.launcher.setting.pref;

import android.app.FragmentManager;

import com.s9.launcher.setting.fragment.BaseSettingsListFragment;

final class SettingsBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final SettingsActivity activity;

    SettingsBackStackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        BaseSettingsListFragment fragment = (BaseSettingsListFragment) this.activity.getFragmentManager().findFragmentByTag(this.activity.fragmentTag);
        if (fragment != null) {
            this.activity.setToolbarTitle(fragment.getToolbarTitle());
        }
    }
}
