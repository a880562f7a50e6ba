/*
 * Copies the desktop checkbox's checked state into the persistent search bar setting each time
 * that preference is clicked.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.CheckBoxPreference;
import com.s9.launcher.setting.preferences.PreferenceUtils;

final class CheckBoxToggleListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;
    final CheckBoxPreference checkBoxPref;
    CheckBoxToggleListener(DesktopPreFragment just, CheckBoxPreference check) {
        fragment = just;
        checkBoxPref = check;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Reads the checkbox held by this listener, not the clicked preference, and stores
        // whatever isChecked reports at that moment. Returning false leaves the click unconsumed.
        if (checkBoxPref.isChecked()) {
            PreferenceUtils.setPersistentSearchBar(fragment.getActivity(), true);
        } else {
            PreferenceUtils.setPersistentSearchBar(fragment.getActivity(), false);
        }
        return false;
    }
}
