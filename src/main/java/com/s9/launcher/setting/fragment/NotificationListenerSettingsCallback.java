/*
 * The dialog's positive button opens the system screen for notification listener access. NEW_TASK
 * is added to the intent, and the activity is started through the owning fragment.
 */
package com.s9.launcher.setting.fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;

/**
 * The type Notification listener settings callback.
 */
final class NotificationListenerSettingsCallback extends MaterialDialog.ButtonCallback {

    /**
     * The Fragment.
     */
    final NotificationPreFragment fragment;

    NotificationListenerSettingsCallback(NotificationPreFragment npfIn) {
        this.fragment = npfIn;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.fragment.startActivity(intent);
    }
}
