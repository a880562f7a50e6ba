/*
 * For each time broadcast it receives, posts the clock widget's updater to the widget's handler so
 * that the digits and the date are redrawn.
 */
package com.s9.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockTickReceiver extends BroadcastReceiver {
    final ClockWidget clockWidget;

    ClockTickReceiver(ClockWidget clockWidget) {
        this.clockWidget = clockWidget;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        clockWidget.handler.post(clockWidget.clockUpdater);
    }
}
