/*
 * Confirm handler of the dock icon size dialog. It turns the seek bar's progress into a
 * percentage, stores it as a fraction and shows it as the icon size preference's summary. It then
 * dismisses the dialog.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the dock icon size picked on the seek bar.
 */
final class DockIconSizeConfirmListener implements View.OnClickListener {
    final DockPreFragment fragment;
    final Activity activity;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    DockIconSizeConfirmListener(DockPreFragment fragment, Activity activity, SeekBar seekBar, DialogBuilder dialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Progress is offset by 50, the same offset DockIconSizeSeekBarListener displays: progress
        // 30 gives 80%, stored as 0.8.
        int percent = seekBar.getProgress() + 50;
        PreferenceUtils.setDockIconSize(activity, percent / 100.0F);
        fragment.iconSizePref.setSummary(percent + "%");
        dialog.dismiss();
    }
}
