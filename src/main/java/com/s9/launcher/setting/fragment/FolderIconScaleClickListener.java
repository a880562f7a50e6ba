/*
 * Routes a click to FolderPreFragment.showIconScaleDialog with the fragment, its activity and the
 * clicked preference itself, and returns true so the click counts as handled.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the folder icon scale dialog for the clicked preference.
 */
final class FolderIconScaleClickListener implements Preference.OnPreferenceClickListener {
    final FolderPreFragment fragment;

    FolderIconScaleClickListener(FolderPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FolderPreFragment.showIconScaleDialog(fragment, fragment.getActivity(), preference);
        return true;
    }
}
