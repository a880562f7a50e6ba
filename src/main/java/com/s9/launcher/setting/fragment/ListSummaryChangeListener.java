/*
 * Keeps a desktop margin list preference's summary in step with its value, after forwarding each
 * change to the shared handler in SettingsActivity.
 */
package com.s9.launcher.setting.fragment;

import android.preference.ListPreference;
import android.preference.Preference;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.pref.SettingsActivity;

final class ListSummaryChangeListener implements Preference.OnPreferenceChangeListener {
    final DesktopPreFragment fragment;
    final ListPreference summaryPref;

    ListSummaryChangeListener(DesktopPreFragment just, ListPreference list) {
        fragment = just;
        summaryPref = list;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        String[] list = fragment.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // The new value must be a string holding an index into the margin entries array, so "2"
        // shows the third entry. A non-numeric value throws NumberFormatException. Returning true
        // lets the change be stored.
        summaryPref.setSummary(list[Integer.parseInt((String) newValue)]);
        return true;
    }
}
