/*
 * Lays a menu over a content view and slides it in from the right edge. Both the menu's position
 * and its visibility come from openFraction, which applyFraction turns into a translation of the
 * menu frame. Drags set that value directly. onInterceptTouchEvent takes a gesture from the
 * children once a sideways move passes the slop, and onTouchEvent then moves the menu with the
 * finger. On release, settle jumps or animates to fully open or fully closed. finishSettle then
 * updates menuShowing and tells the open or close listener, but only when the settled state
 * differs from the last one. The menu's width comes from either a fixed width or an offset left
 * uncovered, and onMeasure and menuWidth work it out the same way.
 */
package com.s9.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A content view with a menu that slides in over it from the right edge. The menu is dragged
 * open from the edge (or from anywhere, by touch mode) and closed by dragging it back, by a tap
 * beside it, or by the back key in its activity.
 */
public class SlidingMenu extends FrameLayout {
    /** Touch mode: a drag anywhere moves the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 0;
    /** Touch mode: only a drag that starts within the margin threshold of the edge moves the menu. */
    public static final int TOUCHMODE_MARGIN = 1;
    /** Touch mode: drags never move the menu. */
    public static final int TOUCHMODE_NONE = 2;
    /**
     * Length in milliseconds of a full 0-to-1 travel; shorter travels take a share of it, so
     * settling from 0.4 to 1 lasts 0.6 × 300 = 180 ms.
     */
    private static final int MAX_SETTLE_DURATION = 300;

