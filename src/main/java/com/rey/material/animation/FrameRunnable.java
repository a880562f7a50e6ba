package com.rey.material.animation;

/**
 * Posted on the main looper: runs one frame of its animator.
 */
final class FrameRunnable implements Runnable {
    final InterpolatedAnimator animator;

    FrameRunnable(InterpolatedAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void run() {
        InterpolatedAnimator.onFrame(animator);
    }
}
