package com.s9.launcher;

/**
 * Queued on the worker thread by findVacantSlot: once it runs, every write queued before it has
 * run, and it wakes the waiting caller.
 */
final class FlushWorkerTask implements Runnable {
    final LauncherModel model;

    FlushWorkerTask(LauncherModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        synchronized (this) {
            notifyAll();
            LauncherModel.clearFlushingWorkerThread(this.model);
        }
    }
}
