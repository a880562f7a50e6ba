/*
 * Grid page that places item views in its one ShortcutsAndWidgetsContainer child and records taken
 * cells in mOccupied, indexed [column][row]. Measuring fixes the cell size and gaps and pushes
 * them to the container, and each item's LayoutParams.setup turns its cells into pixels. Every
 * add, remove or move has to keep mOccupied in step, and the mark helpers only act on views still
 * inside the container. During a drag, createArea moves items that overlap the target to nearby
 * free cells and records where they were in mTempMoves; revertTempState puts them back and
 * commitTempState keeps them.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * One page of the desktop or dock: a grid of mCountX by mCountY cells. Items sit in its
 * ShortcutsAndWidgetsContainer at the cells of their LayoutParams; mOccupied tracks which cells
 * are taken. While a drag passes over, items may move to temporary cells (mTmpOccupied) to make
 * room; the drop commits them, leaving reverts them.
 */
public class CellLayout extends ViewGroup {
    /**
     * Always at least 1 because the constructor and setGridSize clamp it, which keeps the
     * divisions in onMeasure from dividing by zero.
     */
    int mCountX;
    int mCountY;
    /**
     * Cell size in pixels: taken from the device profile at first, then either fixed by
     * setCellDimensions or recomputed on each measure.
     */
    int mCellWidth;
    int mCellHeight;
    /**
     * Spacing between cells: 0 until measured, and only nonzero when the cells have a fixed size.
     */
    int mWidthGap;
    int mHeightGap;
    /**
     * Any value not above 0 means unset, and onMeasure then takes the size from the measure spec.
     */
    private int mFixedWidth = -1;
    private int mFixedCellWidth = -1;
    private int mFixedCellHeight = -1;
    private int mFixedHeight = -1;
    /**
     * True where some item's cells lie; the mark helpers keep it in step on each add, remove and
     * move.
     */
    boolean[][] mOccupied;
    boolean[][] mTmpOccupied;
    public long mHotseatScreenId = -1;
    private boolean mIsHotseat;
    private boolean mInvertIfRtl;
    private boolean mDragging;
    final HashMap<LayoutParams, Animator> mReorderAnimators = new HashMap<LayoutParams, Animator>();
    final Stack<Rect> mTempRectStack = new Stack<Rect>();
    private final ShortcutsAndWidgetsContainer mShortcutsAndWidgets;
    private final ItemViewHolder mCellInfo = new ItemViewHolder();
    /** Items moved aside for the drag in progress, with the cell they came from. */
    private final HashMap<View, int[]> mTempMoves = new HashMap<View, int[]>();
    /**
     * Rings currently shown; the ring circle is drawn only while this list is non-empty.
     */
    private final ArrayList<FolderRingAnimator> mFolderOuterRings = new ArrayList<FolderRingAnimator>();
    /**
     * Pixel rectangle of the drop outline; when it is empty nothing is drawn.
     */
    private final Rect mDragOutline = new Rect();
    /**
     * Copied from the outline when a ring is shown, so the ring stays centred on that cell.
     */
    private final Rect mFolderRingCell = new Rect();
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch pair reused by the coordinate helpers; each call overwrites it, so its values must
     * be read before the next helper call.
     */
    private final int[] mTmpPoint = new int[2];

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw by default; this call is needed for the drop outline and the
        // folder ring to be painted.
        setWillNotDraw(false);
        // The grid and cell size come from the launcher's static device profile, which must
        // already exist when a layout is built.
        DeviceProfile grid = Launcher.getDeviceProfile();
        mCountX = Math.max(1, (int) grid.numColumns);
        mCountY = Math.max(1, (int) grid.numRows);
        mCellWidth = grid.cellWidthWithPadding;
        mCellHeight = grid.cellHeightWithPadding;
        mOccupied = new boolean[mCountX][mCountY];
        mTmpOccupied = new boolean[mCountX][mCountY];
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(3f);
        mOutlinePaint.setColor(Color.argb(0xcc, 0xff, 0xff, 0xff));
        mShortcutsAndWidgets = new ShortcutsAndWidgetsContainer(context);
        // The gaps are still 0 here; onMeasure recomputes them and pushes the values again.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        // Items are added to this container, not to this view directly.
        addView(mShortcutsAndWidgets);
    }

    public final ShortcutsAndWidgetsContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    public final void setIsHotseat(boolean isHotseat) {
        // The hotseat flag also decides text visibility in addViewToCellLayout and the container
        // reported for empty cells on touch.
        mIsHotseat = isHotseat;
        mShortcutsAndWidgets.setIsHotseat(isHotseat);
    }

    public final boolean isHotseat() {
        return mIsHotseat;
    }

    public final void setInvertIfRtl(boolean invert) {
        mShortcutsAndWidgets.setInvertIfRtl(invert);
        mInvertIfRtl = invert;
    }

    public void setGridSize(int x, int y) {
        mCountX = Math.max(1, x);
        mCountY = Math.max(1, y);
        // New arrays drop all marks, so the loop below marks each existing item again from its
        // current cells; any cells past the new edges are clipped off.
        mOccupied = new boolean[mCountX][mCountY];
        mTmpOccupied = new boolean[mCountX][mCountY];
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            markCellsAsOccupiedForView(mShortcutsAndWidgets.getChildAt(i));
        }
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        requestLayout();
    }

    public final int getCountX() {
        return mCountX;
    }

    public final int getCountY() {
        return mCountY;
    }

    public final int getCellWidth() {
        return mCellWidth;
    }

    public final int getCellHeight() {
        return mCellHeight;
    }

    public final int getWidthGap() {
        return mWidthGap;
    }

    public final int getHeightGap() {
        return mHeightGap;
    }

    /** Cells of this size (a folder's), whatever room the layout gets. */
    public final void setCellDimensions(int width, int height) {
        // A positive fixed cell width switches onMeasure to keeping the cell sizes and spreading
        // the spare room as gaps.
        mFixedCellWidth = width;
        mFixedCellHeight = height;
        mCellWidth = width;
        mCellHeight = height;
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        requestLayout();
    }

    public final void setFixedSize(int width, int height) {
        mFixedWidth = width;
        mFixedHeight = height;
    }

    public final int getDesiredWidth() {
        // Example: no padding, 4 columns of 80 px and a 10 px gap give 320 + 3 × 10 = 350.
        return getPaddingLeft() + getPaddingRight() + mCountX * mCellWidth + Math.max(mCountX - 1, 0) * mWidthGap;
    }

    public final int getDesiredHeight() {
        return getPaddingTop() + getPaddingBottom() + mCountY * mCellHeight + Math.max(mCountY - 1, 0) * mHeightGap;
    }

    /** The height when the cells are square, as wide as they are. */
    public final int getDesiredHeightOther() {
        return getPaddingTop() + getPaddingBottom() + mCountY * mCellWidth + Math.max(mCountY - 1, 0) * mHeightGap;
    }

    public final void enableHardwareLayer(boolean hasLayer) {
        // Only the items' container gets the layer; the outline and ring drawn by this view are
        // not on it.
        mShortcutsAndWidgets.setLayerType(hasLayer ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        mShortcutsAndWidgets.setDrawingCacheEnabled(enabled);
    }

    public final void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        mShortcutsAndWidgets.setChildrenDrawnWithCacheEnabled(enabled);
    }

    // ---- measuring ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed sizes win over the spec, except that an UNSPECIFIED spec falls back to the grid's
        // desired size.
        int width = mFixedWidth > 0 ? mFixedWidth : MeasureSpec.getSize(widthMeasureSpec);
        int height = mFixedHeight > 0 ? mFixedHeight : MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getDesiredWidth();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = getDesiredHeight();
        }
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        // Example of the fixed branch: 300 px inside and 4 columns of 60 px leave (300 − 240) / 3
        // = 20 px per gap; with one column or too little room the gap is 0. The branch is chosen
        // by the fixed width alone.
        if (mFixedCellWidth > 0) {
            // Fixed cells share the room left as gaps.
            mWidthGap = mCountX > 1 ? Math.max(0, (innerW - mCountX * mCellWidth) / (mCountX - 1)) : 0;
            mHeightGap = mCountY > 1 ? Math.max(0, (innerH - mCountY * mCellHeight) / (mCountY - 1)) : 0;
        } else if (innerW > 0 && innerH > 0) {
            // Otherwise the cells divide the room evenly with no gaps: 400 px over 5 columns gives
            // 80 px, and any remainder of the division stays unused. With no room yet, the
            // previous sizes are kept.
            mCellWidth = innerW / mCountX;
            mCellHeight = innerH / mCountY;
            mWidthGap = 0;
            mHeightGap = 0;
        }
        // The container gets the new sizes before it is measured, so its items are set up with
        // current values.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        // The items' container, and any view a subclass adds beside it (the drawer's list), fill the inside.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the same padded box, which matches the size measured above.
            getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mDragOutline.isEmpty()) {
            canvas.drawRect(mDragOutline, mOutlinePaint);
        }
        // The radius is half the smaller cell side, so the ring fits one cell even when the
        // outline spans several.
        if (!mFolderOuterRings.isEmpty() && !mFolderRingCell.isEmpty()) {
            // A folder ring shows around the cell the dragged item would join.
            canvas.drawCircle(mFolderRingCell.exactCenterX(), mFolderRingCell.exactCenterY(),
                    Math.min(mCellWidth, mCellHeight) / 2f, mOutlinePaint);
        }
    }

    // ---- children ----

    /**
     * Adds child at the cells of params; false when they lie outside the grid. markCells marks
     * them taken.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // Rejects any placement not wholly inside the grid and adds nothing: on 4 columns, cellX 3
        // with span 2 reaches 5 > 4 and fails.
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > mCountX
                || params.cellY + params.cellVSpan > mCountY) {
            return false;
        }
        // Text is hidden only for hotseat items while Launcher.showIconText is off.
        if (child instanceof BubbleTextView) {
            ((BubbleTextView) child).setTextVisibility(!mIsHotseat || Launcher.showIconText);
        }
        // Clears any scale left on the view so it draws at full size in its cell.
        child.setScaleX(1f);
        child.setScaleY(1f);
        // An id of -1 keeps the view's current id.
        if (childId != -1) {
            child.setId(childId);
        }
        mShortcutsAndWidgets.addView(child, index, params);
        // With markCells false the cells stay free in mOccupied, so the vacancy searches may hand
        // them out again.
        if (markCells) {
            markCellsAsOccupiedForView(child);
        }
        return true;
    }

    @Override
    public void removeAllViews() {
        // Marks are cleared as well, since the removed views can no longer be unmarked one by one.
        clearOccupiedCells();
        mShortcutsAndWidgets.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        // With no children there is nothing to clear or remove.
        if (mShortcutsAndWidgets.getChildCount() > 0) {
            clearOccupiedCells();
            mShortcutsAndWidgets.removeAllViewsInLayout();
        }
    }

    @Override
    public void removeView(View view) {
        // Unmarking has to come first: the helper ignores a view whose parent is no longer the
        // container, so removing first would leave its cells marked as taken.
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeView(view);
    }

    @Override
    public void removeViewInLayout(View view) {
        // The same order as in removeView, for the same reason.
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeViewInLayout(view);
    }

    public View getChildAt(int x, int y) {
        // The container finds the item; setTagToCellInfoForPoint allows for a null result on an
        // empty cell.
        return mShortcutsAndWidgets.getChildAtCell(x, y);
    }

    private void clearOccupiedCells() {
        for (int x = 0; x < mCountX; x++) {
            for (int y = 0; y < mCountY; y++) {
                mOccupied[x][y] = false;
            }
        }
    }

    public final void markCellsAsOccupiedForView(View view) {
        markCellsAsOccupiedForView(view, mOccupied);
    }

    public final void markCellsAsOccupiedForView(View view, boolean[][] occupied) {
        // A null view, a view outside this container or one without CellLayout params leaves the
        // marks unchanged.
        if (view == null || view.getParent() != mShortcutsAndWidgets || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, occupied, true);
    }

    public final void markCellsAsUnoccupiedForView(View view) {
        if (view == null || view.getParent() != mShortcutsAndWidgets || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, mOccupied, false);
    }

    private void markCellsForView(int cellX, int cellY, int spanX, int spanY, boolean[][] occupied, boolean value) {
        // Negative origins change nothing, and the loops stop at the grid edges: on 4 columns,
        // cellX 3 with span 2 marks column 3 only.
        if (cellX < 0 || cellY < 0) {
            return;
        }
        for (int x = cellX; x < cellX + spanX && x < mCountX; x++) {
            for (int y = cellY; y < cellY + spanY && y < mCountY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    public final boolean isOccupied(int x, int y) {
        // Cells outside the grid count as free here, while isRegionVacant treats them as
        // unavailable.
        return x >= 0 && y >= 0 && x < mCountX && y < mCountY && mOccupied[x][y];
    }

    public final boolean isRegionVacant(int x, int y, int spanX, int spanY) {
        if (x < 0 || y < 0 || x + spanX > mCountX || y + spanY > mCountY) {
            return false;
        }
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (mOccupied[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    // ---- finding cells ----

    /** The first vacant area of spanX by spanY cells, row by row, into vacant; false if none. */
    public static boolean findVacantCell(int[] vacant, int spanX, int spanY, int xCount, int yCount, boolean[][] occupied) {
        // Rows are the outer loop, so the top-most fit wins, then the left-most: on a 4 × 4 grid
        // with only (0,0) taken, a 2 × 2 span fails at (0,0) and lands at (1,0).
        for (int y = 0; y + spanY <= yCount; y++) {
            for (int x = 0; x + spanX <= xCount; x++) {
                boolean available = true;
                // The available test in this loop's condition ends the column scan once the inner
                // break has found a taken cell.
                for (int i = x; i < x + spanX && available; i++) {
                    for (int j = y; j < y + spanY; j++) {
                        if (occupied[i][j]) {
                            available = false;
                            break;
                        }
                    }
                }
                if (available) {
                    vacant[0] = x;
                    vacant[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // With a null array the cell found is discarded and only the boolean is of use.
        int[] out = cellXY != null ? cellXY : new int[2];
        return findVacantCell(out, spanX, spanY, mCountX, mCountY, mOccupied);
    }

    public final boolean getVacantCell(int[] vacant, int spanX, int spanY) {
        return findVacantCell(vacant, spanX, spanY, mCountX, mCountY, mOccupied);
    }

    /** Top left of the cell in this layout's content coordinates (inside the padding). */
    final void cellToPoint(int cellX, int cellY, int[] result) {
        // Example: 80 px cells and a 10 px gap put cell 2 at 2 × 90 = 180.
        result[0] = cellX * (mCellWidth + mWidthGap);
        result[1] = cellY * (mCellHeight + mHeightGap);
    }

    /** The cell under the point (this view's coordinates), clamped to the grid. */
    public final void pointToCellExact(int x, int y, int[] result) {
        // A step of at least 1 avoids dividing by zero before the first measure sets the sizes.
        int w = Math.max(1, mCellWidth + mWidthGap);
        int h = Math.max(1, mCellHeight + mHeightGap);
        // Example: 16 px left padding and a 90 px step map x = 200 to (200 − 16) / 90 = 2; points
        // in the padding or past the end clamp to the first or last column.
        result[0] = Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / w));
        result[1] = Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / h));
    }

    /** Centre of a spanX by spanY region, in this view's coordinates. */
    final void regionToCenterPoint(int cellX, int cellY, int spanX, int spanY, int[] result) {
        // Example: no padding, 80 px cells, a 10 px gap, cellX 1 and spanX 2 give 90 + (160 + 10)
        // / 2 = 175.
        result[0] = getPaddingLeft() + cellX * (mCellWidth + mWidthGap) + (spanX * mCellWidth + (spanX - 1) * mWidthGap) / 2;
        result[1] = getPaddingTop() + cellY * (mCellHeight + mHeightGap) + (spanY * mCellHeight + (spanY - 1) * mHeightGap) / 2;
    }

    /** Distance from the point to the centre of the cell region. */
    public final float getDistanceFromCell(float x, float y, int[] cell) {
        // Measures to a single cell's centre, whatever the span of the item there.
        regionToCenterPoint(cell[0], cell[1], 1, 1, mTmpPoint);
        return (float) Math.hypot(x - mTmpPoint[0], y - mTmpPoint[1]);
    }

    /** The spanX by spanY area whose centre is nearest the point, taken or not (a folder's drag target). */
    public final int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, null, true, result);
    }

    /**
     * The spanX by spanY area nearest the point; with ignoreOccupied any area counts, otherwise
     * only vacant ones (ignoreView's own cells count as vacant).
     */
    final int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, View ignoreView,
                                boolean ignoreOccupied, int[] result) {
        // The result is -1, -1 when no area fits, for instance when the span is larger than the
        // grid or, with ignoreOccupied false, when no area is vacant.
        int[] best = result != null ? result : new int[2];
        best[0] = -1;
        best[1] = -1;
        // ignoreView's cells are freed for the search and marked again before returning; a null
        // view is skipped in both calls.
        markCellsAsUnoccupiedForView(ignoreView);
        double bestDistance = Double.MAX_VALUE;
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (!ignoreOccupied && !isRegionVacant(x, y, spanX, spanY)) {
                    continue;
                }
                regionToCenterPoint(x, y, spanX, spanY, mTmpPoint);
                double d = Math.hypot(mTmpPoint[0] - pixelX, mTmpPoint[1] - pixelY);
                // Strict less-than keeps the first area on ties, so the top-most, then left-most,
                // wins.
                if (d < bestDistance) {
                    bestDistance = d;
                    best[0] = x;
                    best[1] = y;
                }
            }
        }
        markCellsAsOccupiedForView(ignoreView);
        return best;
    }

    /** The nearest spanX by spanY area whether or not it is taken. */
    final int[] findNearestAnyArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, null, true, result);
    }

    /**
     * Makes room for dragView at the area nearest the point: a free area is used as is; when a
     * single item holds it, that item moves to the nearest free cell for now. Returns the cell, or
     * -1, -1 when there is no room; resultSpan gets the span used.
     */
    public int[] createArea(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
                            View dragView, int[] result, int[] resultSpan, int mode) {
        // Earlier temporary moves are undone first so the search sees the real layout.
        revertTempState();
        // The target is chosen whether or not it is taken; room is made afterwards.
        int[] target = findNearestAnyArea(pixelX, pixelY, spanX, spanY, result);
        // resultSpan always reports spanX by spanY.
        if (resultSpan != null) {
            resultSpan[0] = spanX;
            resultSpan[1] = spanY;
        }
        if (target[0] < 0) {
            return target;
        }
        // The dragged item's own cells count as free while blockers are found and moved.
        markCellsAsUnoccupiedForView(dragView);
        ArrayList<View> blockers = new ArrayList<View>();
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            if (child == dragView) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Rectangle overlap test: a target at (1,1) of 2 × 2 and a 1 × 1 item at (2,2) give 2
            // < 3, 1 < 3, 2 < 3 and 1 < 3, so that item blocks.
            if (lp.cellX < target[0] + spanX && target[0] < lp.cellX + lp.cellHSpan
                    && lp.cellY < target[1] + spanY && target[1] < lp.cellY + lp.cellVSpan) {
                blockers.add(child);
            }
        }
        boolean ok = true;
        if (!blockers.isEmpty()) {
            // Reserve the target, then find each blocker a free place nearest to where it was.
            markCellsForView(target[0], target[1], spanX, spanY, mOccupied, true);
            // Unmarking a blocker can clear target cells it shared, which is why the target is
            // marked again right after.
            for (View blocker : blockers) {
                markCellsAsUnoccupiedForView(blocker);
            }
            markCellsForView(target[0], target[1], spanX, spanY, mOccupied, true);
            // Each moved blocker marks its new cells before the next one searches, so no two pick
            // the same cell, and the marked target keeps them all out of it.
            for (View blocker : blockers) {
                LayoutParams lp = (LayoutParams) blocker.getLayoutParams();
                // One item that may not move aborts the whole attempt.
                if (!lp.canReorder) {
                    ok = false;
                    break;
                }
                // mTmpPoint's values are passed by value, before findNearestArea overwrites it.
                regionToCenterPoint(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, mTmpPoint);
                int[] place = findNearestArea(mTmpPoint[0], mTmpPoint[1], lp.cellHSpan, lp.cellVSpan, null, false, new int[2]);
                if (place[0] < 0) {
                    ok = false;
                    break;
                }
                // The original cell is stored before the params change, so revertTempState can
                // restore it.
                mTempMoves.put(blocker, new int[]{lp.cellX, lp.cellY});
                lp.cellX = place[0];
                lp.cellY = place[1];
                markCellsAsOccupiedForView(blocker);
            }
            // The target is left unmarked on return; only dragView's old cells are marked again
            // below.
            markCellsForView(target[0], target[1], spanX, spanY, mOccupied, false);
            if (!ok) {
                // On failure every moved item goes back, every blocker takes its cells again, and
                // the caller gets -1, -1.
                revertTempState();
                for (View blocker : blockers) {
                    markCellsAsOccupiedForView(blocker);
                }
                target[0] = -1;
                target[1] = -1;
            }
            // Moved items need new pixel positions from setup.
            mShortcutsAndWidgets.requestLayout();
        }
        markCellsAsOccupiedForView(dragView);
        return target;
    }

    /** Puts the items moved aside for the drag back where they were. */
    public final void revertTempState() {
        if (mTempMoves.isEmpty()) {
            return;
        }
        // All moved items are unmarked before any is restored, so a restored item cannot lose its
        // cells when another one that sat on them is unmarked later.
        for (View v : mTempMoves.keySet()) {
            markCellsAsUnoccupiedForView(v);
        }
        for (java.util.Map.Entry<View, int[]> e : mTempMoves.entrySet()) {
            LayoutParams lp = (LayoutParams) e.getKey().getLayoutParams();
            lp.cellX = e.getValue()[0];
            lp.cellY = e.getValue()[1];
            markCellsAsOccupiedForView(e.getKey());
        }
        mTempMoves.clear();
        // A moved item may have shared the dragged item's cells: every item takes its cells again.
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            markCellsAsOccupiedForView(mShortcutsAndWidgets.getChildAt(i));
        }
        // The params changed, so the container must lay the items out again.
        mShortcutsAndWidgets.requestLayout();
    }

    /** Keeps the items moved aside where they are now and returns them; the caller saves them. */
    final ArrayList<View> commitTempState() {
        ArrayList<View> moved = new ArrayList<View>(mTempMoves.keySet());
        // With the map cleared, a later revertTempState leaves these items where they are.
        mTempMoves.clear();
        // They may stand in the dragged item's old cells, freed when it moved.
        for (View v : moved) {
            markCellsAsOccupiedForView(v);
        }
        return moved;
    }

    /** Moves child to (cellX, cellY); false when that place is taken or there is no child. */
    public boolean animateChildToPosition(View child, int cellX, int cellY, int duration, int delay,
                                          boolean permanent, boolean adjustOccupied) {
        // A null view, a view outside this container or one without CellLayout params gives false.
        if (child == null || child.getParent() != mShortcutsAndWidgets || !(child.getLayoutParams() instanceof LayoutParams)) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (adjustOccupied) {
            // The child's own cells are freed first, so it may move onto cells it already covers,
            // such as one cell across for an item two cells wide.
            markCellsAsUnoccupiedForView(child);
            if (!isRegionVacant(cellX, cellY, lp.cellHSpan, lp.cellVSpan)) {
                markCellsAsOccupiedForView(child);
                return false;
            }
        }
        // Permanent moves write both the params and the item's ItemInfo; temporary moves only set
        // the tmp cells, which setup uses while useTmpCoords is true.
        if (permanent) {
            lp.cellX = cellX;
            lp.cellY = cellY;
            Object tag = child.getTag();
            if (tag instanceof ItemInfo) {
                ((ItemInfo) tag).cellX = cellX;
                ((ItemInfo) tag).cellY = cellY;
            }
        } else {
            lp.tmpCellX = cellX;
            lp.tmpCellY = cellY;
            lp.useTmpCoords = true;
        }
        if (adjustOccupied) {
            // Marking reads cellX and cellY, so after a temporary move the old cells stay marked.
            markCellsAsOccupiedForView(child);
        }
        mShortcutsAndWidgets.requestLayout();
        return true;
    }

    /** The cells a widget or item needs, from its size: ItemInfo spans are set from it. */
    public final void calculateSpans(ItemInfo info) {
        // Widgets take their spans from the provider info through Launcher.getSpanForWidget, which
        // needs this view's context to be the Launcher; other items keep their spans.
        if (info instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) info;
            if (widget.hostView != null && widget.hostView.getAppWidgetInfo() != null) {
                int[] spans = Launcher.getSpanForWidget((Launcher) getContext(), widget.hostView.getAppWidgetInfo());
                info.spanX = spans[0];
                info.spanY = spans[1];
            }
        }
        // Clamped to the grid: spanX 6 on 4 columns becomes 4, and 0 becomes 1.
        info.spanX = Math.max(1, Math.min(info.spanX, mCountX));
        info.spanY = Math.max(1, Math.min(info.spanY, mCountY));
    }

    // ---- drag feedback ----

    public final void onDragEnter() {
        mDragging = true;
    }

    public final void onDragExit() {
        if (mDragging) {
            mDragging = false;
        }
        // Leaving the layout removes the outline and puts any moved items back.
        clearDragOutlines();
        revertTempState();
    }

    public final void visualizeDropLocation(View v, Bitmap dragOutline, int originX, int originY, int cellX, int cellY,
                                            int spanX, int spanY, boolean resize, Point dragOffset, Rect dragRegion) {
        // A negative cell means there is no drop target, so the outline is cleared instead.
        if (cellX < 0 || cellY < 0) {
            clearDragOutlines();
            return;
        }
        cellToPoint(cellX, cellY, mTmpPoint);
        int left = getPaddingLeft() + mTmpPoint[0];
        int top = getPaddingTop() + mTmpPoint[1];
        // Example: 10 px left padding, 80 px cells, no gap, cellX 1 and spanX 2 give left 90 and
        // right 250.
        mDragOutline.set(left, top, left + spanX * mCellWidth + (spanX - 1) * mWidthGap,
                top + spanY * mCellHeight + (spanY - 1) * mHeightGap);
        invalidate();
    }

    public final void clearDragOutlines() {
        mDragOutline.setEmpty();
        invalidate();
    }

    public final void showFolderAccept(FolderRingAnimator ring) {
        if (!mFolderOuterRings.contains(ring)) {
            mFolderOuterRings.add(ring);
        }
        // The ring takes the outline's current rectangle, so visualizeDropLocation must have
        // placed the outline first.
        mFolderRingCell.set(mDragOutline);
        invalidate();
    }

    public final void hideFolderAccept(FolderRingAnimator ring) {
        // The ring stops drawing once the list is empty.
        mFolderOuterRings.remove(ring);
        invalidate();
    }

    // ---- touch: remember what cell the touch went down on ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setTagToCellInfoForPoint((int) ev.getX(), (int) ev.getY());
        }
        // Never intercepts, so the children still receive the whole gesture.
        return false;
    }

    final void setTagToCellInfoForPoint(int x, int y) {
        ItemViewHolder cellInfo = mCellInfo;
        // The same holder is reused and set as the tag on each touch down.
        cellInfo.cell = null;
        int[] cell = new int[2];
        pointToCellExact(x, y, cell);
        View child = getChildAt(cell[0], cell[1]);
        cellInfo.cell = child;
        cellInfo.cellX = cell[0];
        cellInfo.cellY = cell[1];
        // Empty cells report a 1 × 1 span.
        cellInfo.spanX = 1;
        cellInfo.spanY = 1;
        if (child != null && child.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) child.getTag();
            cellInfo.container = info.container;
            cellInfo.screen = info.screen;
            cellInfo.spanX = info.spanX;
            cellInfo.spanY = info.spanY;
        } else {
            // For an empty cell the container depends on whether this layout is the hotseat.
            cellInfo.container = mIsHotseat ? Launcher.CONTAINER_HOTSEAT : Launcher.CONTAINER_DESKTOP;
        }
        setTag(cellInfo);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            // Any pending long press on each item is cancelled too.
            mShortcutsAndWidgets.getChildAt(i).cancelLongPress();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only CellLayout.LayoutParams pass this check.
        return p instanceof LayoutParams;
    }

    /** Where an item sits in the grid; x, y, width and height are set from it by setup. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Committed cell of the item's top-left corner.
         */
        public int cellX;
        public int cellY;
        /**
         * Cell used instead of cellX and cellY while useTmpCoords is true, set by temporary moves.
         */
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        public int cellHSpan;
        public int cellVSpan;
        /**
         * When false, setup leaves x, y, width and height as they were set directly.
         */
        public boolean isLockedToGrid = true;
        /**
         * When false, createArea gives up instead of moving this item aside.
         */
        public boolean canReorder = true;
        public boolean dropped;
        /**
         * Pixel position inside the container, computed by setup.
         */
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // Fills the parent until setup sets the width and height.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Copied params start at cell (0,0) with a 1 × 1 span.
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        /** Computes x, y, width and height from the cells; invertHorizontally mirrors for RTL. */
        public final void setup(int cellWidth, int cellHeight, int widthGap, int heightGap,
                                boolean invertHorizontally, int colCount) {
            if (!isLockedToGrid) {
                return;
            }
            int myCellX = useTmpCoords ? tmpCellX : cellX;
            int myCellY = useTmpCoords ? tmpCellY : cellY;
            if (invertHorizontally) {
                // Columns are mirrored: on 4 columns, cellX 0 with span 2 becomes 4 − 0 − 2 = 2.
                myCellX = colCount - myCellX - cellHSpan;
            }
            // Example: 80 px cells, a 10 px gap, span 2 and no margins give 170 px wide; cellX 1
            // then gives x = 90.
            width = cellHSpan * cellWidth + (cellHSpan - 1) * widthGap - leftMargin - rightMargin;
            height = cellVSpan * cellHeight + (cellVSpan - 1) * heightGap - topMargin - bottomMargin;
            x = myCellX * (cellWidth + widthGap) + leftMargin;
            y = myCellY * (cellHeight + heightGap) + topMargin;
        }

        public final void setX(int x) {
            this.x = x;
        }

        public final int getX() {
            return x;
        }

        public final void setY(int y) {
            this.y = y;
        }

        public final int getY() {
            return y;
        }

        @Override
        public String toString() {
            return "(" + cellX + ", " + cellY + ")";
        }
    }
}
