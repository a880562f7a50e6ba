package com.s9.sidebar.controller;

import android.content.Intent;

import com.s9.launcher.LauncherService;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.notificationtoolbar.NotificationToolbarMoreActivity;

/**
 * Keeps the notification toolbar in step with its setting: the first refresh of a new service
 * brings back a toolbar that is switched on, and a later change of the setting is announced to the
 * settings screen.
 */
public final class SidebarController {
    private final LauncherService service;
    private Boolean lastEnabled;

    public SidebarController(LauncherService service) {
        this.service = service;
    }

    public void refresh(LauncherService launcherService) {
        boolean enabled = PreferenceUtils.isNotificationToolbarEnabled(launcherService);
        if (lastEnabled == null) {
            if (enabled) {
                launcherService.startService(new Intent("com.s9.launcher.ACTION_NOTIFICATION_TOOLBAR")
                        .setPackage(launcherService.getPackageName())
                        .putExtra("extra_tools_notify_operation", 100));
            }
        } else if (lastEnabled != enabled) {
            launcherService.sendBroadcast(new Intent(NotificationToolbarMoreActivity.ACTION_NOTIFICATION_TOOLBAR_CHANGED));
        }
        lastEnabled = enabled;
    }
}
