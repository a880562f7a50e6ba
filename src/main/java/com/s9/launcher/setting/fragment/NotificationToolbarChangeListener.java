/*
 * Starts the notification toolbar service in the app's own package whenever the toolbar switch
 * really changes. It passes operation 100 when the switch is turned on and 101 when it is turned
 * off.
 */
package com.s9.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

/**
 * The type Notification toolbar change listener.
 */
final class NotificationToolbarChangeListener implements Preference.OnPreferenceChangeListener {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;

    NotificationToolbarChangeListener(MorePreFragment mpfIn) {
        this.fragment = mpfIn;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is a Boolean. When it equals the switch's current state, no service call is
        // made, so a repeated value sends nothing.
        if (!newValue.equals(this.fragment.toolbarPref.isChecked())) {
            if (((Boolean) newValue).booleanValue()) {
                this.fragment.getActivity().startService(new Intent("com.s9.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage("com.experience.galaxylauncher.s9edge.s9plus").putExtra("extra_tools_notify_operation", 100));
            } else {
                this.fragment.getActivity().startService(new Intent("com.s9.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage("com.experience.galaxylauncher.s9edge.s9plus").putExtra("extra_tools_notify_operation", 101));
            }
        }
        // Returning true lets the switch store its new value.
        return true;
    }
}
