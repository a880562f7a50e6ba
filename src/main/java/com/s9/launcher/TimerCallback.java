package com.s9.launcher;

/**
 * What a folder's DelayTimer runs when its alarm goes off.
 */
abstract class TimerCallback implements PendingAction {
    abstract void onAlarm();

    @Override
    public final void run() {
        onAlarm();
    }
}
