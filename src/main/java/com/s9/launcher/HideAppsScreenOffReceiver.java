package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the hidden-apps screen when the screen turns off, so it is not left open behind the lock.
 */
final class HideAppsScreenOffReceiver extends BroadcastReceiver {
    final HideAppsShowActivity activity;

    HideAppsScreenOffReceiver(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
