package com.s9.launcher;

/**
 * A step of loading one widget page: run in the background, or after the load on the UI thread.
 */
interface PageLoadCallback {
    void run(PageLoadTask loadTask, PageBindRequest request);
}
