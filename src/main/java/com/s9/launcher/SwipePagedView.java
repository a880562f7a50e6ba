package com.s9.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A PagedView whose touches may also be swipes across the paging axis (the dock's up and down
 * gestures): a move that leaves the touch slop mostly across the pages puts it in
 * TOUCH_STATE_SWIPE, and the subclass handles the rest of that touch.
 */
public class SwipePagedView extends PagedView {
    protected static final int TOUCH_STATE_SWIPE = 5;

    public SwipePagedView(Context context) {
        this(context, null);
    }

    public SwipePagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipePagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onInterceptMove(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownMotionX);
        float dy = Math.abs(ev.getY() - mDownMotionY);
        float across = mVerticalLayout ? dx : dy;
        float along = mVerticalLayout ? dy : dx;
        if (mTouchState == TOUCH_STATE_REST && across > mTouchSlop && across > along) {
            mTouchState = TOUCH_STATE_SWIPE;
            cancelCurrentPageLongPress();
            return;
        }
        handleSwipeTouch(ev);
    }

    /** A move while the touch may still become a page scroll. */
    protected void handleSwipeTouch(MotionEvent ev) {
        determineScrollingStart(ev);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this) {
            if (visibility == VISIBLE) {
                onPageShown();
            } else {
                onPageHidden();
            }
        }
    }

    /** The pages became hidden: a pending scroll stops where it is. */
    protected void onPageHidden() {
        mScroller.forceFinished(true);
        mTouchState = TOUCH_STATE_REST;
    }

    /** The pages show again, on the current page. */
    protected void onPageShown() {
        if (getChildCount() > 0) {
            setCurrentPage(mCurrentPage);
        }
    }

    /** Empties the page at pageId. */
    public void clearScreen(int pageId) {
        View page = getChildAt(pageId);
        if (page instanceof CellLayout) {
            ((CellLayout) page).removeAllViewsInLayout();
        }
    }
}
