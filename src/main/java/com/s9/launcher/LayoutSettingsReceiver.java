package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A desktop or dock setting that shapes the layout was saved (grid, infinite scrolling, dock icon
 * count, dock background): the launcher applies it once it shows again, only once for several
 * changes made while settings were open.
 */
final class LayoutSettingsReceiver extends BroadcastReceiver implements Runnable {
    static final String ACTION = "com.s9.launcher.broadcast.refresh_layout";

    final Launcher launcher;
    private boolean pending;

    LayoutSettingsReceiver(Launcher l) {
        launcher = l;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!pending) {
            pending = true;
            if (!launcher.waitUntilResume(this)) {
                run();
            }
        }
    }

    @Override
    public final void run() {
        pending = false;
        launcher.applyLayoutSettings();
    }
}
