/*
 * Handles a new dock background color from a preference. When the value differs from the stored
 * color, it updates the activity's bgColor, the color swatch and the dock preview.
 */
package com.s9.launcher.setting;

import android.preference.Preference;

import com.s9.launcher.setting.preferences.PreferenceUtils;

final class DockBgColorListener implements Preference.OnPreferenceChangeListener {
	final DockBgSettingActivity activity;

	DockBgColorListener(final DockBgSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
		// newValue must be an Integer. The method returns true in both cases, so the preference
		// keeps the new value.
		if (PreferenceUtils.getDockBackgroundColor(activity) != (Integer) newValue) {
			activity.bgColor = (Integer) newValue;
			activity.bgColorPreview.setImageDrawable(new com.android.colorpicker.ui.ColorSwatchDrawable(activity.getResources(), (Integer) newValue));
			activity.dockPreview.setBgColor(activity.bgColor);
		}
		return true;
	}
}
