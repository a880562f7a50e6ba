package com.s9.launcher.setting.fragment;

import android.content.Intent;

/**
 * The type Notification listener settings callback.
 */
final class NotificationListenerSettingsCallback extends com.afollestad.materialdialogs.n {

    /**
     * The Fragment.
     */
    final NotificationPreFragment fragment;

    NotificationListenerSettingsCallback(NotificationPreFragment npfIn) {
        this.fragment = npfIn;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.h dialog) {
        super.a(dialog);
        // Opens the system notification listener settings, started from the fragment, so access
        // can be granted there.
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(268435456);
        this.fragment.startActivity(intent);
    }
}
