package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.midelor.prefs.PrefsManager;

/**
 * Saves the infinite scrolling switch of the desktop pages.
 */
final class InfiniteScrollingClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    InfiniteScrollingClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefsManager.getInstance(fragment.context).putBoolean(PrefsManager.getDefaultName(fragment.context), "pref_destop_enable_infinite_scrolling", fragment.infiniteScrollingPref.isChecked());
        return false;
    }
}
