/*
 * mFrame holds the widget's bounds in DragLayer coordinates, copied in by snapToWidget, and onDraw
 * outlines it with a handle circle at its lower right corner. A touch that goes down within 60
 * pixels of that corner drags it. On release the frame's size is rounded to whole cells, resizeTo
 * applies that span if the cells are free, and the frame snaps back to the widget. commitResize
 * writes the span only when it differs from the item's stored one.
 */
package com.s9.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A frame over a widget: dragging it from its lower right corner changes how many cells the widget
 * takes; the new span is kept when the frame goes away.
 */
public class AppWidgetResizeFrame extends View {
    private final View mWidget;
    private final CellLayout mLayout;
    private final DragLayer mDragLayer;
    /**
     * Stroke style, 4 pixels wide, so onDraw outlines the frame and the handle instead of filling
     * them.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private int mSpanX;
    private int mSpanY;
    private boolean mResizing;

    public AppWidgetResizeFrame(Context context, View widget, CellLayout layout, DragLayer dragLayer) {
        super(context);
        mWidget = widget;
        mLayout = layout;
        mDragLayer = dragLayer;
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
        // The spans start from the widget's layout params and change only when resizeTo finds the
        // cells free; commitResize saves these values.
        mSpanX = lp.cellHSpan;
        mSpanY = lp.cellVSpan;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4f);
        mPaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
    }

    /** The width and height range (dp) a widget of spanX by spanY cells gets, into rect. */
    public static Rect getWidgetSizeRanges(Launcher launcher, int spanX, int spanY, Rect rect) {
        if (rect == null) {
            // Without a rect a new one is returned; otherwise the given one is filled and
            // returned.
            rect = new Rect();
        }
        DeviceProfile grid = Launcher.getDeviceProfile();
        float density = launcher.getResources().getDisplayMetrics().density;
        // Pixels are turned into dp by dividing by density, e.g. 2 cells of 180 px at density 3
        // give 120; left and right both get the width, and top and bottom the height.
        int width = (int) (spanX * grid.cellWidthWithPadding / density);
        int height = (int) (spanY * grid.cellHeightWithPadding / density);
        rect.set(width, height, width, height);
        return rect;
    }

    final void snapToWidget() {
        // Until this has run, mFrame is empty at 0,0, so the handle test and the drawing use that
        // corner.
        mDragLayer.getDescendantRectRelativeToSelf(mWidget, mFrame);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mFrame, mPaint);
        canvas.drawCircle(mFrame.right, mFrame.bottom, 12f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down on the handle claims the gesture; returning false lets the rest of
                // the touch go elsewhere.
                mResizing = isOverHandle(x, y);
                return mResizing;
            case MotionEvent.ACTION_MOVE:
                if (mResizing) {
                    // Right and bottom stay at least one pixel past left and top, so the frame
                    // never turns inside out; growth past the grid is clamped later in resizeTo.
                    mFrame.right = Math.max(mFrame.left + 1, x);
                    mFrame.bottom = Math.max(mFrame.top + 1, y);
                    invalidate();
                }
                return mResizing;
            case MotionEvent.ACTION_UP:
                if (mResizing) {
                    // One cell step is the cell size plus the gap, floored at 1 to avoid dividing
                    // by zero, e.g. a 350-pixel frame with 160-pixel cells and 10-pixel gaps
                    // rounds 2.06 to 2 columns.
                    int cellW = Math.max(1, mLayout.getCellWidth() + mLayout.getWidthGap());
                    int cellH = Math.max(1, mLayout.getCellHeight() + mLayout.getHeightGap());
                    // resizeTo's result is not checked; a refused size leaves the old spans in
                    // place.
                    resizeTo(Math.round(mFrame.width() / (float) cellW), Math.round(mFrame.height() / (float) cellH));
                    snapToWidget();
                }
                // An up always ends the gesture and is reported as handled.
                mResizing = false;
                return true;
        }
        return false;
    }

    /** Whether (x, y) is on the corner handle that resizes the frame. */
    final boolean isOverHandle(int x, int y) {
        // The handle zone is a square reaching up to 59 pixels each way from the frame's lower
        // right corner, in this view's coordinates.
        return Math.abs(x - mFrame.right) < 60 && Math.abs(y - mFrame.bottom) < 60;
    }

    /** Gives the widget spanX by spanY cells where they are free; false when they are not. */
    final boolean resizeTo(int spanX, int spanY) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidget.getLayoutParams();
        // Spans are clamped to at least 1 and to what fits between the widget's cell and the grid
        // edge, e.g. a 4-column grid with cellX 1 and spanX 5 gives 3.
        spanX = Math.max(1, Math.min(spanX, mLayout.getCountX() - lp.cellX));
        spanY = Math.max(1, Math.min(spanY, mLayout.getCountY() - lp.cellY));
        // The widget's own cells are freed first so isRegionVacant does not count the widget
        // against itself; they are marked again afterwards with the new or unchanged span.
        mLayout.markCellsAsUnoccupiedForView(mWidget);
        boolean fits = mLayout.isRegionVacant(lp.cellX, lp.cellY, spanX, spanY);
        if (fits) {
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
            mSpanX = spanX;
            mSpanY = spanY;
        }
        mLayout.markCellsAsOccupiedForView(mWidget);
        mWidget.requestLayout();
        return fits;
    }

    /** Saves the widget's span. */
    final void commitResize() {
        Object tag = mWidget.getTag();
        if (tag instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) tag;
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidget.getLayoutParams();
            // Nothing is written when the span is unchanged or the tag is not an ItemInfo;
            // position comes from the layout params, and container and screen from the item.
            if (info.spanX != mSpanX || info.spanY != mSpanY) {
                LauncherModel.modifyItemInDatabase(getContext(), info, info.container, info.screen, lp.cellX, lp.cellY, mSpanX, mSpanY);
            }
        }
    }
}
