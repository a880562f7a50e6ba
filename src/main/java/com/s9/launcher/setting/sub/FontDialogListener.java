/*
 * Handles a tap on a font row. It saves the tapped index as the selection, passes it to the
 * preference as a positive-button click, and then closes the dialog.
 */
package com.s9.launcher.setting.sub;

import android.content.DialogInterface;

final class FontDialogListener implements DialogInterface.OnClickListener{
    final FontListPreference preference;

    FontDialogListener(FontListPreference preference){
        this.preference = preference;
    }

    public final void onClick(DialogInterface dialog, int which){
        preference.selectedIndex = which;
        preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
