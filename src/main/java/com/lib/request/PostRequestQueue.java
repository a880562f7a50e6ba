package com.lib.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs POST requests one after another on their own thread, apart from the GET queue.
 */
final class PostRequestQueue {
    private static final ExecutorService queue = Executors.newSingleThreadExecutor();

    private PostRequestQueue() {
    }

    static void execute(RequestTask task) {
        queue.execute(task);
    }
}
