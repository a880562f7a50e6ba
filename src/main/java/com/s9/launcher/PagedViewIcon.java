package com.s9.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * An app icon of the drawer and of the edit-mode app pages: the icon over its title. Pressing it
 * makes it the selected icon of its callback. In the drawer's grid it can draw the grid lines
 * under it and at its edges.
 */
public class PagedViewIcon extends TextView {
    private final Paint linePaint = new Paint();
    private IconPressedCallback pressedCallback;
    private boolean lineVisible;
    private boolean leftEdge;
    private boolean rightEdge;

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setColor(0x33FFFFFF);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /** Binds an app; callback is told when the icon is pressed. */
    public void applyFromAppInfo(AppInfo info, IconPressedCallback callback) {
        pressedCallback = callback;
        setText(info.title);
        setContentDescription(info.title);
        setIcon(info.iconBitmap != null ? new FastBitmapDrawable(info.iconBitmap) : null);
        setTag(info);
    }

    public void applyFromApplicationInfo(AppInfo info, AppsCustomizePagedView pagedView) {
        applyFromAppInfo(info, pagedView);
    }

    /** Binds a drawer entry whose icon may still be loading (then the icon stays empty until it comes). */
    public void applyFromPagedAppInfo(PagedAppInfo info, AppsCustomizePagedView pagedView) {
        applyFromAppInfo(info, pagedView);
        info.bindIconView(this);
    }

    /** Shows the entry's loaded icon, or placeholder while it has none. */
    public void applyIcon(PagedAppInfo info, Drawable placeholder) {
        if (info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
            setIcon(new FastBitmapDrawable(info.iconBitmap));
        } else if (placeholder != null) {
            setIcon(placeholder);
        }
    }

    private void setIcon(Drawable icon) {
        if (icon != null) {
            int size = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
            if (size > 0) {
                icon.setBounds(0, 0, size, size);
                setCompoundDrawables(null, icon, null, null);
                return;
            }
        }
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public void setLineVisible(boolean visible) {
        if (lineVisible != visible) {
            lineVisible = visible;
            invalidate();
        }
    }

    /** Draws a line at the left and/or right edge. */
    public void setEdgeState(boolean left, boolean right) {
        if (leftEdge != left || rightEdge != right) {
            leftEdge = left;
            rightEdge = right;
            invalidate();
        }
    }

    /** Back to a plain icon: no lines, fully opaque, not pressed. */
    public void resetState() {
        lineVisible = false;
        leftEdge = false;
        rightEdge = false;
        resetDrawableState();
    }

    public void resetDrawableState() {
        setAlpha(1.0F);
        setPressed(false);
        refreshDrawableState();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.6F);
            if (pressedCallback != null) {
                pressedCallback.setSelectedIcon(this);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setAlpha(1.0F);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bottom = getHeight() - linePaint.getStrokeWidth() / 2;
        if (lineVisible) {
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
        if (leftEdge) {
            canvas.drawLine(0, 0, 0, getHeight(), linePaint);
        }
        if (rightEdge) {
            canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), linePaint);
        }
    }
}
