/*
 * Confirm handler of the folder text size dialog. It stores the seek bar progress as a fraction
 * and writes it as a percentage into the text size preference's summary. It then dismisses the
 * dialog.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the folder text size picked on the seek bar.
 */
final class FolderTextSizeConfirmListener implements View.OnClickListener {
    final FolderPreFragment fragment;
    final Activity activity;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    FolderTextSizeConfirmListener(FolderPreFragment fragment, Activity activity, SeekBar seekBar, DialogBuilder dialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // No offset is applied: progress 110 is stored as 1.1 and shown as 110%.
        PreferenceUtils.setFolderTextSize(activity, seekBar.getProgress() / 100.0F);
        fragment.textSizePref.setSummary(seekBar.getProgress() + "%");
        dialog.dismiss();
    }
}
