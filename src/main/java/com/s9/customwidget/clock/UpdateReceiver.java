/*
 * Broadcast receiver that calls refresh on the owning ClockView directly, for every intent it
 * receives, whatever the action.
 */
package com.s9.customwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateReceiver extends BroadcastReceiver {
    final ClockView owner;

    UpdateReceiver(ClockView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.refresh();
    }
}
