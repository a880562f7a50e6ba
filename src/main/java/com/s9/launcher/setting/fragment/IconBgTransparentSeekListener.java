/*
 * Live label for the transparency dialog's seek bar; it only writes text, and saving is left to
 * the confirm listener.
 */
package com.s9.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the icon background opacity of the seek bar as a percentage of 255.
 */
final class IconBgTransparentSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DrawerPreFragment fragment;
    final TextView valueText;

    IconBgTransparentSeekListener(DrawerPreFragment fragment, TextView valueText) {
        this.fragment = fragment;
        this.valueText = valueText;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division truncates: progress 128 gives 12800 / 255 = 50%, the same figure the
        // confirm button writes into the summary.
        valueText.setText((progress * 100 / 255) + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
