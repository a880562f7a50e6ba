/*
 * Pauses and resumes a clock widget's time updates as the screen turns off and on. Screen-off
 * unregisters the time receiver, while screen-on redraws at once and registers the receiver again.
 * Any other action is ignored.
 */
package com.s9.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
    final ClockWidget clockWidget;

    ScreenStateReceiver(ClockWidget clockWidget) {
        this.clockWidget = clockWidget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // ClockWidget registers this receiver only for the screen-on and screen-off actions, so
        // the action is expected to be one of those two.
        String str = intent.getAction();
        if (str.equals("android.intent.action.SCREEN_ON")) {
            // Resumes only if the widget's window is visible, so a hidden
            // widget stays idle after the screen turns on.
            if (this.clockWidget.getWindowVisibility() == View.VISIBLE) {
                if ((this.clockWidget.clockUpdater != null) && (this.clockWidget.handler != null)) {
                    this.clockWidget.handler.post(this.clockWidget.clockUpdater);
                }
                this.clockWidget.registerTimeReceiver();
            }
        } else if (str.equals("android.intent.action.SCREEN_OFF")) {
            this.clockWidget.unregisterTimeReceiver();
        }


    }
}
