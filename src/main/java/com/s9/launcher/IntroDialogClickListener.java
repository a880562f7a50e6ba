/*
 * Records in the default preferences that the super folder intro has been shown. The key is set to
 * true whatever button index arrives in which.
 */
package com.s9.launcher;

import android.content.DialogInterface;

import com.midelor.prefs.PrefsManager;

final class IntroDialogClickListener implements DialogInterface.OnClickListener {
    final EditModePagedView pagedView;

    IntroDialogClickListener(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    public final void onClick(DialogInterface dialog, int which) {
        PrefsManager.getInstance(this.pagedView.launcher).putBoolean(PrefsManager.getDefaultName(this.pagedView.launcher), "KEY_EVER_INTRO_SUPER_FOLDER", true);
    }
}