    /**
     * Fills the whole view; setContent puts the caller's content view in here.
     */
    private final FrameLayout contentFrame;
    /**
     * Added after the content, so it is drawn above it, and aligned to the end edge; its width is
     * set in onMeasure.
     */
    private final FrameLayout menuFrame;
    private final int touchSlop;
    /**
     * Fling speed in pixels per second, four times the system minimum; on release, a faster
     * sideways speed decides open or closed whatever the position.
     */
    private final int minFlingVelocity;
    /**
     * Used by canStartDrag while the menu is closed.
     */
    private int touchModeAbove = TOUCHMODE_MARGIN;
    /**
     * Used by canStartDrag while the menu is open.
     */
    private int touchModeBehind = TOUCHMODE_FULLSCREEN;
    /**
     * In pixels, 48 dp by default as set in the constructor.
     */
    private int marginThreshold;
    /**
     * Pixels of content left uncovered; only used when behindWidth is 0 or less.
     */
    private int behindOffset;
    /**
     * Fixed menu width in pixels; when above 0 it wins over behindOffset.
     */
    private int behindWidth;
    private boolean slidingEnabled = true;
    /**
     * Multiplies each finger movement before it changes openFraction in onTouchEvent.
     */
    private float dragScale = 1f;
    /** 0 when the menu is off screen, 1 when it is fully shown. */
    private float openFraction;
    /**
     * Changes only in finishSettle, so during a drag or an animation it still holds the last
     * settled state.
     */
    private boolean menuShowing;
    private OnClosedListener closeListener;
    private OnOpenedListener openListener;
    private OnScrollListener scrollListener;
    /**
     * Non-null only while an animation runs; settle and checkStartDrag cancel it before taking
     * over the position.
     */
    private ValueAnimator settleAnimator;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    /**
     * Finger x at the last applied move; drags change openFraction by the step since this point,
     * not since the touch-down.
     */
    private float lastX;
    /**
     * True when the touch-down was at a place where canStartDrag allowed a drag.
     */
    private boolean tracking;
    /**
     * True once checkStartDrag has seen enough sideways movement; from then on the menu follows
     * the finger.
     */
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        contentFrame = new FrameLayout(context);
        menuFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added second, so it is the top child and gets touches first.
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.END));
        // Hidden until openFraction rises above 0.
        menuFrame.setVisibility(View.INVISIBLE);
        // Clickable, so touches on the shown menu stop at it and don't fall through to the content
        // beneath.
        menuFrame.setClickable(true);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        // 48 dp in pixels; at density 2 this is 96 px.
        marginThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces any earlier content; getContent returns the first child, or null if none was set.
     */
    public void setContent(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return contentFrame.getChildCount() > 0 ? contentFrame.getChildAt(0) : null;
    }

    /**
     * Replaces any earlier menu view the same way setContent does for the content.
     */
    public void setMenu(View view) {
        menuFrame.removeAllViews();
        menuFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return menuFrame.getChildCount() > 0 ? menuFrame.getChildAt(0) : null;
    }

    /** Sets the touch mode while the menu is closed. */
    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** Sets the touch mode while the menu is open. */
    public void setTouchModeBehind(int touchMode) {
        touchModeBehind = touchMode;
    }

    /** Sets how far from the edge, in pixels, a drag may start in margin touch mode. */
    public void setTouchModeMarginThreshold(int pixels) {
        marginThreshold = pixels;
    }

    /**
     * Sizes the menu: with a dimension resource, the menu leaves that much of the content
     * uncovered; with 0, the menu is widthPixels wide (0 or less: the whole width).
     */
    public void setMenuSize(int offsetRes, int widthPixels) {
        // offsetRes is a resource id, turned into pixels here, not a pixel count.
        if (offsetRes != 0) {
            behindOffset = getResources().getDimensionPixelSize(offsetRes);
            behindWidth = 0;
        } else {
            behindOffset = 0;
            behindWidth = widthPixels;
        }
        // The menu frame's width is only applied during measuring, so a new layout pass is needed.
        requestLayout();
    }

    /** Enables or disables opening and closing the menu by touch. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /** Sets how many pixels the menu moves for each pixel the finger drags. */
    public void setDragScale(float scale) {
        dragScale = scale;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closeListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /** True while the menu is open. */
    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu(boolean animate) {
        settle(true, animate);
    }

    public void showContent(boolean animate) {
        settle(false, animate);
    }

    public void toggle(boolean animate) {
        settle(!menuShowing, animate);
    }

    /**
     * Example: a width of 1080 with an offset of 200 gives 880; with a fixed width of 600 it gives
     * 600; a fixed width of 2000 is capped at 1080. Before the first layout the width is 0, so the
     * result is 0.
     */
    private int menuWidth() {
        int width = getWidth();
        if (behindWidth > 0) {
            return Math.min(behindWidth, width);
        }
        return Math.max(0, width - behindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Same rule as menuWidth, but it takes the width from the measure spec because getWidth is
        // not known yet during the first measure.
        int menu = behindWidth > 0 ? Math.min(behindWidth, width) : Math.max(0, width - behindOffset);
        ViewGroup.LayoutParams lp = menuFrame.getLayoutParams();
        // Must be written before super.onMeasure so the menu frame is measured at the menu's
        // width.
        if (lp.width != menu) {
            lp.width = menu;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The translation depends on the width, so it is applied again to keep the menu's place
        // (open, closed or part way) after a resize.
        applyFraction(openFraction);
    }

    /**
     * Clamps the fraction to the range 0 to 1, so drags past either end stop there. Example: a
     * width of 880 and a fraction of 0.25 give a translation of 660, and 220 px is reported to the
     * scroll listener.
     */
    private void applyFraction(float fraction) {
        openFraction = Math.max(0f, Math.min(1f, fraction));
        int width = menuWidth();
        menuFrame.setTranslationX((1f - openFraction) * width);
        // Fully closed means invisible, so the hidden menu takes no touches.
        menuFrame.setVisibility(openFraction > 0f ? View.VISIBLE : View.INVISIBLE);
        if (scrollListener != null) {
            scrollListener.onScroll(Math.round(openFraction * width));
        }
    }

    /**
     * Cancelling any running animation first means only the latest target reaches finishSettle. If
     * there is no animation, or the menu is already at the target, the target is applied at once.
     * finishSettle still runs then, so listeners fire if the state changed.
     */
    private void settle(final boolean open, boolean animate) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
        float target = open ? 1f : 0f;
        if (!animate || openFraction == target) {
            applyFraction(target);
            finishSettle(open);
            return;
        }
        // Starts from the current fraction, so a release in mid-drag carries on from where the
        // finger left the menu.
        settleAnimator = ValueAnimator.ofFloat(openFraction, target);
        settleAnimator.setDuration((long) (MAX_SETTLE_DURATION * Math.abs(target - openFraction)));
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyFraction((Float) animation.getAnimatedValue());
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // Each animator has its own flag. A cancel is followed by onAnimationEnd, and this
            // flag stops a cancelled animation from finishing with its old target.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Cleared before finishSettle so a listener that calls settle again does not
                    // cancel an animation that has already ended.
                    settleAnimator = null;
                    finishSettle(open);
                }
            }
        });
        settleAnimator.start();
    }

    /**
     * Listeners fire only on a real change, so calling showMenu while the menu is open tells no
     * one.
     */
    private void finishSettle(boolean open) {
        boolean wasShowing = menuShowing;
        menuShowing = open;
        if (open && !wasShowing && openListener != null) {
            openListener.onOpened();
        } else if (!open && wasShowing && closeListener != null) {
            closeListener.onClosed();
        }
    }

    /**
     * TOUCHMODE_NONE blocks all drags. Otherwise an open menu can be dragged from anywhere, and a
     * closed one from anywhere in fullscreen mode. In margin mode a closed menu needs a start near
     * the right edge: with a width of 1080 and a threshold of 96, x must be at least 984.
     */
    private boolean canStartDrag(float x) {
        int mode = menuShowing ? touchModeBehind : touchModeAbove;
        if (mode == TOUCHMODE_NONE) {
            return false;
        }
        return menuShowing || mode == TOUCHMODE_FULLSCREEN || x >= getWidth() - marginThreshold;
    }

    /** Starts a drag once the finger has moved past the slop, sideways, towards the other state. */
    private boolean checkStartDrag(float x, float y) {
        float dx = x - downX;
        float dy = y - downY;
        // A closed menu opens with a leftward move and an open one closes with a rightward move;
        // moves the other way never start a drag.
        boolean towardsOther = menuShowing ? dx > 0 : dx < 0;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && towardsOther) {
            dragging = true;
            lastX = x;
            // The finger takes over from any settle animation still running.
            if (settleAnimator != null) {
                settleAnimator.cancel();
                settleAnimator = null;
            }
            if (getParent() != null) {
                // Stops scrolling parents from taking over the gesture while the menu is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void trackVelocity(MotionEvent ev) {
        // Obtained on first use; endTouch recycles it at the end of each gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endTouch() {
        tracking = false;
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                tracking = canStartDrag(downX);
                // A touch beside the open menu belongs to the menu, not to the content under it.
                return menuShowing && downX < getWidth() - menuWidth();
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture only at the move where the drag starts; from then on moves go
                // to onTouchEvent directly.
                return tracking && !dragging && checkStartDrag(ev.getX(), ev.getY());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        trackVelocity(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = ev.getY();
                lastX = x;
                tracking = canStartDrag(x);
                // Returns false when no drag may start and the menu is closed, so the rest of the
                // gesture is not delivered here.
                return tracking || menuShowing;
            case MotionEvent.ACTION_MOVE:
                // Covers gestures that came straight here because no child took the touch-down.
                if (!dragging && tracking) {
                    checkStartDrag(x, ev.getY());
                }
                if (dragging) {
                    int width = menuWidth();
                    if (width > 0) {
                        // Moving left, where x falls, opens the menu further. Example: with a
                        // width of 880 and a scale of 1, an 88 px move left adds 0.1. The width
                        // check avoids dividing by 0 before layout.
                        applyFraction(openFraction + (lastX - x) * dragScale / width);
                    }
                    lastX = x;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    // Velocity is in pixels per second; negative means leftward. A fast leftward
                    // fling opens and a fast rightward one closes; otherwise the menu settles to
                    // the nearer end, so 0.6 opens and 0.4 closes.
                    boolean open = vx < -minFlingVelocity || (vx <= minFlingVelocity && openFraction > 0.5f);
                    settle(open, true);
                } else if (menuShowing && x < getWidth() - menuWidth()) {
                    settle(false, true);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled gesture has no velocity to use, so the menu settles to the
                    // nearer end.
                    settle(openFraction > 0.5f, true);
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }
}
