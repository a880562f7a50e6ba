package com.lib.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs GET requests one after another on their own thread.
 */
final class GetRequestQueue {
    private static final ExecutorService queue = Executors.newSingleThreadExecutor();

    private GetRequestQueue() {
    }

    static void execute(RequestTask task) {
        queue.execute(task);
    }
}
