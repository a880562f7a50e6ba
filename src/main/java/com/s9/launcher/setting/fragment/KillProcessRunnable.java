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
     * Posted on the click thread's handler, so it runs one second after a successful restore: the
     * launcher starts again in a new process, which loads the restored desktop.
     */
    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
