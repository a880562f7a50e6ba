/*
 * Broadcast receiver that, for any intent, posts the owning ClockView's refreshRunnable to its
 * handler instead of refreshing inside onReceive.
 */
package com.s9.customwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
    final ClockView owner;

    RefreshReceiver(ClockView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.handler.post(owner.refreshRunnable);
    }
}
