/*
 * Forwards every content change to Launcher.onDesktopSettingsChanged. The Handler made in the
 * constructor ties delivery to the looper of the thread that created the observer.
 */
package com.s9.launcher;

import android.database.ContentObserver;
import android.os.Handler;

final class LauncherContentObserver extends ContentObserver {
    public LauncherContentObserver(Launcher l) {
        super(new Handler());
        launcher = l;
    }

    public final void onChange(boolean selfChanged) {
        launcher.onDesktopSettingsChanged();
    }

    final Launcher launcher;
}
