/*
 * Refreshes the launcher's status bar in a way that depends on the platform version.
 */
package com.s9.launcher;

import android.os.Build;

import com.s9.launcher.util.GestureStringUtils;

final class ApiCompatRunnable implements Runnable {
    public void run() {
        // From Jelly Bean up, one launcher call is enough. Older versions set the status bar state
        // through GestureStringUtils and, only when legacyIconMode is on, also refresh its
        // visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.launcher.refreshStatusBar();
        } else {
            GestureStringUtils.setStatusBarState(this.launcher, true);
            if (this.launcher.legacyIconMode) {
                this.launcher.refreshStatusBarVisibility(true);
            }
        }
    }

    ApiCompatRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    final Launcher launcher;

}
