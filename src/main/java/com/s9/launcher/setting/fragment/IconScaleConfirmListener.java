/*
 * Confirm button of the icon scale dialog, built by either the desktop or the theme screen; the
 * constructor used decides where the scale is saved and which preference gets the summary.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the icon scale picked on the seek bar (progress 0 is 50%): the desktop screen keeps its
 * own scale, the theme screen the scale of all icons.
 */
final class IconScaleConfirmListener implements View.OnClickListener {
    /**
     * Kept as the base type; onClick checks its runtime class to choose the store.
     */
    final BaseSettingsListFragment fragment;
    /**
     * onClick skips the summary when this is null.
     */
    final Preference preference;
    final Activity activity;
    final SeekBar seekBar;
    final DialogBuilder dialog;

    IconScaleConfirmListener(DesktopPreFragment fragment, Preference preference, Activity activity, SeekBar seekBar,
            DialogBuilder dialog) {
        this.fragment = fragment;
        this.preference = preference;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    IconScaleConfirmListener(ThemePreFragment fragment, Activity activity, SeekBar seekBar, DialogBuilder dialog) {
        this.fragment = fragment;
        this.preference = fragment.iconScalePref;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Example: progress 75 gives 125, saved as 1.25F and shown as 125%.
        int percent = seekBar.getProgress() + 50;
        // Any fragment other than the desktop screen, here the theme screen, writes the all-icons
        // scale.
        if (fragment instanceof DesktopPreFragment) {
            PreferenceUtils.setDesktopIconScale(activity, percent / 100.0F);
        } else {
            PreferenceUtils.setIconScale(activity, percent / 100.0F);
        }
        if (preference != null) {
            preference.setSummary(percent + "%");
        }
        dialog.dismiss();
    }
}
