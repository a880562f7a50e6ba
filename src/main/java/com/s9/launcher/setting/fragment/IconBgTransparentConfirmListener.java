/*
 * Confirm button of the transparency dialog: stores the seek bar value, updates the preference
 * summary, then closes the dialog.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the icon background opacity; the bar is inverted, so the stored value is 255 - progress.
 */
final class IconBgTransparentConfirmListener implements View.OnClickListener {
    final DrawerPreFragment fragment;
    final Activity activity;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    IconBgTransparentConfirmListener(DrawerPreFragment fragment, Activity activity, SeekBar seekBar, DialogBuilder dialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // For example, progress 200 stores 55.
        PreferenceUtils.setIconBgTransparent(activity, 255 - seekBar.getProgress());
        // The summary shows progress, not the stored value, as a whole percent of 255 with integer
        // division: progress 200 gives 20000 / 255 = 78%.
        fragment.iconBgTransparentPref.setSummary(seekBar.getProgress() * 100 / 255 + "%");
        dialog.dismiss();
    }
}
