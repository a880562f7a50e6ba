/*
 * Confirm handler of the folder icon scale dialog. It turns the seek bar position into a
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
 * Saves the folder icon scale picked on the seek bar.
 */
final class FolderIconScaleConfirmListener implements View.OnClickListener {
    final FolderPreFragment fragment;
    final Activity activity;
    final SeekBar seekBar;
    final Preference preference;
    final DialogBuilder dialog;

    FolderIconScaleConfirmListener(FolderPreFragment fragment, Activity activity, SeekBar seekBar, Preference preference, DialogBuilder dialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.seekBar = seekBar;
        this.preference = preference;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Offset by 50, matching FolderIconScaleSeekListener: progress 50 means 100%, stored as
        // 1.0.
        int percent = seekBar.getProgress() + 50;
        PreferenceUtils.setFolderIconScale(activity, percent / 100.0F);
        preference.setSummary(percent + "%");
        dialog.dismiss();
    }
}
