package com.s9.launcher;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * The notification listener that the badge settings ask access for (NotificationAccessUtil looks
 * for one of this package): a notification posted or removed, such as a missed call or a message,
 * tells the launcher to count its badges again.
 */
public class UnreadNotificationListener extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        sendBroadcast(new Intent(UnreadCountReceiver.ACTION_UPDATE_UNREAD));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        sendBroadcast(new Intent(UnreadCountReceiver.ACTION_UPDATE_UNREAD));
    }
}
