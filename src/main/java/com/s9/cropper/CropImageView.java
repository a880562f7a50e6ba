/*
 * Lets the user choose a rectangle of a bitmap by dragging a crop window over the fit-centred
 * image. The window's four coordinates are held by the Edge constants, not by this view.
 * updateBitmapRect derives bitmapRect from the image matrix, and initCropWindow centres a window
 * inside it. The window is placed after layout and after each ratio or mode change. A touch picks
 * a Handle and passes each move to it, with bitmapRect as the bound. getCroppedBitmap maps the
 * window back to bitmap pixels.
 */
package com.s9.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.s9.cropper.cropwindow.edge.Edge;
import com.s9.cropper.cropwindow.handle.Handle;

/**
 * Shows an image with a crop window over it. The window's corners, sides and inside are dragged
 * through the handles; with a fixed ratio the window keeps width : height at aspectRatioX :
 * aspectRatioY, otherwise each side moves freely. The window stays on the image.
 */
public class CropImageView extends ImageView {

    private final Paint borderPaint = new Paint();
    private final Paint cornerPaint = new Paint();
    private final Paint surroundingPaint = new Paint();
    /**
     * Passed to the handles on each move; like the sizes below, it is in pixels converted from dp.
     */
    private final float snapMargin;
    /**
     * How far from an edge line a touch may land and still grab that edge.
     */
    private final float handleRadius;
    private final float cornerLength;

