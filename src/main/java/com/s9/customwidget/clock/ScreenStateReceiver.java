/*
 * Starts and stops the clock's ticking with the screen. On SCREEN_ON, and only while the view's
 * window is visible, it posts a refresh when the runnable and handler exist and then calls
 * startTicking. On SCREEN_OFF it calls stopTicking, and other actions do nothing.
 */
package com.s9.customwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
    final ClockView owner;

    ScreenStateReceiver(ClockView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.SCREEN_ON")) {
            if (owner.getWindowVisibility() == View.VISIBLE) {
                if (owner.refreshRunnable != null && owner.handler != null) {
                    owner.handler.post(owner.refreshRunnable);
                }
                owner.startTicking();
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            owner.stopTicking();
        }
    }
}
