package com.s9.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * The root of the home screen. It hands touch events to the DragController while a drag runs,
 * places children with custom positions (drag views, folders, resize frames) and converts
 * coordinates of its descendants.
 */
public class DragLayer extends FrameLayout {
    private DragController mDragController;
    private Launcher mLauncher;
    private final Rect mInsets = new Rect();
    private final Rect mHitRect = new Rect();
    private AppWidgetResizeFrame mCurrentResizeFrame;
    /** Whether the drawer's transition controller took the current gesture. */
    private boolean mAllAppsTouch;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMotionEventSplittingEnabled(false);
    }

    public final void setup(Launcher launcher, DragController controller) {
        mLauncher = launcher;
        mDragController = controller;
    }

    public final Rect getInsets() {
        return mInsets;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        mInsets.set(insets);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof InsetsListener) {
                ((InsetsListener) child).setInsets(insets);
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The frame covers the layer: a touch away from its handle ends the resize.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mCurrentResizeFrame != null
                && !mCurrentResizeFrame.isOverHandle((int) ev.getX(), (int) ev.getY())) {
            clearResizeFrame();
        }
        // A tap beside the open folder closes it.
        Folder folder = mLauncher != null ? mLauncher.getOpenFolder() : null;
        if (ev.getAction() == MotionEvent.ACTION_DOWN && folder != null && !mDragController.isDragging()
                && !isEventOverView(folder, ev)) {
            mLauncher.closeFolder();
            return true;
        }
        if (mDragController != null && mDragController.onInterceptTouchEvent(ev)) {
            return true;
        }
        // No drag runs: a swipe up from the dock opens the drawer, one down on it closes it.
        mAllAppsTouch = mLauncher != null && mLauncher.mAllAppsController != null
                && mLauncher.mAllAppsController.onInterceptTouch(ev);
        return mAllAppsTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAllAppsTouch && !mDragController.isDragging()) {
            return mLauncher.mAllAppsController.onTouchEvent(ev);
        }
        return mDragController != null && mDragController.onTouchEvent(ev);
    }

    private boolean isEventOverView(View view, MotionEvent ev) {
        getDescendantRectRelativeToSelf(view, mHitRect);
        return mHitRect.contains((int) ev.getX(), (int) ev.getY());
    }

    public final boolean isEventOverHotseat(MotionEvent ev) {
        return mLauncher != null && isEventOverView(mLauncher.getHotseat(), ev);
    }

    public final boolean isEventOverPageIndicator(MotionEvent ev) {
        View indicator = mLauncher != null ? mLauncher.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.page_indicator) : null;
        return indicator != null && isEventOverView(indicator, ev);
    }

    /**
     * Writes the bounds of descendant in this layer's coordinates into r and returns the scale
     * it is drawn at.
     */
    public final float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        int[] loc = new int[2];
        float scale = getDescendantCoordRelativeToSelf(descendant, loc);
        r.set(loc[0], loc[1], (int) (loc[0] + scale * descendant.getWidth()),
                (int) (loc[1] + scale * descendant.getHeight()));
        return scale;
    }

    public final float getLocationInDragLayer(View child, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        return getDescendantCoordRelativeToSelf(child, loc);
    }

    /** Moves coord, a point in descendant's coordinates, into this layer's coordinates. */
    public final float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float scale = 1f;
        float x = coord[0];
        float y = coord[1];
        View v = descendant;
        while (v != this && v != null) {
            x = (x - v.getPivotX()) * v.getScaleX() + v.getPivotX() + v.getLeft() + v.getTranslationX();
            y = (y - v.getPivotY()) * v.getScaleY() + v.getPivotY() + v.getTop() + v.getTranslationY();
            scale *= v.getScaleX();
            ViewParent parent = v.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            v = (View) parent;
            if (v != this) {
                x -= v.getScrollX();
                y -= v.getScrollY();
            }
        }
        coord[0] = Math.round(x);
        coord[1] = Math.round(y);
        return scale;
    }

    /** Slides the drag view onto the place of child, then runs onFinish. */
    public final void animateViewIntoPosition(final DragView dragView, final View child, final Runnable onFinish) {
        int[] loc = new int[2];
        getLocationInDragLayer(child, loc);
        dragView.animate().translationX(loc[0]).translationY(loc[1]).setDuration(150)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        dragView.remove();
                        new ShowViewRunnable(mLauncher.workspace, child, onFinish).run();
                    }
                }).start();
    }

    /** Shows the frame that resizes widget on layout. */
    public final void addResizeFrame(View widget, CellLayout layout) {
        clearResizeFrame();
        mCurrentResizeFrame = new AppWidgetResizeFrame(getContext(), widget, layout, this);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.customPosition = true;
        addView(mCurrentResizeFrame, lp);
        mCurrentResizeFrame.snapToWidget();
    }

    public final void clearResizeFrame() {
        if (mCurrentResizeFrame != null) {
            mCurrentResizeFrame.commitResize();
            removeView(mCurrentResizeFrame);
            mCurrentResizeFrame = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams p = child.getLayoutParams();
            if (p instanceof LayoutParams && ((LayoutParams) p).customPosition) {
                LayoutParams lp = (LayoutParams) p;
                child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams p = child.getLayoutParams();
            if (p instanceof LayoutParams && ((LayoutParams) p).customPosition) {
                LayoutParams lp = (LayoutParams) p;
                int width = lp.width < 0 ? getMeasuredWidth() : lp.width;
                int height = lp.height < 0 ? getMeasuredHeight() : lp.height;
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }

    /** Frame layout params that can also place a child at (x, y) with the given size. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition = false;
        /** Whether the child may be picked up and dragged (widgets placed from edit mode). */
        public boolean dragEnabled = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }
}
