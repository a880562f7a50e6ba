/*
 * When run, calls setFlag(true) on the FlagTarget it was given.
 */
package com.s9.launcher;

final class ClearFlagRunnable implements Runnable {
    final FlagTarget target;

    ClearFlagRunnable(FlagTarget target) {
        this.target = target;
    }

    public final void run() {
        this.target.setFlag(true);
    }
}
