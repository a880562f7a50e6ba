/*
 * Shows an animated bar indicator with a delayed appearance and a minimum visible time. show posts
 * showTask after MIN_DELAY, and hide either sets the view GONE at once or posts hideTask for the
 * rest of MIN_SHOW_TIME. The postedShow and postedHide flags keep at most one task of each kind
 * pending, and each call cancels the other's task. The drawable runs only while the view is
 * visible and attached.
 */
package com.s9.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator that draws animated bars (RoundRectBarsDrawable). show() and hide() work
 * like a content-loading bar: it appears only after a short delay and, once shown, stays for a
 * minimum time, so quick loads do not flash it.
 */
public class AVLoadingIndicatorView extends View {
    private static final int MIN_SHOW_TIME = 500;
    private static final int MIN_DELAY = 500;

    /**
     * -1 is the value hide treats as "never shown", which makes it hide at once.
     */
    long startTime = -1L;
    boolean postedHide;
    boolean postedShow;
    boolean dismissed;
    /**
     * Both tasks hold this view; they are posted through it and removed on detach.
     */
    private final Runnable hideTask = new HideIndicatorTask(this);
    private final Runnable showTask = new ShowIndicatorTask(this);
    private BaseLoadingDrawable indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new RoundRectBarsDrawable();
        indicator.setCallback(this);
    }

    public void setIndicatorColor(int color) {
        indicator.setPaintColor(color);
        invalidate();
    }

    public void show() {
        // Resetting here means a hide during the show delay finds -1 and hides straight away.
        startTime = -1L;
        dismissed = false;
        removeCallbacks(hideTask);
        postedHide = false;
        // Calling show again during the delay does not restart it; the first posted task stays.
        if (!postedShow) {
            postDelayed(showTask, MIN_DELAY);
            postedShow = true;
        }
    }

    public void hide() {
        dismissed = true;
        removeCallbacks(showTask);
        postedShow = false;
        long shown = System.currentTimeMillis() - startTime;
        // Example: shown 200 ms ago gives 200 < 500, so hideTask is posted for 300 ms. A startTime
        // of -1 hides at once.
        if (shown >= MIN_SHOW_TIME || startTime == -1L) {
            setVisibility(View.GONE);
        } else if (!postedHide) {
            postDelayed(hideTask, MIN_SHOW_TIME - shown);
            postedHide = true;
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the indicator lets its invalidate callbacks reach this view.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (drawable == indicator) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The indicator fills the area inside the padding and is resized on each size change.
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than visible and attached, including INVISIBLE and GONE, stops the
        // animation.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        // Dropping pending tasks keeps them from running after the view has left the window.
        removeCallbacks(showTask);
        removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }
}
