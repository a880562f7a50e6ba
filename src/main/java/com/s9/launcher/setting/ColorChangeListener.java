/*
 * Applies a colour picked in a preference to SearchStyleActivity: it stores the colour in color,
 * shows it as a swatch in bgColorPreview and redraws the preview. Returning true lets the
 * preference keep the value.
 */
package com.s9.launcher.setting;

import android.preference.Preference;

final class ColorChangeListener implements Preference.OnPreferenceChangeListener {
    final SearchStyleActivity activity;

    ColorChangeListener(SearchStyleActivity searchStyleActivity) {
        this.activity = searchStyleActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        this.activity.color = ((Integer) obj).intValue();
        this.activity.bgColorPreview.setImageDrawable(new com.android.colorpicker.ui.ColorSwatchDrawable(this.activity.getResources(), this.activity.color));
        this.activity.refreshPreview();
        return true;
    }
}
