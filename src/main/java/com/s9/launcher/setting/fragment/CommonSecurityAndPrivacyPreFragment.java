/*
 * Shows the security and privacy settings screen. onCreate inflates its XML, keeps references to
 * three checkbox rows and wires click listeners to the pattern-change and app-selection rows.
 * onViewCreated then removes the list dividers once the view exists.
 */
package com.s9.launcher.setting.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.pref.CheckBoxPreference;

/**
 * Fragment of preferences about Common Security and Privacy.
 */
public class CommonSecurityAndPrivacyPreFragment extends BaseSettingsListFragment {

    private CheckBoxPreference hiddenAppLockPref;
    private CheckBoxPreference appLockPref;
    private CheckBoxPreference privateFolderPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_common_security_and_privacy);

        // These casts require each key to be declared as the app's own CheckBoxPreference in the
        // XML, or a ClassCastException is thrown; a missing key leaves its field null.
        hiddenAppLockPref = (CheckBoxPreference) findPreference("pref_common_lock_hidden_app");
        appLockPref = (CheckBoxPreference) findPreference("pref_common_enable_app_lock");
        privateFolderPref = (CheckBoxPreference) findPreference("pref_common_enable_private_folder");

        Preference changeUnlockPatternPref = findPreference("pref_common_change_unlock_pattern");
        if (changeUnlockPatternPref != null) {
            changeUnlockPatternPref.setOnPreferenceClickListener(new ChangeUnlockPatternClickListener(this));
        }

        Preference selectPattern = findPreference("pref_common_select_application");
        if (selectPattern != null) {
            selectPattern.setOnPreferenceClickListener(new SelectApplicationClickListener(this));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs in onViewCreated rather than onCreate because the list view only exists after
        // the fragment's view is inflated, and the view must contain android.R.id.list.
        ListView list = (ListView) view.findViewById(android.R.id.list);
        list.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }
}