    private Bitmap bitmap;
    /** Where the image is drawn in this view. */
    private final Rect bitmapRect = new Rect();
    /**
     * With these defaults a new view crops squares (1 : 1).
     */
    private boolean fixedAspectRatio = true;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    /**
     * Null while no drag is in progress.
     */
    private Handle pressedHandle;
    /**
     * The offset from the finger to the grabbed handle's point, set in findHandle and added on
     * each move.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // For example, at density 3 the touch radius is 72 px and the corner marks are 60 px long.
        snapMargin = 3 * density;
        handleRadius = 24 * density;
        cornerLength = 20 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(0xAAFFFFFF);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4 * density);
        cornerPaint.setColor(0xFFFFFFFF);
        surroundingPaint.setColor(0xB0000000);
        // updateBitmapRect reads only scale and translation from the image matrix, which is all
        // FIT_CENTER produces.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Kept so cropping can work at the image's own resolution rather than at the displayed
        // size.
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Sets a fixed ratio, width : height = x : y. */
    public void setAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        fixedAspectRatio = true;
        // Refreshing drops the current window and starts again from the centred default.
        refreshCropWindow();
    }

    /** true keeps the ratio set by setAspectRatio, false lets each side move freely. */
    public void setCropMode(boolean fixed) {
        fixedAspectRatio = fixed;
        refreshCropWindow();
    }

    /** Puts the crop window back to the largest window of the ratio, centred on the image. */
    public void refreshCropWindow() {
        initCropWindow();
        invalidate();
    }

    /** Places the crop window once the image has its place in the view. */
    public void initCropWindow() {
        updateBitmapRect();
        // With no image, or before layout, the Edge coordinates keep their previous values.
        if (bitmapRect.isEmpty()) {
            return;
        }
        float width = bitmapRect.width();
        float height = bitmapRect.height();
        if (fixedAspectRatio) {
            float ratio = getAspectRatio();
            // Example: an 800x600 rect with ratio 1 gives 1.33 > 1, so width becomes 600 and the
            // window is 600x600.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                // Example: ratio 16:9 on 800x600 gives 1.33 < 1.78, so height becomes 800 / 1.78 =
                // 450.
                height = width / ratio;
            }
        }
        // exactCenter keeps the fractional centre, so odd sizes are not shifted by rounding.
        float left = bitmapRect.exactCenterX() - width / 2;
        float top = bitmapRect.exactCenterY() - height / 2;
        Edge.LEFT.setCoordinate(left);
        Edge.TOP.setCoordinate(top);
        Edge.RIGHT.setCoordinate(left + width);
        Edge.BOTTOM.setCoordinate(top + height);
    }

    private float getAspectRatio() {
        // The cast comes before the division; otherwise 4 / 3 would give 1.
        return (float) aspectRatioX / aspectRatioY;
    }

    private void updateBitmapRect() {
        // Both are needed: the drawable for its intrinsic size, and the bitmap for cropping.
        if (getDrawable() == null || bitmap == null) {
            bitmapRect.setEmpty();
            return;
        }
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // The matrix is relative to the content area, so the padding is added. Example: a
        // 1600x1200 image at scale 0.5, shifted by (0, 100), with padding 10 gives (10, 110, 810,
        // 710).
        float left = getPaddingLeft() + values[Matrix.MTRANS_X];
        float top = getPaddingTop() + values[Matrix.MTRANS_Y];
        bitmapRect.set(Math.round(left), Math.round(top),
                Math.round(left + getDrawable().getIntrinsicWidth() * values[Matrix.MSCALE_X]),
                Math.round(top + getDrawable().getIntrinsicHeight() * values[Matrix.MSCALE_Y]));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass, changed or not, puts the window back to its centred default.
        initCropWindow();
    }

    /** The part of the image under the crop window, at the image's own resolution. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || bitmapRect.isEmpty()) {
            return null;
        }
        // View-to-bitmap factor; in the example above, 1600 / 800 = 2.
        float scaleX = bitmap.getWidth() / (float) bitmapRect.width();
        float scaleY = bitmap.getHeight() / (float) bitmapRect.height();
        // Left and top are clamped at 0, and width and height at the bitmap's remaining size, so
        // the region stays inside the bitmap.
        int x = Math.max(0, Math.round((Edge.LEFT.getCoordinate() - bitmapRect.left) * scaleX));
        int y = Math.max(0, Math.round((Edge.TOP.getCoordinate() - bitmapRect.top) * scaleY));
        int w = Math.min(bitmap.getWidth() - x, Math.round(Edge.getWidth() * scaleX));
        int h = Math.min(bitmap.getHeight() - y, Math.round(Edge.getHeight() * scaleY));
        // Math.max keeps the size at least 1, since createBitmap rejects a zero width or height.
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapRect.isEmpty()) {
            return;
        }
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();
        // Four dark bands (above, below, left and right of the window) cover the image and leave
        // the window clear.
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, t, surroundingPaint);
        canvas.drawRect(bitmapRect.left, b, bitmapRect.right, bitmapRect.bottom, surroundingPaint);
        canvas.drawRect(bitmapRect.left, t, l, b, surroundingPaint);
        canvas.drawRect(r, t, bitmapRect.right, b, surroundingPaint);
        // A thin border, then two short lines of cornerLength along each corner's sides.
        canvas.drawRect(l, t, r, b, borderPaint);
        canvas.drawLine(l, t, l + cornerLength, t, cornerPaint);
        canvas.drawLine(l, t, l, t + cornerLength, cornerPaint);
        canvas.drawLine(r, t, r - cornerLength, t, cornerPaint);
        canvas.drawLine(r, t, r, t + cornerLength, cornerPaint);
        canvas.drawLine(l, b, l + cornerLength, b, cornerPaint);
        canvas.drawLine(l, b, l, b - cornerLength, cornerPaint);
        canvas.drawLine(r, b, r - cornerLength, b, cornerPaint);
        canvas.drawLine(r, b, r, b - cornerLength, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed when the view is disabled or there is no
        // image.
        if (!isEnabled() || bitmapRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = findHandle(x, y);
                // False on ACTION_DOWN means the view gets no further events of this gesture.
                return pressedHandle != null;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle == null) {
                    return false;
                }
                // Adding the offset makes the handle's point, not the finger, follow the move; a
                // touch 10 px right of the left edge gives offset -10.
                x += touchOffsetX;
                y += touchOffsetY;
                // A fixed ratio goes through resize with the ratio; a free window moves its edges
                // independently.
                if (fixedAspectRatio) {
                    pressedHandle.resize(x, y, getAspectRatio(), bitmapRect, snapMargin);
                } else {
                    pressedHandle.moveEdges(x, y, bitmapRect, snapMargin);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedHandle = null;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    /**
     * The handle under the touch: a corner, else a side, else the inside. The offset from the
     * touch to the handle's point is kept so the window doesn't jump on the first move.
     */
    private Handle findHandle(float x, float y) {
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();
        // Each test looks at one axis only; that is why corners, where two tests hold, are checked
        // first.
        boolean nearL = Math.abs(x - l) <= handleRadius;
        boolean nearR = Math.abs(x - r) <= handleRadius;
        boolean nearT = Math.abs(y - t) <= handleRadius;
        boolean nearB = Math.abs(y - b) <= handleRadius;
        // Strict bounds: a touch exactly on an edge line does not count as inside.
        boolean inX = x > l && x < r;
        boolean inY = y > t && y < b;
        Handle handle;
        float hx = x;
        float hy = y;
        // The order decides overlaps: a corner beats a side, and a side beats the inside.
        if (nearL && nearT) {
            handle = Handle.TOP_LEFT;
            hx = l;
            hy = t;
        } else if (nearR && nearT) {
            handle = Handle.TOP_RIGHT;
            hx = r;
            hy = t;
        } else if (nearL && nearB) {
            handle = Handle.BOTTOM_LEFT;
            hx = l;
            hy = b;
        } else if (nearR && nearB) {
            handle = Handle.BOTTOM_RIGHT;
            hx = r;
            hy = b;
        } else if (nearL && inY) {
            handle = Handle.LEFT;
            hx = l;
        } else if (nearR && inY) {
            handle = Handle.RIGHT;
            hx = r;
        } else if (nearT && inX) {
            handle = Handle.TOP;
            hy = t;
        } else if (nearB && inX) {
            handle = Handle.BOTTOM;
            hy = b;
        } else if (inX && inY) {
            handle = Handle.CENTER;
            // The inside handle is anchored at the window centre, so the whole window moves with
            // the finger.
            hx = (l + r) / 2;
            hy = (t + b) / 2;
        } else {
            // A touch outside every handle starts no drag.
            return null;
        }
        touchOffsetX = hx - x;
        touchOffsetY = hy - y;
        return handle;
    }
}
