/*
 * Writes the desktop screen's infinite scrolling switch under its key in the default preferences
 * file, then calls the launcher's static layout-changed notifier with the fragment's context.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.midelor.prefs.PrefsManager;
import com.s9.launcher.Launcher;

/**
 * Saves the infinite scrolling switch of the desktop pages; the running launcher takes it up.
 */
final class InfiniteScrollingClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    InfiniteScrollingClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefsManager.getInstance(fragment.context).putBoolean(PrefsManager.getDefaultName(fragment.context), "pref_destop_enable_infinite_scrolling", fragment.infiniteScrollingPref.isChecked());
        // Called only once the value is stored, so whatever the notice triggers can read it.
        Launcher.notifyLayoutSettingsChanged(fragment.context);
        return false;
    }
}
