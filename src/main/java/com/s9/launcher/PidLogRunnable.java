/*
 * When run, queries the current process id through Process.myPid; the value is not stored.
 */
package com.s9.launcher;

final class PidLogRunnable implements Runnable {
    final IconEditor owner;

    PidLogRunnable(IconEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        android.os.Process.myPid();
    }
}
