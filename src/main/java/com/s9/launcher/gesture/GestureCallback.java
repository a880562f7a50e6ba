package com.s9.launcher.gesture;

/** Told about a fling the GestureController recognised: 1 left, 2 right, 3 up, 4 down. */
public interface GestureCallback {
    void OnFling(int direction);
}
