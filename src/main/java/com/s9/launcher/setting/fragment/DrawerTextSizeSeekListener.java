/*
 * Live readout for the drawer text size seek bar. Every progress change writes the raw progress as
 * a percentage into the text view, the same figure DrawerTextSizeConfirmListener saves.
 */
package com.s9.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the drawer text size of the seek bar; progress is the percentage.
 */
final class DrawerTextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DrawerPreFragment fragment;
    final TextView valueText;

    DrawerTextSizeSeekListener(DrawerPreFragment fragment, TextView valueText) {
        this.fragment = fragment;
        this.valueText = valueText;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // No 50 offset here, so progress 0 shows 0% and progress 120 shows 120%.
        valueText.setText(progress + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
