/*
 * Confirm button of the restore-defaults dialog. It resets preferences to their defaults through
 * PreferenceUtils using the fragment's activity, then dismisses the dialog it was given.
 * RestoreDefaultsPreferenceListener supplies the same builder that shows that dialog.
 */
package com.s9.launcher.setting.fragment;

import android.view.View;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * The type Reset defaults confirm listener.
 */
final class ResetDefaultsConfirmListener implements View.OnClickListener {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;
    /**
     * The Dialog.
     */
    final DialogBuilder   dialog;

    ResetDefaultsConfirmListener(MorePreFragment mpfIn, DialogBuilder dlgIn) {
        this.fragment = mpfIn;
        this.dialog = dlgIn;
    }

    @Override
    public final void onClick(View v) {
        PreferenceUtils.resetToDefaults(this.fragment.getActivity());
        this.dialog.dismiss();
    }
}
