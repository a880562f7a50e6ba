/*
 * Handles a row tap in the IconListPreference2 list. If the row is tagged isPrime and has a
 * non-empty title, it is reported to SettingsActivity. Then the index is saved, passed on as a
 * positive click, and the DialogBuilder is closed.
 */
package com.s9.launcher.setting.sub;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.pref.SettingsActivity;

final class IconListPreference2ItemClickListener implements AdapterView.OnItemClickListener {
    final IconListPreference2 preference;
    final DialogBuilder dialog;

    IconListPreference2ItemClickListener(IconListPreference2 preference, DialogBuilder dialog) {
        this.preference = preference;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {

        if (preference.entryTags != null && "isPrime".equals(preference.entryTags[which])
                && preference.entryTitles != null && !preference.entryTitles[which].toString().isEmpty()) {
            SettingsActivity.onPrimeItemSelected(preference.getKey(), preference.entryTitles[which].toString(),
                    preference.getContext());
        }

        // The index is set before onClick, so the preference already has the new selection.
        preference.selectedIndex = which;

        // The dialog argument is null because this listener holds a DialogBuilder, not a
        // DialogInterface. The dialog is closed on the next line.
        preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
