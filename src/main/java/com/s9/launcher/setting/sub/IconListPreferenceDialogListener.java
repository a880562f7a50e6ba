/*
 * Handles a choice in the IconListPreference dialog and applies a prime gate. When primeLocked is
 * set, tapping a row tagged isPrime calls PrimeGate.requirePrime and returns, so the selection
 * does not change. When not locked, such a row with a non-empty title is reported to
 * SettingsActivity. Every other choice is saved as selectedIndex, passed on as a positive click,
 * and the dialog is closed.
 */
package com.s9.launcher.setting.sub;

import android.app.Activity;
import android.content.DialogInterface;

import com.s9.ad.billing.PrimeGate;
import com.s9.launcher.setting.pref.SettingsActivity;

final class IconListPreferenceDialogListener implements DialogInterface.OnClickListener{
    final IconListPreference preference;

    IconListPreferenceDialogListener(IconListPreference preference) {
        this.preference = preference;
    }


    public final void onClick(DialogInterface dialogInterface, int which) {

        if(preference.primeLocked){
            if(preference.entryTags != null && preference.entryTags[which] != null && preference.entryTags[which].equals("isPrime")){
                // The cast needs the preference's context to be an Activity. This method returns
                // without closing the dialog.
                PrimeGate.requirePrime((Activity) preference.getContext());
                return;
            }
        } else{
            if(preference.entryTags != null && "isPrime".equals(preference.entryTags[which])
                    && preference.entryTitles != null && !preference.entryTitles[which].toString().isEmpty()){
                SettingsActivity.onPrimeItemSelected(preference.getKey(), preference.entryTitles[which].toString(),
                        preference.getContext());
            }
        }

        // The index is set before onClick, so the preference already has the new selection when it
        // handles the click.
        preference.selectedIndex = which;
        preference.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
        dialogInterface.dismiss();
    }
}
