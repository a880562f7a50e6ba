package com.s9.launcher;

/** Told when a drag has stayed over a target (a page edge or the dock) long enough. */
public interface TargetListener {
    void onTargetReached();
}
