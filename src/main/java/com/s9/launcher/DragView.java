/*
 * A view that draws one bitmap at full size and places itself inside the DragLayer through its
 * translation. show attaches it and move keeps the registration point under the touch point. The
 * drag region and the registration point come from the bitmap and constructor arguments and never
 * change. remove detaches it from the layer.
 */
package com.s9.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * The picture of the dragged item that follows the finger inside the DragLayer. The registration
 * point is where the finger holds the picture.
 */
public class DragView extends View {
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int mRegistrationX;
    private final int mRegistrationY;
    private final Rect mDragRegion;
    private Point mDragVisualizeOffset;
    private boolean mHasDrawn;
    private DragLayer mDragLayer;

    public DragView(Context context, DragLayer dragLayer, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        mDragLayer = dragLayer;
        mBitmap = bitmap;
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
        // The drag region covers the whole bitmap, so its width and height are the bitmap's size.
        mDragRegion = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // These are placeholder params for the detached view; show replaces them with positioned
        // ones before the view is added.
        setLayoutParams(new DragLayer.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view always takes the bitmap's size, whatever the parent's measure specs ask for.
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set on the first draw so callers can tell whether the picture has appeared on screen
        // yet.
        mHasDrawn = true;
        canvas.drawBitmap(mBitmap, 0f, 0f, mPaint);
    }

    public final Bitmap getBitmap() {
        return mBitmap;
    }

    public final boolean hasDrawn() {
        return mHasDrawn;
    }

    public final Rect getDragRegion() {
        return mDragRegion;
    }

    public final int getDragRegionTop() {
        return mDragRegion.top;
    }

    public final int getDragRegionWidth() {
        return mDragRegion.width();
    }

    public final int getDragRegionHeight() {
        return mDragRegion.height();
    }

    public final Point getDragVisualizeOffset() {
        return mDragVisualizeOffset;
    }

    public final void setDragVisualizeOffset(Point p) {
        mDragVisualizeOffset = p;
    }

    public final int getRegistrationX() {
        return mRegistrationX;
    }

    public final int getRegistrationY() {
        return mRegistrationY;
    }

    /** Adds the view to the drag layer with the registration point under the touch point. */
    public final void show(int touchX, int touchY) {
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(mBitmap.getWidth(), mBitmap.getHeight());
        // With customPosition set, DragLayer measures the view to exactly the bitmap size and lays
        // it out at lp.x and lp.y, which stay 0; move then places it by translation.
        lp.customPosition = true;
        setLayoutParams(lp);
        mDragLayer.addView(this);
        move(touchX, touchY);
    }

    public final void move(int touchX, int touchY) {
        // The view's top-left sits at the touch point minus the registration point; for example, a
        // touch at x 300 with registration x 40 gives translation 260, which keeps the held spot
        // under the finger.
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
    }

    public final void remove() {
        // Removing only when attached makes a second call do nothing, such as the one in endDrag
        // after an animation has already removed the view.
        if (getParent() != null) {
            mDragLayer.removeView(this);
        }
    }
}
