package com.s9.launcher;

/**
 * Notified once an operation the launcher started has finished (e.g. the swipe into search).
 */
interface Callback {
    void onFinished();
}
