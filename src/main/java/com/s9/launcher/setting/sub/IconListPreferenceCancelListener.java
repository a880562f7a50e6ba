/*
 * Handles the Cancel button of the IconListPreference dialog. It only closes the dialog, so
 * selectedIndex and the stored value stay the same.
 */
package com.s9.launcher.setting.sub;

import android.view.View;

import com.s9.launcher.dialog.DialogBuilder;

final class IconListPreferenceCancelListener implements View.OnClickListener{
    final IconListPreference preference;
    final DialogBuilder dialog;

    IconListPreferenceCancelListener(IconListPreference preference, DialogBuilder dialog) {
        this.preference = preference;
        this.dialog = dialog;
    }


    public final void onClick(View v) {
        dialog.dismiss();
    }
}
