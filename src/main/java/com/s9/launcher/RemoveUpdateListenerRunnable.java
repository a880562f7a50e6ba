/*
 * Detaches a FrameSyncAnimatorListener from its ValueAnimator when run. FrameSyncAnimatorListener
 * posts it once two or more frames have been drawn; after that the animator is no longer held
 * back.
 */
package com.s9.launcher;

import android.animation.ValueAnimator;

final class RemoveUpdateListenerRunnable implements Runnable {
    final FrameSyncAnimatorListener listener;
    final ValueAnimator animator;

    RemoveUpdateListenerRunnable(FrameSyncAnimatorListener listener, ValueAnimator animator) {
        this.listener = listener;
        this.animator = animator;
    }

    public final void run() {
        this.animator.removeUpdateListener(this.listener);
    }
}
