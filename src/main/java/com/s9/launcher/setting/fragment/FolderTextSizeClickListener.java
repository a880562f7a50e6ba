/*
 * Routes a click on the folder text size preference to FolderPreFragment.showTextSizeDialog with
 * the fragment and its activity, returning true so the click counts as handled.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens the folder text size dialog.
 */
final class FolderTextSizeClickListener implements Preference.OnPreferenceClickListener {
    final FolderPreFragment fragment;

    FolderTextSizeClickListener(FolderPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FolderPreFragment.showTextSizeDialog(fragment, fragment.getActivity());
        return true;
    }
}
