package com.s9.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A PagedView whose items can be dragged out: a long press on an item, or a move away from it
 * once touched, starts the drag through beginItemDrag, unless the pages are moving.
 */
public abstract class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener,
        View.OnTouchListener {
    /** While set, a downward swipe over an app list is a gesture rather than a scroll. */
    public static boolean gesturesEnabled;
    protected int mCellCountX;
    protected int mCellCountY;
    protected int mPageLayoutPaddingTop;
    protected int mPageLayoutPaddingBottom;
    protected int mPageLayoutPaddingLeft;
    protected int mPageLayoutPaddingRight;
    /** Pages are not refreshed while set; PlaceItemRunnable queues its work instead. */
    boolean deferPageUpdates;
    private View mLastTouchedItem;
    private boolean mIsDragging;
    private boolean mIsDragEnabled;
    private boolean mAnimationsEnabled = true;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Starts dragging v; false when a drag is already under way. Subclasses make the drag view. */
    protected boolean beginItemDrag(View v) {
        boolean wasDragging = mIsDragging;
        mIsDragging = true;
        return !wasDragging;
    }

    protected void cancelDragging() {
        mIsDragging = false;
        mLastTouchedItem = null;
        mIsDragEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
            cancelDragging();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mLastTouchedItem = v;
        mIsDragEnabled = true;
        return false;
    }

    /** A move of the touched item that leaves the touch slop mostly upward starts its drag. */
    @Override
    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        if (mIsDragEnabled && mLastTouchedItem != null && !mIsDragging) {
            float dy = mDownMotionY - ev.getY();
            float dx = Math.abs(ev.getX() - mDownMotionX);
            if (dy > mTouchSlop && dy > dx) {
                beginItemDrag(mLastTouchedItem);
                return;
            }
        }
        super.determineScrollingStart(ev, touchSlopScale);
    }

    @Override
    public boolean onLongClick(View v) {
        if (!v.isInTouchMode() || isPageMoving()) {
            return false;
        }
        Context context = getContext();
        if (context instanceof Launcher && !((Launcher) context).isDraggingEnabled()) {
            return false;
        }
        return beginItemDrag(v);
    }

    public final boolean isPageMoving() {
        return mNextPage != INVALID_PAGE || mTouchState == TOUCH_STATE_SCROLLING || !mScroller.isFinished();
    }

    /** Rebuilds the pages; with immediateAndOnly only currentPage is filled now. */
    protected final void invalidatePageData(int currentPage, boolean immediateAndOnly) {
        if (!isDataReady()) {
            return;
        }
        mCurrentPage = Math.max(0, currentPage);
        syncPages();
        mDirtyPageContent.clear();
        for (int i = 0; i < getPageCount(); i++) {
            mDirtyPageContent.add(true);
        }
        for (int i = 0; i < getPageCount(); i++) {
            if (!immediateAndOnly || i == currentPage) {
                syncPageItems(i, immediateAndOnly);
                mDirtyPageContent.set(i, false);
            }
        }
        setCurrentPage(Math.min(mCurrentPage, Math.max(0, getPageCount() - 1)));
        requestLayout();
    }

    /** Whether the page is on screen at all. */
    protected final boolean shouldDrawChild(View child) {
        return child.getVisibility() == VISIBLE && child.getAlpha() > 0;
    }

    protected final void disablePagedViewAnimations() {
        mAnimationsEnabled = false;
    }

    protected final void enablePagedViewAnimations() {
        mAnimationsEnabled = true;
    }

    @Override
    protected void screenScrolled(int screenCenter) {
        if (mAnimationsEnabled) {
            super.screenScrolled(screenCenter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelDragging();
    }
}
