/*
 * Finishes the owning dialog activity whenever a broadcast this receiver is registered for
 * arrives.
 */
package com.s9.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActivityCloseReceiver extends BroadcastReceiver {
    final ClearAdDialogActivity activity;

    private ActivityCloseReceiver(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    ActivityCloseReceiver(ClearAdDialogActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        paramIntent.getAction();
        // The isFinishing check keeps a repeated broadcast from calling finish a second time on an
        // activity that is already closing.
        if (!this.activity.isFinishing())
            this.activity.finish();
    }
}
