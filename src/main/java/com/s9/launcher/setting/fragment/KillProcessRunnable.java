package com.s9.launcher.setting.fragment;

/**
 * The type Kill process runnable.
 */
final class KillProcessRunnable implements Runnable {

    /**
     * The Parent.
     */
    final RestoreConfirmClickListener parent;

    KillProcessRunnable(RestoreConfirmClickListener restoreConfirmClickListener) {
        this.parent = restoreConfirmClickListener;
    }

    /**
     * Posted on the click thread's handler, so it runs one second after a successful restore.
     */
    @Override
    public final void run() {
        android.os.Process.myPid();
    }
}
