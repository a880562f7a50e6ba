package com.s9.customwidget.toolbox.battery;

/**
 * Counts the progress text up while the monitor loads, one percent every 50 ms, holding at 99%
 * until loading is over.
 */
final class RefreshRunnable implements Runnable {
    final CPUMonitorActivity activity;

    RefreshRunnable(CPUMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.refreshing) {
            return;
        }
        if (activity.tick < 99) {
            activity.tick++;
        }
        activity.progressText.setText(activity.tick + "%");
        activity.progressText.postDelayed(this, 50);
    }
}
