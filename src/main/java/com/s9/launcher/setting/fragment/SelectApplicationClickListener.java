/*
 * Starts the app picker from the fragment's activity, seeding it with the component names
 * currently stored as selected and titling it with the clicked preference's title.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.ChoseAppsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.IntentUtils;

/**
 * Picks the locked apps; the host saves the result of request 68.
 */
final class SelectApplicationClickListener implements Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPreFragment fragment;

    SelectApplicationClickListener(CommonSecurityAndPrivacyPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Request code 68 is how the result is matched; SettingsActivity forwards results to the
        // fragment it shows under its tag.
        ChoseAppsActivity.startWithSelectedApps(fragment.getActivity(),
                IntentUtils.parseComponentNames(PreferenceUtils.getSelectedApplication(fragment.context)),
                String.valueOf(preference.getTitle()), 68);
        return true;
    }
}
