/*
 * Confirm button of the text-size dialog. It saves the seek bar's progress as a text scale,
 * updates the text-size summary to the same percentage and closes the dialog.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * The type Seek bar confirm listener.
 */
final class SeekBarConfirmListener implements View.OnClickListener {

    /**
     * The Fragment.
     */
    final ThemePreFragment fragment;
    /**
     * The Activity.
     */
    final Activity         activity;
    /**
     * The Seek bar.
     */
    final SeekBar          seekBar;
    /**
     * The Dialog.
     */
    final DialogBuilder    dialog;

    SeekBarConfirmListener(ThemePreFragment tpfIn, Activity activityIn, SeekBar bar, DialogBuilder dlgIn) {
        this.fragment = tpfIn;
        this.activity = activityIn;
        this.seekBar = bar;
        this.dialog = dlgIn;
    }

    @Override
    public final void onClick(View v) {
        // Progress is a percentage divided by 100.0; for example, 85 is stored as 0.85.
        PreferenceUtils.setThemeAllTextSize(this.activity, (float) (this.seekBar.getProgress() / 100.0));
        // The summary shows the raw progress, "85%" in that case, so it needs no conversion back.
        this.fragment.textSizePref.setSummary("" + this.seekBar.getProgress() + "%");
        this.dialog.dismiss();
    }
}
