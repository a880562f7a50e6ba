/*
 * Stops a ValueAnimator from running ahead of real drawing. A process-wide frameCount is bumped by
 * the draw listener that startFrameTracking installs. Each instance records the count and time at
 * its first update. It rewinds the animator while fewer than two new frames have been seen and a
 * time window is still open. Once two or more frames are counted, it posts a
 * RemoveUpdateListenerRunnable to detach itself. The static drawEnabled switch turns this holding
 * on or off for all instances at once.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

public final class FrameSyncAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private static final int animationDuration;
    private static ViewTreeObserver.OnDrawListener frameListener;
    private static boolean drawEnabled;
    static long frameCount;
    private boolean updating;
    private boolean skipped;
    private View view;
    private long startTime;
    private long startFrame;

    static {
        int i;
        if (Build.VERSION.SDK_INT >= 16) {
            i = 1000;
        } else {
            i = 100;
        }
        animationDuration = i;
    }

    public FrameSyncAnimatorListener(ValueAnimator animator, View view) {
        this.startTime = -1;
        this.view = view;
        animator.addUpdateListener(this);
    }

    public FrameSyncAnimatorListener(ViewPropertyAnimator animator, View view) {
        this.startTime = -1;
        this.view = view;
        animator.setListener(this);
    }

    /**
     * Removes the previously installed listener from this view's observer before adding a fresh
     * one. Below API 16 there is no OnDrawListener, so the counter is bumped once here instead.
     */
    public static void startFrameTracking(View view) {
        if (Build.VERSION.SDK_INT >= 16) {
            if (frameListener != null) {
                view.getViewTreeObserver().removeOnDrawListener(frameListener);
            }
            frameListener = new FrameCounterDrawListener();
            view.getViewTreeObserver().addOnDrawListener(frameListener);
        } else {
            frameCount++;
        }
        // Starting tracking also turns holding on for every instance.
        drawEnabled = true;
    }

    public static void setFrameSyncEnabled(boolean enabled) {
        drawEnabled = enabled;
    }

    /**
     * Reached through the ViewPropertyAnimator constructor. The animation passed here is cast to
     * ValueAnimator, registered as an update source and given an immediate first update.
     */
    public final void onAnimationStart(Animator animation) {
        ValueAnimator valueAnimator = (ValueAnimator) animation;
        valueAnimator.addUpdateListener(this);
        onAnimationUpdate(valueAnimator);
    }

    // Holds the animation back until frames have actually been drawn since it started.
    public final void onAnimationUpdate(ValueAnimator va) {
        long currentTimeMillis = System.currentTimeMillis();
        // A startTime of -1 marks the first update; the frame count and the time seen then become
        // the baseline.
        if (this.startTime == -1) {
            this.startFrame = frameCount;
            this.startTime = currentTimeMillis;
        }
        // updating guards against re-entry, because setCurrentPlayTime fires update callbacks of
        // its own. Once the play time reaches the duration, nothing more is done.
        if (!this.updating && drawEnabled && va.getCurrentPlayTime() < va.getDuration()) {
            this.updating = true;
            long skippedFrames = frameCount - this.startFrame;
            // No new frame yet and still inside the window: the whole tree is invalidated and play
            // time is pinned at 0. For example, with a 1000 ms window, every update before start +
            // 1000 ms keeps the animation at its first value.
            if (skippedFrames == 0 && currentTimeMillis < this.startTime + ((long) animationDuration)) {
                this.view.getRootView().invalidate();
                va.setCurrentPlayTime(0);
            } else if (skippedFrames == 1 && currentTimeMillis < this.startTime + ((long) animationDuration) && !this.skipped && currentTimeMillis > this.startTime + 16) {
                va.setCurrentPlayTime(16);
                this.skipped = true;
            } else if (skippedFrames > 1) {
                this.view.post(new RemoveUpdateListenerRunnable(this, va));
            }
            this.updating = false;
        }
    }
}
