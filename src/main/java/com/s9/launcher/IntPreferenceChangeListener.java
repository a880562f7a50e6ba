/*
 * Saves a picked colour wallpaper value to preferences and applies it to the launcher at once.
 * newValue must be an Integer, or the cast throws. Returning true lets the preference accept the
 * change.
 */
package com.s9.launcher;

import android.preference.Preference;

import com.s9.launcher.setting.preferences.PreferenceUtils;

final class IntPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final EditModePagedView pagedView;

    IntPreferenceChangeListener(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceUtils.setKkColorWallpaper(this.pagedView.launcher, ((Integer) newValue).intValue());
        this.pagedView.launcher.setColorWallpaper(((Integer) newValue).intValue());
        return true;
    }
}
