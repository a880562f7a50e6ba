/*
 * Confirm handler of the drawer icon scale dialog. It converts the seek bar position to a
 * percentage, stores it as a scale fraction and writes the percentage into the summary of the
 * preference it was built with. It then dismisses the dialog.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the drawer icon scale picked on the seek bar.
 */
final class DrawerIconScaleConfirmListener implements View.OnClickListener {
    final DrawerPreFragment fragment;
    final Preference preference;
    final Activity activity;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    DrawerIconScaleConfirmListener(DrawerPreFragment fragment, Preference preference, Activity activity, SeekBar seekBar, DialogBuilder dialog) {
        this.fragment = fragment;
        this.preference = preference;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Offset by 50, matching DrawerIconScaleSeekListener: progress 70 means 120%, stored as
        // 1.2.
        int percent = seekBar.getProgress() + 50;
        PreferenceUtils.setDrawerIconScale(activity, percent / 100.0F);
        preference.setSummary(percent + "%");
        dialog.dismiss();
    }
}
