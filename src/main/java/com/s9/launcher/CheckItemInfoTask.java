package com.s9.launcher;

/**
 * Checks on the worker thread that the item still matches the model's copy of it.
 */
final class CheckItemInfoTask implements Runnable {
    final long itemId;
    final ItemInfo item;
    final StackTraceElement[] stackTrace = new Throwable().getStackTrace();

    CheckItemInfoTask(long itemId, ItemInfo item) {
        this.itemId = itemId;
        this.item = item;
    }

    @Override
    public void run() {
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.checkItemInfoLocked(this.itemId, this.item, this.stackTrace);
        }
    }
}
