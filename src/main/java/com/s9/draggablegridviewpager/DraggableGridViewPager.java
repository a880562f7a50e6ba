/*
 * Lays every adapter item out as a child view on side-by-side pages, each a grid of columns by
 * rows cells read from the drawer settings, and scrolls between pages one view width at a time.
 * onTouchEvent takes every touch. A press on an item starts a long-press timer; moving past the
 * touch slop cancels that timer and scrolls instead, and lifting the finger snaps to a page or
 * reports a click. While dragging, the held view is the last child and follows the finger. The
 * drop reports the held and target positions to the ItemMoveListener. setAdapter and
 * dataSetChanged rebuild all children from the adapter.
 */
package com.s9.draggablegridviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * The adapter's items on horizontal pages of columns x rows cells (the drawer's grid size). Swipe
 * to change page; hold an item to pick it up, move it (to another page by resting at a side) and
 * let go to tell the move listener its old and new position.
 */
public class DraggableGridViewPager extends ViewGroup {
    /**
     * Milliseconds a page snap animation takes.
     */
    static final int PAGE_SNAP_DURATION = 300;
    /**
     * Milliseconds the dragged item must rest near a side before the page turns.
     */
    static final int EDGE_SCROLL_DELAY = 600;

    private ListAdapter adapter;
    private final DataSetObserver observer = new PagerDataSetObserver(this);
    private ItemMoveListener itemMoveListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private PageSelectionListener pageSelectionListener;
    private final Scroller scroller;
    private final int touchSlop;
    private int columns;
    private int rows;
    private int currentPage;

