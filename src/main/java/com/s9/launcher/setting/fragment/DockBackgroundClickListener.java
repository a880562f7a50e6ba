/*
 * Preference click handler that starts DockBgSettingActivity from the dock fragment and reports
 * the click as handled.
 */
package com.s9.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.s9.launcher.setting.DockBgSettingActivity;

/**
 * Opens the dock background screen.
 */
final class DockBackgroundClickListener implements Preference.OnPreferenceClickListener {
    final DockPreFragment fragment;

    DockBackgroundClickListener(DockPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The intent is built from the fragment's activity, so the fragment must be attached when
        // the click arrives.
        fragment.startActivity(new Intent(fragment.getActivity(), DockBgSettingActivity.class));
        return true;
    }
}
