/*
 * Gates the more-apps screen on notification access. Without access, the fragment's apps-count
 * dialog is shown instead; with access, MoreAppsCountActivity is started.
 */
package com.s9.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.s9.launcher.setting.MoreAppsCountActivity;
import com.s9.launcher.util.NotificationAccessUtil;

/**
 * The type Notification more apps preference listener.
 */
final class NotificationMoreAppsPreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final NotificationPreFragment fragment;

    NotificationMoreAppsPreferenceListener(NotificationPreFragment npfIn) {
        this.fragment = npfIn;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (!NotificationAccessUtil.hasNotificationAccess(this.fragment.getActivity())) {
            NotificationPreFragment notificationPreFragment = this.fragment;
            notificationPreFragment.getActivity();
            notificationPreFragment.showAppsCountDialog();
        } else {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), MoreAppsCountActivity.class));
        }
        // Unlike the other click listeners here, this one returns true, marking the click as
        // handled. It also reports nothing to SettingsActivity.
        return true;
    }
}
