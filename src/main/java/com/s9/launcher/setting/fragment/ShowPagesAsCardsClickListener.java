/*
 * Copies the drawer screen's pages-as-cards switch into the default preferences file on every
 * click.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.midelor.prefs.PrefsManager;

/**
 * Saves whether drawer pages show as cards.
 */
final class ShowPagesAsCardsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    ShowPagesAsCardsClickListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefsManager.getInstance(fragment.context).putBoolean(PrefsManager.getDefaultName(fragment.context), "pref_drawer_show_pages_as_cards", fragment.showPagesAsCardsPref.isChecked());
        // False lets the platform carry on with its usual click handling once the value is saved.
        return false;
    }
}
