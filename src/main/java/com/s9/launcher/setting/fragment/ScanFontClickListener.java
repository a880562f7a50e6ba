/*
 * Rescans through the theme screen's font preference and reports the count it returns in a short
 * toast.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * Looks for font files again and tells how many were found.
 */
final class ScanFontClickListener implements Preference.OnPreferenceClickListener {
    final ThemePreFragment fragment;

    ScanFontClickListener(ThemePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // With no font preference on the screen, nothing is scanned and no toast appears, yet the
        // click still counts as handled.
        if (fragment.fontPref != null) {
            int found = fragment.fontPref.scanFonts();
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.pref_theme_scan_font_result, found),
                    Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
