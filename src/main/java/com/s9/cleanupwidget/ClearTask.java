/*
 * Runnable that kills other apps' background processes through MemoryUtils. ProcessClearReceiver
 * runs it on its own thread.
 */
package com.s9.cleanupwidget;

import android.content.Context;

final class ClearTask implements Runnable {
    final Context context;
    final ProcessClearReceiver receiver;

    ClearTask(final ProcessClearReceiver receiver, final Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        MemoryUtils.killBackgroundApps(this.context);
    }
}
