/*
 * No-op Handler that gives CheckUpdateActivity's ResultReceiver a looper to deliver results on.
 */
package com.s9.launcher.update;

import android.os.Handler;
import android.os.Message;

final class EmptyMessageHandler extends Handler {

    @Override
    public final void handleMessage(Message message) {
        // EMPTY
    }
}
