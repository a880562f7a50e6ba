package com.example.search.utils;

import android.os.AsyncTask;

/**
 * Runs short background work (toggles, uploads) on the shared background thread pool.
 */
public final class BackgroundRunner {
    private BackgroundRunner() {
    }

    public static void execute(Runnable task) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }
}
