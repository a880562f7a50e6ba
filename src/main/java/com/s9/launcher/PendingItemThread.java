/*
 * Runs Launcher.findDrawablesForIgnoredPackages for one PendingItem on a named thread. Callers
 * must use start(), not run(), to keep the work off their own thread.
 */
package com.s9.launcher;

final class PendingItemThread extends Thread {

    public final void run() {
        launcher.findDrawablesForIgnoredPackages(pending);
    }

    PendingItemThread(Launcher l, String threadName, PendingItem p) {
        super(threadName);
        launcher = l;
        pending = p;
    }

    final PendingItem pending;
    final Launcher launcher;
}
