/*
 * Handles a row tap in the IconListPreference list and applies the same prime gate as the dialog
 * listener. When primeLocked is set, a row tagged isPrime calls PrimeGate.requirePrime and
 * returns, so the selection and the dialog stay as they are. When not locked, a tagged row with a
 * non-empty title is reported to SettingsActivity. The index is then saved, passed on as a
 * positive click, and the DialogBuilder is closed.
 */
package com.s9.launcher.setting.sub;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.s9.ad.billing.PrimeGate;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.pref.SettingsActivity;

final class IconListPreferenceItemClickListener implements AdapterView.OnItemClickListener{
    final IconListPreference preference;
    final DialogBuilder dialog;

    IconListPreferenceItemClickListener(IconListPreference preference, DialogBuilder dialog){
        this.preference = preference;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        if (preference.primeLocked) {
            if (preference.entryTags != null && preference.entryTags[which] != null && preference.entryTags[which].equals("isPrime")) {
                // The cast needs the preference's context to be an Activity.
                PrimeGate.requirePrime((Activity) preference.getContext());
                return;
            }
        } else {
            // entryTitles must be as long as entryTags, because the same index is read from both.
            if (preference.entryTags != null && "isPrime".equals(preference.entryTags[which])
                    && preference.entryTitles != null && !preference.entryTitles[which].toString().isEmpty()) {
                SettingsActivity.onPrimeItemSelected(preference.getKey(), preference.entryTitles[which].toString(),
                        preference.getContext());
            }
        }

        preference.selectedIndex = which;
        // The dialog argument is null because this listener holds a DialogBuilder, not a
        // DialogInterface. The dialog is closed on the next line.
        preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