    /** A long press is waiting to turn into a drag. */
    boolean dragPending;
    private boolean dragging;
    private boolean scrolling;
    /**
     * Adapter position under the finger at the last press, or -1 over an empty cell and after a
     * drop.
     */
    private int downPosition = -1;
    /**
     * The last valid position the dragged item passed over; moving over empty cells past the last
     * item keeps the previous value.
     */
    private int dragTarget = -1;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * uptimeMillis when the finger reached a side during a drag, or 0 while it is away from the
     * sides.
     */
    private long edgeSince;
    /**
     * Posted after the long-press timeout when a press lands on an item, and removed by
     * cancelPendingDrag.
     */
    private final Runnable startDragRunnable = new PagerLayoutRunnable(this);

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At least one column and one row, so page sizes and cell sizes never divide by zero.
        columns = Math.max(1, PreferenceUtils.getDrawerGridColumnSize(context));
        rows = Math.max(1, PreferenceUtils.getDrawerGridRowSize(context));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter's observer is removed, so that adapter's changes no longer reach
            // this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        dataSetChanged();
    }

    public void setItemMoveListener(ItemMoveListener listener) {
        itemMoveListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setPageSelectionListener(PageSelectionListener listener) {
        pageSelectionListener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        int perPage = columns * rows;
        // Ceiling division over the children: 13 items on 4 x 3 pages give (13 + 11) / 12 = 2
        // pages, and no items still give 1 page.
        return Math.max(1, (getChildCount() + perPage - 1) / perPage);
    }

    /** Makes the item views again from the adapter. */
    void dataSetChanged() {
        // Every child is rebuilt with no convert view, so no view made from the old data stays.
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addView(adapter.getView(i, null, this));
            }
        }
        // If the data shrank, the page is clamped to the last page that still exists.
        if (currentPage >= getPageCount()) {
            setCurrentPage(getPageCount() - 1);
        }
        post(new PagerRefreshRunnable(this));
    }

    void layoutViewAsync() {
        requestLayout();
        invalidate();
    }

    /** Lifts the held item above the others. */
    void prepareDrag() {
        View view = getChildAt(downPosition);
        if (view != null) {
            // bringToFront moves the child to the end of the child list and draws it last, which
            // is why the drag code later finds the held view at getChildCount() - 1.
            view.bringToFront();
            // Scale and alpha mark the view as lifted; drop restores all three.
            view.setScaleX(1.2F);
            view.setScaleY(1.2F);
            view.setAlpha(0.8F);
        }
    }

    void startDrag() {
        dragPending = false;
        dragging = true;
        dragTarget = downPosition;
        // The held view is taken as the last child, where bringToFront in prepareDrag puts it. A
        // press that no longer maps to an adapter item gives no view and no long-click call.
        View view = downPosition >= 0 && adapter != null && downPosition < adapter.getCount() ? getChildAt(getChildCount() - 1) : null;
        if (onItemLongClickListener != null && view != null) {
            // No AdapterView exists here, so the parent argument is null and the id is the
            // position.
            onItemLongClickListener.onItemLongClick(null, view, downPosition, downPosition);
        }
    }

    private int cellWidth() {
        // Content width split into columns, with a minimum of 1 so that positionAt never divides
        // by zero.
        return Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight()) / columns);
    }

    private int cellHeight() {
        return Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / rows);
    }

    /** The item position under a point of the view (scroll included), -1 past the last item. */
    int positionAt(float x, float y) {
        // Example: with width 1080, scrollX 1080 and x 300, page = (300 + 1080) / 1080 = 1, and
        // pageX is 300 less the left padding.
        int page = (int) ((x + getScrollX()) / Math.max(1, getWidth()));
        float pageX = x + getScrollX() - page * getWidth() - getPaddingLeft();
        int col = Math.max(0, Math.min(columns - 1, (int) (pageX / cellWidth())));
        int row = Math.max(0, Math.min(rows - 1, (int) ((y - getPaddingTop()) / cellHeight())));
        // Continuing with 4 x 3 cells, no padding and height 900: the cell is 270 x 300, x 300
        // gives col 1 and y 400 gives row 1, so position = 12 + 4 + 1 = 17.
        int position = page * columns * rows + row * columns + col;
        // Empty cells on the last page give -1, and a null adapter counts as having no items.
        return position < (adapter == null ? 0 : adapter.getCount()) ? position : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each child is given exactly one cell's size, whatever size it asks for.
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / columns), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, (height - getPaddingTop() - getPaddingBottom()) / rows), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int perPage = columns * rows;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With an adapter set, each child's place comes from indexOfItem rather than from its
            // child index, so a lifted child moved to the end is still laid out in its own cell.
            int position = adapter == null ? i : indexOfItem(child, i);
            int page = position / perPage;
            int inPage = position % perPage;
            // Example with 4 x 3 cells, 1080 wide and no padding: position 17 is page 1, cell 5,
            // which is column 1, row 1, so left = 1080 + 270.
            int left = page * getWidth() + getPaddingLeft() + (inPage % columns) * cellWidth();
            int top = getPaddingTop() + (inPage / columns) * cellHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // While a snap animation runs, computeScroll owns the scroll position; otherwise each
        // layout re-aligns the view to the current page, for instance after a size change.
        if (scroller.isFinished()) {
            scrollTo(currentPage * getWidth(), 0);
        }
    }

    /** Adapter position of a child: children are made in adapter order, the lifted one moved last. */
    private int indexOfItem(View child, int childIndex) {
        // Compares the child's tag by identity against the adapter's items. A child with no tag,
        // or with a tag that is not found, keeps its child index.
        Object tag = child.getTag();
        if (tag != null && adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) == tag) {
                    return i;
                }
            }
        }
        return childIndex;
    }

    public void setCurrentPage(int page) {
        // Clamped to 0 .. page count - 1, and the jump is immediate, unlike in snapToPage.
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        scrollTo(currentPage * getWidth(), 0);
        if (pageSelectionListener != null) {
            pageSelectionListener.onPageSelected(currentPage);
        }
    }

    private void snapToPage(int page) {
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        // Animates from the current scroll to the page's left edge, and computeScroll applies each
        // step.
        scroller.startScroll(getScrollX(), 0, currentPage * getWidth() - getScrollX(), 0, PAGE_SNAP_DURATION);
        invalidate();
        if (pageSelectionListener != null) {
            pageSelectionListener.onPageSelected(currentPage);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs, and invalidate keeps
        // redrawing, which calls this again until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken here, so children never get touch events; clicks and long clicks
        // reach this view's own listeners instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                scrolling = false;
                // A press on an empty cell starts no long-press timer, so it can only scroll.
                downPosition = positionAt(x, y);
                if (downPosition >= 0) {
                    dragPending = true;
                    postDelayed(startDragRunnable, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveDraggedItem(x, y);
                } else if (scrolling || Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    cancelPendingDrag();
                    scrolling = true;
                    // Scrolls by the step since the last move, not by the total distance.
                    scrollBy((int) (lastX - x), 0);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                cancelPendingDrag();
                if (dragging) {
                    drop();
                } else if (scrolling) {
                    float moved = downX - x;
                    int page = currentPage;
                    // More than a quarter of the width in either direction turns one page, and a
                    // shorter swipe snaps back. Example: at 1080 wide, a finger moved 300 px left
                    // passes 270, so the next page is shown.
                    if (moved > getWidth() / 4f) {
                        page++;
                    } else if (moved < -getWidth() / 4f) {
                        page--;
                    }
                    snapToPage(page);
                } else if (downPosition >= 0 && onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, getChildAt(downPosition), downPosition, downPosition);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelPendingDrag();
                if (dragging) {
                    drop();
                } else {
                    // A cancelled scroll settles back on the current page.
                    snapToPage(currentPage);
                }
                return true;
            default:
                return true;
        }
    }

    private void cancelPendingDrag() {
        // Clearing the flag and removing the runnable together keep a pending long press from
        // lifting an item.
        dragPending = false;
        removeCallbacks(startDragRunnable);
    }

    /** The lifted item follows the finger; resting at a side turns the page. */
    private void moveDraggedItem(float x, float y) {
        View view = getChildAt(getChildCount() - 1);
        if (view != null) {
            // The translation is the finger's offset from the point where the press started.
            view.setTranslationX(x - downX);
            view.setTranslationY(y - downY);
        }
        int target = positionAt(x, y);
        if (target >= 0) {
            dragTarget = target;
        }
        // The outer tenth of the width on each side counts as the edge.
        boolean atEdge = x < getWidth() * 0.1F || x > getWidth() * 0.9F;
        if (!atEdge) {
            edgeSince = 0;
        } else if (edgeSince == 0) {
            edgeSince = uptime();
        } else if (uptime() - edgeSince > EDGE_SCROLL_DELAY) {
            edgeSince = 0;
            float before = getScrollX();
            snapToPage(x < getWidth() / 2f ? currentPage - 1 : currentPage + 1);
            // downX moves by the scroll distance, so the translation grows by the same amount.
            // Turning one page right on a 1080 view adds 1080, which keeps the held view under the
            // finger on the new page.
            downX -= scroller.getFinalX() - before;
        }
    }

    private static long uptime() {
        return android.os.SystemClock.uptimeMillis();
    }

    private void drop() {
        dragging = false;
        View view = getChildAt(getChildCount() - 1);
        if (view != null) {
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(1.0F);
            view.setScaleY(1.0F);
            view.setAlpha(1.0F);
        }
        int from = downPosition;
        int to = dragTarget;
        // Both are cleared so the next press starts fresh.
        downPosition = -1;
        dragTarget = -1;
        // The listener is told only of a real move to a different valid position. Otherwise a
        // layout is requested so the item goes back to its cell.
        if (from >= 0 && to >= 0 && from != to && itemMoveListener != null) {
            itemMoveListener.onItemMove(from, to);
        } else {
            requestLayout();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Only the field is restored. The scroll follows at the next layout, which moves to
        // currentPage when no snap animation is running.
        currentPage = saved.currentPage;
    }

    /** The page shown, kept over a configuration change. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<Object> CREATOR = new SavedStateCreator();
        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Read in the same order that writeToParcel writes: the super state first, then the
            // page.
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }
}
