package com.s9.launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;

/**
 * Runs queued runnables on the main thread one message at a time, so other main-thread work can
 * run between them. cancel() drops what hasn't run yet.
 */
public class DeferredHandler {
    private final LinkedList<Runnable> mQueue = new LinkedList<>();
    private final Impl mHandler = new Impl();

    private final class Impl extends Handler {
        Impl() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Runnable r;
            synchronized (mQueue) {
                if (mQueue.size() == 0) {
                    return;
                }
                r = mQueue.removeFirst();
            }
            r.run();
            synchronized (mQueue) {
                scheduleNextLocked();
            }
        }
    }

    public void post(Runnable runnable) {
        synchronized (mQueue) {
            mQueue.add(runnable);
            if (mQueue.size() == 1) {
                scheduleNextLocked();
            }
        }
    }

    /**
     * Runs the runnable after the work already queued, each in its own main-thread message, so
     * the screen can draw in between.
     */
    public void postIdle(final Runnable runnable, int type) {
        post(runnable);
    }

    public void cancel() {
        synchronized (mQueue) {
            mQueue.clear();
        }
    }

    private void scheduleNextLocked() {
        if (mQueue.size() > 0) {
            mHandler.sendEmptyMessage(1);
        }
    }
}
