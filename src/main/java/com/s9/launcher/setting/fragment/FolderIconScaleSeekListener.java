/*
 * Live readout for the folder icon scale seek bar. Every progress change writes the offset
 * percentage into the text view, matching what FolderIconScaleConfirmListener saves.
 */
package com.s9.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the folder icon scale of the seek bar; progress 0 is 50%.
 */
final class FolderIconScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FolderPreFragment fragment;
    final TextView valueText;

    FolderIconScaleSeekListener(FolderPreFragment fragment, TextView valueText) {
        this.fragment = fragment;
        this.valueText = valueText;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 40 shows 90%. fromUser is not checked, so programmatic changes update the text
        // too.
        valueText.setText((progress + 50) + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
