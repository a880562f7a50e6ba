/*
 * Routes a click on the folder grid preference to FolderPreFragment.showMaxGridSizeDialog with the
 * fragment and its activity, returning true so the click counts as handled.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the folder grid size dialog.
 */
final class FolderGridSizeClickListener implements Preference.OnPreferenceClickListener {
    final FolderPreFragment fragment;

    FolderGridSizeClickListener(FolderPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FolderPreFragment.showMaxGridSizeDialog(fragment, fragment.getActivity());
        return true;
    }
}
