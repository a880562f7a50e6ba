/*
 * Shows one preview tile, bound from a widget provider, a resolved activity or a special item.
 * Each bind sets the name, the content description and the cell span, and the span with a loader
 * also gives a square preview size. A touch-down schedules a check SHORT_PRESS_DELAY ms later that
 * makes this widget the single shared short-press target and tells its listener. An up or cancel
 * removes that check and, if it already fired, tells the listener to clean up and frees the
 * target. On detach, two static flags shared by all instances decide whether the preview is
 * cleared and its bitmap recycled.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * A widget, shortcut or wallpaper preview: the preview image (R.id.widget_preview) over its name
 * (R.id.widget_name). Held down for a moment, it tells its short-press listener, which may then
 * get a drag ready; only one widget at a time is the short-press target.
 */
public class PagedViewWidget extends LinearLayout {
    static final int SHORT_PRESS_DELAY = 120;
    /**
     * Static, so at most one widget at a time fires onShortPress. Only the holder's cleanup or
     * resetShortPressTarget clears it.
     */
    private static PagedViewWidget shortPressTarget;
    private static boolean recycleOnRemove = true;
    /**
     * The recycle flag is only consulted while this one is true.
     */
    private static boolean resetOnRemove = true;

    /**
     * While null, the short press never fires.
     */
    ShortPressListener shortPressListener;
    private final int[] cellSpan = new int[2];
    private final int[] previewSize = new int[2];
    /**
     * Makes cleanup notify the listener only after onShortPress has actually run.
     */
    private boolean shortPressTriggered;
    private final Runnable shortPressCheck = new Runnable() {
        @Override
        public void run() {
            // Does nothing if another widget already holds the target.
            if (shortPressTarget == null && shortPressListener != null) {
                shortPressTarget = PagedViewWidget.this;
                shortPressTriggered = true;
                shortPressListener.onShortPress(PagedViewWidget.this);
            }
        }
    };

    public PagedViewWidget(Context context) {
        this(context, null);
    }

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Frees the target no matter which widget holds it.
     */
    public static void resetShortPressTarget() {
        shortPressTarget = null;
    }

    /** Whether a removed widget frees its preview bitmap. */
    public static void setRecycleOnRemove(boolean recycle) {
        recycleOnRemove = recycle;
    }

    /** Whether a removed widget is reset to an empty preview. */
    public static void setResetOnRemove(boolean reset) {
        resetOnRemove = reset;
    }

    private void setName(CharSequence name) {
        // Both views are looked up by id on each call. If one is missing from the layout, the call
        // does nothing.
        TextView nameView = (TextView) findViewById(R.id.widget_name);
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    private void setSpan(int spanX, int spanY, WidgetPreviewLoader loader) {
        cellSpan[0] = spanX;
        cellSpan[1] = spanY;
        if (loader != null) {
            previewSize[0] = loader.maxWidthForWidgetPreview(spanX);
            // The preview is square, with its height equal to its width. Without a loader, the
            // previous size is kept.
            previewSize[1] = previewSize[0];
        }
    }

    public void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int[] span, WidgetPreviewLoader loader) {
        setName(info.loadLabel(getContext().getPackageManager()));
        setContentDescription(info.loadLabel(getContext().getPackageManager()));
        if (span != null) {
            setSpan(span[0], span[1], loader);
        } else {
            // With no span given, the widget counts as 1 by 1.
            setSpan(1, 1, loader);
        }
    }

    public void applyFromResolveInfo(PackageManager pm, ResolveInfo info, WidgetPreviewLoader loader) {
        CharSequence label = info.loadLabel(pm);
        setName(label);
        setContentDescription(label);
        setSpan(1, 1, loader);
    }

    public void applyFromSpecialInfo(SpecialItemInfo info, WidgetPreviewLoader loader) {
        setName(info.title);
        setContentDescription(info.title);
        setSpan(Math.max(1, info.spanX), Math.max(1, info.spanY), loader);
    }

    /** Shows a loaded preview; scale keeps the image centered instead of fitted. */
    public void applyPreview(Drawable preview, boolean scale) {
        ImageView image = (ImageView) findViewById(R.id.widget_preview);
        if (image != null && preview != null) {
            // CENTER shows the image at its own size. FIT_CENTER scales it to fit while keeping
            // its aspect ratio.
            image.setScaleType(scale ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER);
            image.setImageDrawable(preview);
            image.setAlpha(1.0F);
        }
    }

    public void setTitleColor(int color) {
        TextView nameView = (TextView) findViewById(R.id.widget_name);
        if (nameView != null) {
            nameView.setTextColor(color);
        }
    }

    public int[] getCellSpan() {
        // Returns the live array, so a caller's writes change this widget's span.
        return cellSpan;
    }

    public int[] getPreviewSize() {
        return previewSize;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ImageView image = (ImageView) findViewById(R.id.widget_preview);
        if (image != null && resetOnRemove) {
            // Only FastBitmapDrawable bitmaps are recycled, and the isRecycled check keeps one
            // from being recycled twice.
            if (recycleOnRemove && image.getDrawable() instanceof FastBitmapDrawable) {
                FastBitmapDrawable preview = (FastBitmapDrawable) image.getDrawable();
                if (preview.getBitmap() != null && !preview.getBitmap().isRecycled()) {
                    preview.getBitmap().recycle();
                }
            }
            // Clearing the drawable means a recycled bitmap is not drawn again.
            image.setImageDrawable(null);
        }
    }

    private void cleanUpShortPress() {
        // Removing the check first means a release within 120 ms never triggers the short press.
        removeCallbacks(shortPressCheck);
        if (shortPressTriggered) {
            if (shortPressListener != null) {
                shortPressListener.onShortPressCleanUp();
            }
            shortPressTriggered = false;
            if (shortPressTarget == this) {
                shortPressTarget = null;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true always keeps the rest of the gesture, including the UP or CANCEL that
        // cleanup needs.
        super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(shortPressCheck, SHORT_PRESS_DELAY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cleanUpShortPress();
                break;
            default:
                break;
        }
        return true;
    }
}
