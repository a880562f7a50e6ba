package com.s9.customwidget.toolbox.battery;

/**
 * Fills the clipped progress image to match the progress text while the monitor loads.
 */
final class ProgressRunnable implements Runnable {
    final CPUMonitorActivity activity;

    ProgressRunnable(CPUMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.refreshing) {
            return;
        }
        // ClipDrawable levels run from 0 to 10000.
        activity.progressDrawable.setLevel(activity.tick * 100);
        activity.progressImage.postDelayed(this, 50);
    }
}
