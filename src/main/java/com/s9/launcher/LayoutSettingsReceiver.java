package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A desktop or dock setting that shapes the layout was saved (grid, infinite scrolling, dock icon
 * count, dock background): the launcher lays out again (UpdateLayoutRunnable) once it shows
 * again, only once for several changes made while settings were open.
 */
final class LayoutSettingsReceiver extends BroadcastReceiver {
    static final String ACTION = "com.s9.launcher.broadcast.refresh_layout";

    private final UpdateLayoutRunnable update;

    LayoutSettingsReceiver(Launcher l) {
        update = new UpdateLayoutRunnable(l);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!update.launcher.waitUntilResume(update)) {
            update.run();
        }
    }
}
