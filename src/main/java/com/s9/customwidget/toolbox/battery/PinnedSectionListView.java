/*
 * On each scroll, onScroll finds the nearest section label at or above the first visible row. It
 * builds and lays out that label's view once per section and works out how far the next visible
 * label pushes it up. dispatchDraw then paints the view over the list's top edge, after the rows.
 * The adapter must implement PinnedSectionListAdapter for anything to be pinned, and init must be
 * called before any scroll callbacks arrive.
 */
package com.s9.customwidget.toolbox.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the label of the section being scrolled through at its top; the next label
 * pushes it up and out.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {

    /** Tells which view types are section labels. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    /**
     * -1 when nothing is pinned; otherwise the adapter position of the label held in pinnedView.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how far the next label shifts the pinned label up.
     */
    private int pinnedOffset;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts following the scroll. */
    public void init() {
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The pinned label depends only on the position, handled in onScroll.
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListAdapter adapter = getAdapter();
        int section = -1;
        if (adapter instanceof PinnedSectionListAdapter && visibleItemCount > 0 && firstVisibleItem < adapter.getCount()) {
            // Walks back from the first visible row to the label of the section it belongs to.
            // Rows above the first label leave section at -1.
            for (int i = firstVisibleItem; i >= 0; i--) {
                if (isPinned(adapter, i)) {
                    section = i;
                    break;
                }
            }
        }
        // No label to pin, or the section's own label is still fully in view.
        if (section < 0 || (section == firstVisibleItem && getChildAt(0).getTop() >= getPaddingTop())) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
            return;
        }
        if (pinnedView == null || section != pinnedPosition) {
            // A new view is made only when the section changes, so the label is not rebuilt on
            // every scroll step. No convert view is passed, which keeps this view apart from the
            // list's recycled rows.
            pinnedView = adapter.getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The width matches the list's content area exactly; the height is whatever the label
            // needs.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        pinnedOffset = 0;
        // The loop starts at 1 because child 0 is the first visible row, whose label is either the
        // pinned one or lies above it.
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;
            if (position < adapter.getCount() && isPinned(adapter, position)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                // Example: with a label 48 px tall and the next label 30 px below the top, the
                // offset is 30 - 48 = -18. The pinned label is drawn 18 px higher, so its bottom
                // meets the next label.
                if (top < pinnedView.getHeight()) {
                    pinnedOffset = top - pinnedView.getHeight();
                }
                break;
            }
        }
        invalidate();
    }

    private static boolean isPinned(ListAdapter adapter, int position) {
        return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int save = canvas.save();
            // The pinned view was laid out at 0,0, so the canvas is moved to the padded top-left
            // corner and lifted by pinnedOffset.
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
