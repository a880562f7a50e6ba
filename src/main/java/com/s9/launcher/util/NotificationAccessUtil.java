package com.s9.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Whether the user let this app read notifications (needed for the unread counts of other apps).
 */
public final class NotificationAccessUtil {

    private NotificationAccessUtil() {
    }

    /**
     * True when a notification listener of this package is among the enabled listeners.
     */
    public static boolean isNotificationAccessEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(listeners)) {
            return false;
        }
        for (String flat : listeners.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(flat);
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasNotificationAccess(Context context) {
        return isNotificationAccessEnabled(context);
    }
}
