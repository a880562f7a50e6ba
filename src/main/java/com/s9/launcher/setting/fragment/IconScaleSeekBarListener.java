/*
 * Live label for the icon scale dialog's seek bar; the constructor accepts any settings list
 * fragment, which is only stored, and nothing is saved here.
 */
package com.s9.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the icon scale of the seek bar; progress 0 is 50%.
 */
final class IconScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BaseSettingsListFragment fragment;
    final TextView valueText;

    IconScaleSeekBarListener(BaseSettingsListFragment fragment, TextView valueText) {
        this.fragment = fragment;
        this.valueText = valueText;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The same +50 offset as the confirm listener, so progress 30 shows 80% here and saves
        // 0.8F there.
        valueText.setText((progress + 50) + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
