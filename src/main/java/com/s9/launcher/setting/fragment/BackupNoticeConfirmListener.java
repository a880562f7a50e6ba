/*
 * Click handler for a notice dialog's confirm button. It checks the lock-desktop check box
 * preference, then calls dismiss on the dialog it was built with, so the caller must pass the
 * dialog that holds this button.
 */
package com.s9.launcher.setting.fragment;

import android.content.Context;
import android.view.View;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.pref.CheckBoxPreference;

/**
 * Confirming the notice locks the desktop.
 */
final class BackupNoticeConfirmListener implements View.OnClickListener {
    final Context context;
    final CheckBoxPreference lockDesktopPref;
    final DialogBuilder dialog;

    BackupNoticeConfirmListener(Context context, CheckBoxPreference lockDesktopPref, DialogBuilder dialog) {
        this.context = context;
        this.lockDesktopPref = lockDesktopPref;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The box is checked before dismiss, so the preference already holds true once the dialog
        // is gone.
        lockDesktopPref.setChecked(true);
        dialog.dismiss();
    }
}
