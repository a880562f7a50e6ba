package com.s9.launcher;

/** What a DelayTimer runs once its delay has passed. */
public interface PendingAction {
    void run();
}
