/*
 * Handles the Cancel button of the IconListPreference2 dialog. It only closes the dialog, so
 * selectedIndex and the stored value stay the same.
 */
package com.s9.launcher.setting.sub;

import android.view.View;

import com.s9.launcher.dialog.DialogBuilder;

final class IconListPreference2CancelListener implements View.OnClickListener{
    final IconListPreference2 preference;
    final DialogBuilder dialog;

    IconListPreference2CancelListener(IconListPreference2 preference, DialogBuilder dialog) {
        this.preference = preference;
        this.dialog = dialog;
    }


    public final void onClick(View v) {
        dialog.dismiss();
    }
}
