/*
 * Handles a choice in the IconListPreference2 dialog. If the chosen row is tagged isPrime and has
 * a non-empty title, it is first reported to SettingsActivity. The index is then saved, passed on
 * as a positive click, and the dialog is closed.
 */
package com.s9.launcher.setting.sub;

import android.content.DialogInterface;

import com.s9.launcher.setting.pref.SettingsActivity;

final class IconListPreference2DialogListener implements DialogInterface.OnClickListener{
    final IconListPreference2 preference;

    IconListPreference2DialogListener(IconListPreference2 iconListPreference){
        this.preference = iconListPreference;

    }


    public final void onClick(DialogInterface dialogInterface, int which) {

        // entryTitles must be as long as entryTags, because the same index is read from both.
        if(preference.entryTags != null && "isPrime".equals(preference.entryTags[which])
                && preference.entryTitles != null && !preference.entryTitles[which].toString().isEmpty()){
            SettingsActivity.onPrimeItemSelected(preference.getKey(), preference.entryTitles[which].toString(),
                    preference.getContext());
        }

        // The index is set before onClick runs, so the preference already has the new selection
        // when it handles the click.
        preference.selectedIndex = which;
        preference.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);

        dialogInterface.dismiss();
    }
}
