/*
 * Runs FlashlightWidget.toggleFlash on this handler's looper whenever a message with code 1001
 * arrives, which the widget's flash button queues.
 */
package com.welrovan.sidebar.widget;

import android.os.Handler;
import android.os.Message;

final class FlashHandler extends Handler {
    final FlashlightWidget widget;

    FlashHandler(FlashlightWidget contents) {
        this.widget = contents;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1001) {
            this.widget.toggleFlash();
        }
        super.handleMessage(msg);
    }
}
