/*
 * Keeps a text label in step with the seek bar, showing the current progress followed by a percent
 * sign on every change, whether from touch or not. The start and stop tracking callbacks do
 * nothing.
 */
package com.s9.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The type Seek bar progress listener.
 */
final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * The Fragment.
     */
    final ThemePreFragment fragment;
    /**
     * The Value text.
     */
    final TextView         valueText;

    SeekBarProgressListener(ThemePreFragment tpfIn, TextView textView) {
        this.fragment = tpfIn;
        this.valueText = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // For example, a progress of 120 shows as "120%".
        this.valueText.setText("" + progress + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
