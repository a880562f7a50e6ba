package com.s9.launcher;

import android.os.Handler;

/** Runs a PendingAction once after a delay unless it is cancelled or reset first. */
public class DelayTimer implements Runnable {
    private final Handler mHandler = new Handler();
    private PendingAction mAction;
    private boolean mPending;

    public final void setOnAlarmListener(PendingAction action) {
        mAction = action;
    }

    public final void setAlarm(long millis) {
        cancelAlarm();
        mPending = true;
        mHandler.postDelayed(this, millis);
    }

    public final void cancelAlarm() {
        mHandler.removeCallbacks(this);
        mPending = false;
    }

    /** The same timer for a drag that waits over a target. */
    public final void setListener(final TargetListener listener) {
        setOnAlarmListener(new PendingAction() {
            @Override
            public void run() {
                listener.onTargetReached();
            }
        });
    }

    public final void schedule(long millis) {
        setAlarm(millis);
    }

    public final void cancel() {
        cancelAlarm();
    }

    public final boolean alarmPending() {
        return mPending;
    }

    @Override
    public void run() {
        mPending = false;
        if (mAction != null) {
            mAction.run();
        }
    }
}
