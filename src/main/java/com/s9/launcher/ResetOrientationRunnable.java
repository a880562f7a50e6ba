/*
 * Clears the launcher's orientation request by setting it to unspecified, which leaves the
 * orientation to the system again.
 */
package com.s9.launcher;

import android.content.pm.ActivityInfo;

final class ResetOrientationRunnable implements Runnable {
    public void run() {
        launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    ResetOrientationRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    final Launcher launcher;

}
