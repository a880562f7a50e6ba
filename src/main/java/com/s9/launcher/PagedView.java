/*
 * Each child is measured to this view's size less padding and laid out at i times (page size +
 * spacing), which is also the scroll offset of page i. onInterceptTouchEvent watches a gesture
 * until it passes the slop and sets mTouchState to scrolling. onTouchEvent then drags the content
 * and, on release, picks a target page that snapToPage animates through mScroller. computeScroll
 * applies the Scroller's position each frame and moves mNextPage into mCurrentPage when it ends.
 * The page indicator is kept in step by the hierarchy listener and by each page switch.
 */
package com.s9.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;

/**
 * Pages side by side (or stacked when mVerticalLayout), each as large as this view less its
 * padding. A swipe past the touch slop scrolls them; on release it snaps to the nearest page or,
 * after a fling, to the next one.
 */
public class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    /**
     * mNextPage holds this while no snap is running; getNextPage then falls back to mCurrentPage.
     */
    protected static final int INVALID_PAGE = -1;
    /**
     * This class sets only REST and SCROLLING; onInterceptTouchEvent claims the gesture whenever
     * the state is not REST.
     */
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    protected static final int TOUCH_STATE_PREV_PAGE = 2;
    protected static final int TOUCH_STATE_NEXT_PAGE = 3;
    /**
     * Default snap time in milliseconds, handed to Scroller.startScroll.
     */
    protected static final int PAGE_SNAP_ANIMATION_DURATION = 550;
    /**
     * In dp per second; init scales it by density, e.g. 250 at density 3 gives 750 px/s.
     */
    private static final int MIN_FLING_VELOCITY = 250;

    /**
     * Index of the settled page; every setter clamps it into [0, count - 1], and it is 0 when
     * there are no pages.
     */
    protected int mCurrentPage;
    /**
     * Target of the running snap; computeScroll moves it into mCurrentPage once the Scroller
     * finishes.
     */
    protected int mNextPage = INVALID_PAGE;
    protected int mTouchState = TOUCH_STATE_REST;
    /**
     * Pixels a finger must move along the paging axis before a drag counts as a scroll.
     */
    protected int mTouchSlop;
    /**
     * Gap in pixels between pages; it is added to the page size in every offset, layout and snap.
     */
    protected int mPageSpacing;
    /**
     * Switches the paging axis for measuring offsets, layout, scrolling and touch.
     */
    protected boolean mVerticalLayout;
    /**
     * When false, screenScrolled leaves each child's alpha alone.
     */
    protected boolean mFadeInAdjacentScreens = true;
    /**
     * While false, invalidatePageData does nothing and syncPages keeps the dirty flags.
     */
    protected boolean mContentIsRefreshable = true;
    protected boolean mCenterPagesVertically = true;
    /**
     * Set whenever a page is added.
     */
    protected boolean mForceDrawAllChildrenNextFrame;
    /**
     * Cleared once a drag starts, so cancelCurrentPageLongPress cancels the current page's long
     * press at most once per gesture.
     */
    protected boolean mAllowLongPress = true;
    /**
     * invalidatePageData waits until setDataIsReady has set this.
     */
    protected boolean mIsDataReady;
    protected Scroller mScroller;
    protected PageIndicator mPageIndicator;
    /**
     * One flag per page, true while that page still has to be filled.
     */
    protected ArrayList<Boolean> mDirtyPageContent = new ArrayList<Boolean>();
    /**
     * Scratch array for callers of getVisiblePages.
     */
    protected int[] mTempVisiblePagesRange = new int[2];
    /**
     * Where the gesture went down; the release compares against it to tell the fling direction and
     * distance.
     */
    protected float mDownMotionX;
    protected float mDownMotionY;
    /**
     * Where the previous drag step or slop check was measured; slop checks keep measuring from the
     * down point until scrolling starts.
     */
    protected float mLastMotionX;
    protected float mLastMotionY;
    /**
     * Obtained on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Fling threshold in px/s, set in init.
     */
    private int mDensityFlingVelocity;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Haptic feedback is turned off for this view.
        setHapticFeedbackEnabled(false);
        init();
    }

    /** Sets up scrolling; subclasses that override it call it first. */
    protected void init() {
        // A Scroller already assigned is kept, so calling init again does not replace it.
        if (mScroller == null) {
            mScroller = new Scroller(getContext());
        }
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Converts the dp threshold to pixels for comparison with VelocityTracker results.
        mDensityFlingVelocity = (int) (MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
        mCurrentPage = 0;
        // Listens to its own children so the page indicator gains and loses markers with the
        // pages.
        setOnHierarchyChangeListener(this);
    }

    public final void setPageIndicator(PageIndicator indicator) {
        mPageIndicator = indicator;
        if (indicator != null) {
            // The indicator is rebuilt from scratch, with one marker for each existing page, then
            // the current page is marked.
            indicator.removeAllMarkers();
            for (int i = 0; i < getChildCount(); i++) {
                indicator.addMarker(i, getPageIndicatorMarker(i));
            }
            indicator.setActiveMarker(mCurrentPage);
        }
    }

    public final PageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    /** The marker the indicator shows for the page. */
    protected PageIndicatorMarker getPageIndicatorMarker(int pageIndex) {
        // Every page gets the same default dot unless a subclass overrides this.
        return new PageIndicatorMarker(R.drawable.ic_pageindicator_default);
    }

    public void setPageSpacing(int spacing) {
        mPageSpacing = spacing;
        requestLayout();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getNextPage() {
        // During a snap this is the destination, so scrollLeft and scrollRight pressed again
        // mid-animation step on from the target rather than from the page being left.
        return mNextPage != INVALID_PAGE ? mNextPage : mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    protected int indexToPage(int index) {
        return index;
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    protected final boolean isDataReady() {
        return mIsDataReady;
    }

    protected final void setDataIsReady() {
        mIsDataReady = true;
    }

    /** Rebuilds the pages from the data and fills each one. */
    public void invalidatePageData() {
        // Before data is ready, or for pages made in advance, nothing is rebuilt.
        if (!mIsDataReady || !mContentIsRefreshable) {
            return;
        }
        // Ends any snap first, so computeScroll does not later commit a target from the old pages.
        mScroller.forceFinished(true);
        mNextPage = INVALID_PAGE;
        syncPages();
        mDirtyPageContent.clear();
        // Every page is marked dirty, then filled and cleared in order.
        for (int i = 0; i < getPageCount(); i++) {
            mDirtyPageContent.add(true);
        }
        for (int i = 0; i < getPageCount(); i++) {
            syncPageItems(i, true);
            mDirtyPageContent.set(i, false);
        }
        // Keeps the current page within the new count, e.g. page 4 with 3 pages left becomes 2;
        // with no pages the result is 0.
        setCurrentPage(Math.max(0, Math.min(mCurrentPage, getPageCount() - 1)));
        requestLayout();
    }

    /** Creates the pages of refreshable content; pages made in advance need nothing here. */
    public void syncPages() {
        // The flags are reset only when their count no longer matches the pages.
        if (mContentIsRefreshable && mDirtyPageContent.size() != getPageCount()) {
            mDirtyPageContent.clear();
        }
    }

    /** Fills one page of refreshable content; pages made in advance are already filled. */
    public void syncPageItems(int page, boolean immediate) {
        // Out-of-range pages are ignored rather than throwing.
        if (page >= 0 && page < mDirtyPageContent.size()) {
            mDirtyPageContent.set(page, false);
        }
    }

    /**
     * The page before, never below 0; e.g. page 0 gives 0.
     */
    protected int getAssociatedLowerPageBound(int page) {
        return Math.max(0, page - 1);
    }

    protected int getAssociatedUpperPageBound(int page) {
        // The page after, capped at the last page; with no children this yields -1.
        return Math.min(page + 1, getChildCount() - 1);
    }

    protected String getCurrentPageDescription() {
        // Page numbers are shown 1-based, using the destination page during a snap.
        return getContext().getString(R.string.default_scroll_format, getNextPage() + 1, getChildCount());
    }

    private int pageSize() {
        // The measured size along the paging axis less padding, so it is 0 before the first
        // measure.
        return mVerticalLayout ? getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                : getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * e.g. a page size of 1000 and spacing of 20 put page 2 at 2040.
     */
    public int getScrollForPage(int index) {
        return index * (pageSize() + mPageSpacing);
    }

    private int currentScroll() {
        return mVerticalLayout ? getScrollY() : getScrollX();
    }

    public int getPageNearestToCenterOfScreen() {
        int size = pageSize() + mPageSpacing;
        // Before measuring, or with no pages, the stored current page is returned.
        if (size <= 0 || getChildCount() == 0) {
            return mCurrentPage;
        }
        // e.g. scroll 1530 with a step of 1020 gives 1.5, which rounds to page 2; the result is
        // then clamped to the existing pages.
        int page = Math.round(currentScroll() / (float) size);
        return Math.max(0, Math.min(page, getChildCount() - 1));
    }

    /** The first and last page index that show at the current scroll. */
    protected final void getVisiblePages(int[] range) {
        int count = getChildCount();
        if (count == 0) {
            range[0] = -1;
            range[1] = -1;
            return;
        }
        int current = getPageNearestToCenterOfScreen();
        // The previous page counts as visible when the scroll is short of the nearest page's
        // offset, and the next page when it is past it; e.g. scroll 1100 with a step of 1020 gives
        // pages 1 to 2.
        range[0] = Math.max(0, current - (currentScroll() < getScrollForPage(current) ? 1 : 0));
        range[1] = Math.min(count - 1, current + (currentScroll() > getScrollForPage(current) ? 1 : 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so the parent has to give this view definite
        // bounds.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        // Every page is forced to exactly the inner size, which is what pageSize assumes.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int step = pageSize() + mPageSpacing;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the paging axis is offset; page i starts i steps past the padding.
            int left = getPaddingLeft() + (mVerticalLayout ? 0 : i * step);
            int top = getPaddingTop() + (mVerticalLayout ? i * step : 0);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Scroll is re-anchored to the current page only when idle, so a layout mid-snap or
        // mid-drag does not jump, while a size change still lines the page up again.
        if (mScroller.isFinished() && mNextPage == INVALID_PAGE && mTouchState == TOUCH_STATE_REST) {
            scrollToPage(mCurrentPage);
        }
    }

    private void scrollToPage(int page) {
        if (mVerticalLayout) {
            scrollTo(0, getScrollForPage(page));
        } else {
            scrollTo(getScrollForPage(page), 0);
        }
    }

    public void setCurrentPage(int currentPage) {
        // Jumps without animation and drops any snap in progress.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // With no pages, mCurrentPage becomes 0 and nothing is scrolled or announced.
        if (getChildCount() == 0) {
            mCurrentPage = 0;
            return;
        }
        mCurrentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
        mNextPage = INVALID_PAGE;
        scrollToPage(mCurrentPage);
        notifyPageSwitch();
        invalidate();
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_ANIMATION_DURATION);
    }

    public void snapToPage(int whichPage, int duration) {
        // Clamps the target, so scrollLeft on the first page snaps back to page 0.
        whichPage = Math.max(0, Math.min(whichPage, getPageCount() - 1));
        // The delta is measured from where the content sits now, so a snap starts from wherever
        // the drag left it.
        int delta = getScrollForPage(whichPage) - currentScroll();
        snapToPage(whichPage, delta, duration);
    }

    /** Scrolls by delta over duration ms to land on whichPage. */
    protected void snapToPage(int whichPage, int delta, int duration) {
        // Set before the animation, so getNextPage reports the target while it runs.
        mNextPage = whichPage;
        onPageBeginMoving();
        // Stops any earlier snap; the new one starts from the view's actual scroll.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (mVerticalLayout) {
            mScroller.startScroll(0, getScrollY(), 0, delta, duration);
        } else {
            mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        }
        // The dot moves at the start of the snap, not at its end.
        if (mPageIndicator != null) {
            mPageIndicator.setActiveMarker(whichPage);
        }
        invalidate();
    }

    public void scrollLeft() {
        snapToPage(getNextPage() - 1);
    }

    public void scrollRight() {
        snapToPage(getNextPage() + 1);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its position and asks for another frame;
        // once it stops, the pending target becomes the current page.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else if (mNextPage != INVALID_PAGE) {
            mCurrentPage = Math.max(0, Math.min(mNextPage, getPageCount() - 1));
            mNextPage = INVALID_PAGE;
            notifyPageSwitch();
            // onPageEndMoving is skipped if a new drag has already begun.
            if (mTouchState == TOUCH_STATE_REST) {
                onPageEndMoving();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes the screen centre in scroll coordinates: the scroll offset plus half a page.
        screenScrolled((mVerticalLayout ? t : l) + pageSize() / 2);
    }

    /** Fades the pages beside the current one while they move in. */
    protected void screenScrolled(int screenCenter) {
        if (!mFadeInAdjacentScreens) {
            return;
        }
        // Before measuring, the step is 0 and the alpha values are left as they are.
        int size = pageSize() + mPageSpacing;
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float center = getScrollForPage(i) + pageSize() / 2f;
            // Alpha falls linearly with distance from the screen centre and reaches 0 one step
            // away; e.g. a page size of 1000 and a step of 1020 at scroll 510 give pages 0 and 1
            // an alpha of 0.5 each.
            float progress = Math.min(1f, Math.abs(screenCenter - center) / size);
            child.setAlpha(1f - progress);
        }
    }

    protected void notifyPageSwitch() {
        if (mPageIndicator != null) {
            // Uses getNextPage, so during a snap the dot shows the destination.
            mPageIndicator.setActiveMarker(getNextPage());
        }
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Adds made through the framework always add a marker.
        onChildViewAdded(parent, child, true);
    }

    /** Keeps the page indicator in step: a page added adds its marker when addMarker is set. */
    protected final void onChildViewAdded(View parent, View child, boolean addMarker) {
        // A subclass passes false when it places its own marker.
        if (mPageIndicator != null && addMarker) {
            int index = indexOfChild(child);
            mPageIndicator.addMarker(index, getPageIndicatorMarker(index));
        }
        mForceDrawAllChildrenNextFrame = true;
        invalidate();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (mPageIndicator != null) {
            // The marker removed depends only on the counts, not on which page left: with 5
            // markers and a child count of 4 the fifth goes, and with no markers the index is -1,
            // which removeMarker ignores.
            mPageIndicator.removeMarker(Math.min(mPageIndicator.getMarkerCount() - 1, Math.max(0, getChildCount())));
        }
        // Keeps the current page in range when the last pages go.
        if (mCurrentPage >= getChildCount()) {
            mCurrentPage = Math.max(0, getChildCount() - 1);
        }
        invalidate();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event is tracked, even before the gesture is claimed, so the velocity covers the
        // whole swipe.
        acquireVelocityTracker(ev);
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Once scrolling, moves are claimed without checking them again.
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = mLastMotionY = ev.getY();
                mAllowLongPress = true;
                // A snap within the slop of its end counts as done, so the touch stops it and can
                // reach the children; a touch during a farther snap catches the content and claims
                // the gesture at once.
                boolean finishedScrolling = mScroller.isFinished()
                        || (mVerticalLayout ? Math.abs(mScroller.getFinalY() - mScroller.getCurrY())
                                : Math.abs(mScroller.getFinalX() - mScroller.getCurrX())) < mTouchSlop;
                if (finishedScrolling) {
                    mTouchState = TOUCH_STATE_REST;
                    mScroller.abortAnimation();
                } else {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onInterceptMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                mAllowLongPress = false;
                releaseVelocityTracker();
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return mTouchState != TOUCH_STATE_REST;
    }

    /** A move seen before this view took the touch; starts scrolling once it passes the slop. */
    protected void onInterceptMove(MotionEvent ev) {
        determineScrollingStart(ev);
    }

    protected void determineScrollingStart(MotionEvent ev) {
        determineScrollingStart(ev, 1.0f);
    }

    /** Starts scrolling when the move along the paging axis passes touchSlopScale times the slop. */
    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        // Only the paging axis counts; e.g. a slop of 24 with a scale of 1.5 needs more than 36
        // px.
        float delta = mVerticalLayout ? Math.abs(ev.getY() - mLastMotionY) : Math.abs(ev.getX() - mLastMotionX);
        if (delta > Math.round(touchSlopScale * mTouchSlop)) {
            mTouchState = TOUCH_STATE_SCROLLING;
            // Resets the reference point, so the first drag step does not jump by the slop
            // distance.
            mLastMotionX = ev.getX();
            mLastMotionY = ev.getY();
            onPageBeginMoving();
            // The touch has become a swipe, so the page's pending long press is cancelled.
            cancelCurrentPageLongPress();
        }
    }

    protected void cancelCurrentPageLongPress() {
        if (mAllowLongPress) {
            mAllowLongPress = false;
            View page = getPageAt(mCurrentPage);
            if (page != null) {
                page.cancelLongPress();
            }
        }
    }

    protected void setChildrenLongClickable(boolean longClickable) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLongClickable(longClickable);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTracker(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A touch catches a running snap where it is.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = mLastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // Positive when the finger moves left or up, which scrolls towards later
                    // pages.
                    float delta = mVerticalLayout ? mLastMotionY - ev.getY() : mLastMotionX - ev.getX();
                    mLastMotionX = ev.getX();
                    mLastMotionY = ev.getY();
                    int scroll = currentScroll() + (int) delta;
                    int max = getScrollForPage(getChildCount() - 1);
                    // Past the first page the excess is negative and past the last it is positive;
                    // e.g. a max of 3060 and a scroll of 3120 give 60.
                    if (scroll < 0 || scroll > max) {
                        overScroll(scroll < 0 ? scroll : scroll - max);
                    } else if (mVerticalLayout) {
                        scrollTo(0, scroll);
                    } else {
                        scrollTo(scroll, 0);
                    }
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // Velocity in px/s, to match mDensityFlingVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVerticalLayout ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity();
                    float moved = mVerticalLayout ? ev.getY() - mDownMotionY : ev.getX() - mDownMotionX;
                    int target = getPageNearestToCenterOfScreen();
                    // A fling needs both speed and distance past the slop; it moves one page from
                    // the current page against the finger's direction, so a rightward fling (moved
                    // > 0) goes back, and snapToPage clamps a target past either end.
                    if (Math.abs(velocity) > mDensityFlingVelocity && Math.abs(moved) > mTouchSlop) {
                        target = moved > 0 ? mCurrentPage - 1 : mCurrentPage + 1;
                    }
                    mTouchState = TOUCH_STATE_REST;
                    snapToPage(target);
                } else {
                    // A touch that never became a scroll is reported as a tap.
                    onUnhandledTap(ev);
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // A cancelled drag settles on the nearest page with no fling.
                    snapToPage(getPageNearestToCenterOfScreen());
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
        }
        // All events are consumed while there are pages.
        return true;
    }

    /** A tap on empty space between or on pages. */
    protected void onUnhandledTap(MotionEvent ev) {
    }

    /** Past the first or last page the content follows the finger at a third of the distance. */
    protected void overScroll(float amount) {
        // amount starts from the shown, already damped overscroll; only the new drag is damped.
        int over = amount < 0 ? Math.min(0, currentScroll()) : Math.max(0, currentScroll() - getScrollForPage(getChildCount() - 1));
        // e.g. an overshoot of 20 already shown and a new drag of 10 give an amount of 30, and (30
        // + 40) / 3 shows 23, so the overshoot grows by a third of the drag.
        acceleratedOverScroll((amount + 2 * over) / 3f);
    }

    protected void acceleratedOverScroll(float amount) {
        // The overshoot is measured from the edge it passed: 0 before the first page, the last
        // page's offset after the last.
        int base = amount < 0 ? 0 : getScrollForPage(getChildCount() - 1);
        if (mVerticalLayout) {
            scrollTo(0, base + (int) amount);
        } else {
            scrollTo(base + (int) amount, 0);
        }
    }

    private void acquireVelocityTracker(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    /**
     * Recycled and nulled at the end of each gesture, so the next down starts a new tracker.
     */
    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
