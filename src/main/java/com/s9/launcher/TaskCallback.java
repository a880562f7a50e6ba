package com.s9.launcher;

/** Told when a background page load of the edit-mode panel has finished. */
interface TaskCallback {
    void onTask(LoadTask task, AsyncTaskPageData request);
}
