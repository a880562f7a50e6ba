/*
 * Draw listener that increments FrameSyncAnimatorListener's shared static frameCount each time its
 * view tree draws.
 */
package com.s9.launcher;

import android.view.ViewTreeObserver;

final class FrameCounterDrawListener implements ViewTreeObserver.OnDrawListener {
    private long startTime;

    FrameCounterDrawListener() {
        this.startTime = System.currentTimeMillis();
    }

    public final void onDraw() {
        FrameSyncAnimatorListener.frameCount++;
    }
}
