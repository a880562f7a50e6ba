package com.s9.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs a drag: it shows the DragView, follows the touch events the DragLayer hands it, tells the
 * drop targets under the finger, and on release gives the drop to the target that accepts it.
 */
public class DragController {
    public static final int DRAG_ACTION_MOVE = 0;
    public static final int DRAG_ACTION_COPY = 1;

    private final Launcher mLauncher;
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    private final ArrayList<DragListener> mListeners = new ArrayList<DragListener>();
    private final Rect mRectTemp = new Rect();
    private boolean mDragging;
    private DragObject mDragObject;
    private DropTarget mLastDropTarget;
    private DropTarget mDeleteDropTarget;
    private int mLastTouchX;
    private int mLastTouchY;
    /** Follows the drag's touches, so that a release can tell a fling up. */
    private VelocityTracker mVelocityTracker;
    /** The upward speed, in px a second, from which a release flings the item to delete. */
    private final float mFlingToDeleteVelocity;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
        mFlingToDeleteVelocity = 1500 * launcher.getResources().getDisplayMetrics().density;
    }

    public final boolean isDragging() {
        return mDragging;
    }

    public final DragObject getDragObject() {
        return mDragObject;
    }

    /**
     * Starts dragging v: its picture follows the finger from the touch point (x, y) in drag layer
     * coordinates.
     */
    public final DragObject startDrag(View v, Bitmap bitmap, DragSource source, Object dragInfo, int dragAction,
                                      int touchX, int touchY) {
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(v, loc);
        int regX = Math.max(0, touchX - loc[0]);
        int regY = Math.max(0, touchY - loc[1]);
        mDragging = true;
        releaseVelocityTracker();
        mDragObject = new DragObject();
        mDragObject.dragSource = source;
        mDragObject.dragInfo = dragInfo;
        mDragObject.xOffset = regX;
        mDragObject.yOffset = regY;
        mDragObject.dragView = new DragView(mLauncher, mLauncher.getDragLayer(), bitmap, regX, regY);
        for (DragListener l : new ArrayList<DragListener>(mListeners)) {
            l.onDragStart(source, dragInfo, dragAction);
        }
        mDragObject.dragView.show(touchX, touchY);
        handleMoveEvent(touchX, touchY);
        return mDragObject;
    }

    /**
     * Starts dragging the picture b of v, held at its centre; dragOffset moves the picture within
     * it and scale is the size v shows at.
     */
    public final DragObject startDrag(View v, Bitmap b, DragSource source, Object dragInfo, int dragAction,
                                      android.graphics.Point dragOffset, float scale) {
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(v, loc);
        int touchX = loc[0] + (int) (v.getWidth() * scale / 2) + (dragOffset != null ? dragOffset.x : 0);
        int touchY = loc[1] + (int) (v.getHeight() * scale / 2) + (dragOffset != null ? dragOffset.y : 0);
        return startDrag(v, b.copy(Bitmap.Config.ARGB_8888, false), source, dragInfo, dragAction, touchX, touchY);
    }

    /** A snapshot of the view, drawn as it shows. */
    static Bitmap createDragBitmap(View v) {
        int w = Math.max(1, v.getWidth());
        int h = Math.max(1, v.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastTouchX = (int) ev.getX();
            mLastTouchY = (int) ev.getY();
        }
        return mDragging;
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handleMoveEvent(x, y);
                PointF vec = getFlingToDeleteVector();
                if (vec != null) {
                    dropOnFlingToDelete(vec);
                } else {
                    drop(x, y);
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * The release velocity when the drag ends in a fast, mostly upward fling that the source
     * allows to delete; null otherwise.
     */
    private PointF getFlingToDeleteVector() {
        if (mDeleteDropTarget == null || mVelocityTracker == null
                || !mDragObject.dragSource.supportsFlingToDelete()) {
            return null;
        }
        mVelocityTracker.computeCurrentVelocity(1000);
        float vx = mVelocityTracker.getXVelocity();
        float vy = mVelocityTracker.getYVelocity();
        if (vy > -mFlingToDeleteVelocity || Math.abs(vx) > -vy) {
            return null;
        }
        return new PointF(vx, vy);
    }

    /** Ends the drag as a drop on the delete target, which removes the flung item. */
    private void dropOnFlingToDelete(PointF vec) {
        DragObject d = mDragObject;
        d.dragComplete = true;
        if (mLastDropTarget != null) {
            mLastDropTarget.onDragExit(d);
        }
        boolean accepted = mDeleteDropTarget.acceptDrop(d);
        if (accepted) {
            onFlingToDelete(vec);
        }
        endDrag();
        d.dragSource.onDropCompleted((View) mDeleteDropTarget, d, true, accepted);
    }

    /** Moves the drag to (x, y) in drag layer coordinates and tells the targets under it. */
    public final void handleMoveEvent(int x, int y) {
        if (!mDragging) {
            return;
        }
        mLastTouchX = x;
        mLastTouchY = y;
        mDragObject.x = x;
        mDragObject.y = y;
        mDragObject.dragView.move(x, y);
        DropTarget target = findDropTarget(x, y);
        if (target != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            if (target != null) {
                target.onDragEnter(mDragObject);
            }
        }
        if (target != null) {
            target.onDragOver(mDragObject);
        }
        mLastDropTarget = target;
    }

    public final void forceTouchMove() {
        handleMoveEvent(mLastTouchX, mLastTouchY);
    }

    private DropTarget findDropTarget(int x, int y) {
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            target.getHitRectRelativeToDragLayer(mRectTemp);
            if (mRectTemp.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    /** Ends the drag at (x, y): the target under it gets the drop if it accepts it. */
    public final void drop(int x, int y) {
        if (!mDragging) {
            return;
        }
        mDragObject.x = x;
        mDragObject.y = y;
        DropTarget target = findDropTarget(x, y);
        boolean accepted = false;
        if (target != null) {
            mDragObject.dragComplete = true;
            target.onDragExit(mDragObject);
            if (target.acceptDrop(mDragObject)) {
                target.onDrop(mDragObject);
                accepted = true;
            }
        }
        View targetView = target instanceof View ? (View) target : null;
        DragObject d = mDragObject;
        endDrag();
        d.dragSource.onDropCompleted(targetView, d, false, accepted);
    }

    public final void cancelDrag() {
        if (!mDragging) {
            return;
        }
        if (mLastDropTarget != null) {
            mLastDropTarget.onDragExit(mDragObject);
        }
        DragObject d = mDragObject;
        d.cancelled = true;
        d.dragComplete = true;
        endDrag();
        d.dragSource.onDropCompleted(null, d, false, false);
    }

    private void endDrag() {
        mDragging = false;
        mLastDropTarget = null;
        if (mDragObject != null && mDragObject.dragView != null) {
            mDragObject.dragView.remove();
        }
        for (DragListener l : new ArrayList<DragListener>(mListeners)) {
            l.onDragEnd();
        }
    }

    public final void addDragListener(DragListener l) {
        mListeners.add(l);
    }

    public final void removeDragListener(DragListener l) {
        mListeners.remove(l);
    }

    public final void addDropTarget(DropTarget target) {
        if (!mDropTargets.contains(target)) {
            mDropTargets.add(target);
        }
    }

    public final void removeDropTarget(Object target) {
        mDropTargets.remove(target);
    }

    public final void setDeleteDropTarget(DropTarget target) {
        mDeleteDropTarget = target;
    }

    /** The last touch point of the drag, in drag layer coordinates. */
    final int[] getLastTouch() {
        return new int[]{mLastTouchX, mLastTouchY};
    }

    public final void onFlingToDelete(PointF vec) {
        if (mDragging && mDeleteDropTarget != null) {
            mDeleteDropTarget.onFlingToDelete(mDragObject, mLastTouchX, mLastTouchY, vec);
        }
    }
}
