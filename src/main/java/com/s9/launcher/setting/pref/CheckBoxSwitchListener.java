package com.s9.launcher.setting.pref;

import com.rey.material.widget.Switch;

/**
 * Special listener to callback into the preference when its switch is changed.
 */
final class CheckBoxSwitchListener implements Switch.OnCheckedChangeListener {
    final CheckBoxPreference preference;

    CheckBoxSwitchListener(CheckBoxPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onCheckedChanged(Switch sw, boolean isChecked) {
        // Check if we should proceed with the change
        boolean newValue = !preference.isChecked();
        // During a click, onClick has already run the change listener, so it is skipped here.
        if (preference.clickInProgress || preference.callChangeListener(newValue)) {
            preference.setChecked(isChecked);
        } else if (isChecked != preference.isChecked()) {
            // Reverted with the listener off, so the rejecting change listener is not run again.
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(preference.isChecked());
            sw.setOnCheckedChangeListener(this);
        }
        if (sw != preference.switchView) {
            preference.switchView = sw;
        }
        // Cleared after every callback so only the first switch change after a click bypasses the
        // change listener.
        preference.clickInProgress = false;
    }
}
