/*
 * Static helpers for a home-screen launcher that render app and shortcut icons into fixed-size
 * bitmaps, reshape them against mask drawables, paint notification badges and map points between
 * views in a hierarchy. Icon rendering centres on createIconBitmap, which draws any Drawable into
 * an iconWidth × iconHeight bitmap on the single shared drawCanvas; fitToIconSize, ensureIconSize,
 * loadShortcutIcon and applyBaseIconMask all call into it. The icon sizes start at -1 and are
 * filled in lazily by initSizes on the first createIconBitmap or ensureIconSize call, or directly
 * by setIconSize. Other helpers read device state: API level, status and navigation bar sizes,
 * screen aspect ratio, animation scale and network availability.
 */
package com.s9.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Build.VERSION;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.launcher.graphics.IconTrimmer;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public final class Utilities {
    /**
     * The atLeastApiNN flags are computed once in the static block from VERSION.SDK_INT and never
     * change for the life of the process.
     */
    public static final boolean atLeastApi26;
    public static final boolean atLeastApi26Alt;
    public static final boolean atLeastApi27;
    public static final boolean atLeastApi25;
    public static final boolean atLeastApi24;
    public static final boolean atLeastApi23;
    public static final boolean atLeastApi22;
    public static final boolean atLeastApi21;
    public static final boolean atLeastApi19;
    public static final boolean atLeastApi18;
    public static final boolean atLeastApi16;
    public static final boolean atLeastApi17;
    /**
     * Each of these three compares one fixed application id literal against another in the static
     * block; with the literals shown, only isS9EdgeBuild comes out true.
     */
    public static final boolean isS9EdgeBuild;
    public static final boolean isLauncherPBuild;
    public static final boolean isNote8Build;
    /**
     * Counts verifyPackageName calls; the check there runs once this passes 2, and the count is
     * then reset to 0.
     */
    private static int activityLaunchCount;
    /**
     * Mask drawable built on first use by applyBaseIconMask and kept for later calls; its paint's
     * transfer mode is reset on each use.
     */
    private static BitmapDrawable baseIconDrawable;
    /**
     * -1 until initSizes or setIconSize runs; createIconBitmap and ensureIconSize treat -1 as the
     * signal to call initSizes.
     */
    private static int cachedIconWidth;
    private static int cachedIconHeight;
    /**
     * Size of the bitmap createIconBitmap returns, and the base for the bounds set by
     * setIconBounds and createFastBitmapDrawable; both setters keep it equal to the cached pair.
     */
    public static int iconWidth;
    public static int iconHeight;
    /**
     * dp value converted to pixels, halved and multiplied by the padding resource to give the
     * badge padding.
     */
    private static float badgeTextScale;
    /**
     * Multiplies the badge text height to get the badge circle's centre offset: a text height of
     * 20 px puts the centre 24 px from the top and right edges.
     */
    private static float badgeSizeScale;
    /**
     * These four paints are configured in initSizes with the display density and fixed colours.
     */
    private static final Paint blurPaint;
    private static final Paint badgeFillPaint;
    private static final Paint badgeFillPaintAlt;
    private static final Paint fadePaint;
    /**
     * Holds an icon's previous bounds while createIconBitmap draws it at icon size, so they can be
     * put back afterwards.
     */
    private static final Rect tmpRect;
    /**
     * One Canvas reused by every drawing helper here; each rebinds it with setBitmap before
     * drawing. createIconBitmap, ensureIconSize and applyBaseIconMask hold its monitor while they
     * use it.
     */
    private static final Canvas drawCanvas;
    /**
     * Matched by trim; the whole match is replaced by capture group 1.
     */
    private static final Pattern trimPattern;
    static int[] colorPalette;
    static int colorIndex;
    /**
     * Cache for isTallScreen; volatile so a value written on one thread is seen by others.
     */
    private static volatile boolean screenCheckDone;
    private static volatile boolean tallScreen;

    /**
     * Limits input to the range 0 to 1: 1.4 gives 1.0 and -0.2 gives 0.0. A NaN input passes
     * through both calls unchanged.
     */
    public static float clamp(float input) {
        return Math.max(0.0F, Math.min(input, 1.0F));
    }

    /**
     * Maps an icon category to a size multiplier: 1, 2 and 4 read the user's icon, drawer and
     * folder scale preferences, 5 is a fixed 0.9, and any other value gives 1.0. With iconWidth
     * 100 and category 5, setIconBounds makes the drawable 90 px wide.
     */
    private static float getScaleFactor(Context context, int category) {
        float base = 1.0F;
        switch (category) {
            case 1:
                base *= PreferenceUtils.getIconScale(context);
                break;
            case 2:
                base *= PreferenceUtils.getDrawerIconScale(context);
                break;
            case 4:
                base *= PreferenceUtils.getFolderIconScale(context);
                break;
            case 5:
                base *= 0.9F;
        }
        return base;
    }

    /**
     * Converts a point in view's coordinates into ancestor's coordinates by adding each view's
     * left and top on the way up and subtracting the scroll of every view above the start. View
     * transforms other than position are ignored; the returned value is the product of every
     * visited view's scaleX.
     */
    public static float mapCoordinatesToAncestor(View view, View ancestor, int[] coordinates) {
        ArrayList<View> path = new ArrayList();
        float[] points = new float[]{(float) coordinates[0], (float) coordinates[1]};
        View parent = view;
        // Walks up until the ancestor or the root; a parent that is not a View fails the cast, is
        // caught, and ends the walk.
        while (parent != ancestor && parent != null) {
            path.add(parent);
            try {
                parent = (View) parent.getParent();
            } catch (Exception e) {
                parent = null;
            }
        }

        // The ancestor is appended whether or not the walk reached it, so its own left, top,
        // scroll and scaleX are applied too. Example: view at left 10, top 20 inside an ancestor
        // at left 0, top 100 scrolled by (0, 5); point (3, 4) becomes (13, 24) after the view and
        // (13, 119) after the ancestor.
        path.add(ancestor);
        int n = path.size();
        float scale = 1.0F;
        int i = 0;

        for (int length = n; i < length; ++i) {
            parent = path.get(i);
            // The starting view's scroll is skipped because the input point is already in its
            // scrolled content space.
            if (parent != view) {
                points[0] -= (float) parent.getScrollX();
                points[1] -= (float) parent.getScrollY();
            }

            points[0] += (float) parent.getLeft();
            points[1] += (float) parent.getTop();
            scale *= parent.getScaleX();
        }

        coordinates[0] = Math.round(points[0]);
        coordinates[1] = Math.round(points[1]);
        return scale;
    }

    /**
     * Same walk as the three-argument overload, but each view's transformation matrix is applied
     * to the point before its left and top are added, so rotation, scale and translation are
     * followed, and includeSelfScroll decides whether the starting view's own scroll is
     * subtracted.
     */
    public static float mapCoordinatesToAncestor(View child, View ancestor, int[] coordinates, boolean includeSelfScroll) {
        ArrayList<View> path = new ArrayList();
        float[] points = new float[]{(float) coordinates[0], (float) coordinates[1]};
        View parent = child;
        while (parent != ancestor && parent != null) {
            path.add(parent);
            try {
                parent = (View) parent.getParent();
            } catch (Exception e) {
                parent = null;
            }
        }

        path.add(ancestor);
        int n = path.size();
        float scale = 1.0F;
        int i = 0;

        for (int length = n; i < length; ++i) {
            parent = path.get(i);
            if (parent != child || includeSelfScroll) {
                points[0] -= (float) parent.getScrollX();
                points[1] -= (float) parent.getScrollY();
            }

            // The matrix maps from the view's local space into its position inside the parent, so
            // it must come before the left and top offset.
            parent.getMatrix().mapPoints(points);
            points[0] += (float) parent.getLeft();
            points[1] += (float) parent.getTop();
            scale *= parent.getScaleX();
        }

        coordinates[0] = Math.round(points[0]);
        coordinates[1] = Math.round(points[1]);
        return scale;
    }

    /**
     * Rounds the platform dp conversion to whole pixels: 16 dp at density 2.0 gives 32.
     */
    public static int dpToPx(float dp, DisplayMetrics dm) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm));
    }

    /**
     * iconWidth times the drawer scale factor (category 2), truncated; before the sizes are set,
     * iconWidth is -1 and the result is negative.
     */
    public static int getScaledIconSize(Context context) {
        return (int) ((float) iconWidth * getScaleFactor(context, 2));
    }

    /**
     * Sums per-character widths, each rounded up, so the total is never below the paint's own
     * fractional width: two characters of 5.2 px each give 6 + 6 = 12. Null or empty text gives 0.
     */
    private static int measureTextWidth(Paint paint, String text) {
        int runningWidth = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);

            for (int i = 0; i < len; ++i) {
                runningWidth += (int) Math.ceil((double) widths[i]);
            }
        }

        return runningWidth;
    }

    public static int getSixSpInPx(DisplayMetrics dm) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6.0F, dm));
    }

    /**
     * Stretches the ad_tag drawable's bitmap to the full size of bitmap and draws it over it in
     * place using the shared canvas; the passed bitmap is modified and returned. Example: a 40×40
     * tag over a 120×120 icon is scaled by 3 on each axis. Binding the canvas requires bitmap to
     * be mutable.
     */
    public static Bitmap drawAdTag(Context context, Bitmap bitmap) {
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ad_tag);
        Bitmap bitmp = drawable.getBitmap();
        int width = bitmp.getWidth();
        int height = bitmp.getHeight();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Canvas canvas = drawCanvas;
        canvas.setBitmap(bitmap);
        Matrix region = new Matrix();
        region.setScale((float) w / ((float) width * 1.0F), (float) h / (1.0F * (float) height));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        canvas.drawBitmap(bitmp, region, null);
        // The save is immediately undone by restore, so the canvas is left with no extra state.
        canvas.save(31);
        canvas.restore();
        return bitmap;
    }

    /**
     * Paints an unread-count badge into the icon's top-right corner. A zero or negative count, or
     * a null bitmap, returns the input untouched; an immutable bitmap is first copied to a mutable
     * ARGB_8888 one, so the returned object may differ from the input. Sizes come from the large
     * and small text-size resources in sp and the padding resource, each multiplied by iconScale.
     */
    static Bitmap drawBadgeCount(Context context, Bitmap bitmap, int count, float iconScale) {
        Bitmap b = bitmap;
        if (count > 0 && bitmap != null) {
            Canvas canvas = drawCanvas;
            Paint redBgPaint = new Paint();
            if (!bitmap.isMutable()) {
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            int w = b.getWidth();
            canvas.setBitmap(b);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int fontSize = (int) ((float) DimensionUtils.pxFromSp(context.getResources().getInteger(R.integer.config_text_size_large), dm) * iconScale);
            int minusPaddingTopFontSize = (int) ((float) DimensionUtils.pxFromSp(context.getResources().getInteger(R.integer.config_text_size_small), dm) * iconScale);
            // Padding = padding resource × half of badgeTextScale dp in pixels × iconScale; it
            // sets both the gap inside the red shape and half the width of the white outline.
            float paddingFloat = (float) ((float) context.getResources().getInteger(R.integer.config_text_padding_scale) * (DimensionUtils.pxFromDp(badgeTextScale, dm) / 2.0D) * iconScale);
            redBgPaint.setColor(Color.RED);
            // Anti-aliased paint, used first for the white fill text and then switched to a stroke
            // for the outline.
            Paint numPaint = new Paint(257);
            numPaint.setColor(Color.WHITE);
            numPaint.setTextSize((float) fontSize);
            numPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // counts above 99 are drawn in a rectangle with the smaller text size
            boolean plus = false;
            int displayNum = count;
            String numStr;
            if (count > 99) {
                plus = true;
            }
            // Above 999 the shown value is capped: 1500 becomes the text "999+". Between 100 and
            // 999 the real number is shown with no suffix.
            if (count > 999) {
                numStr = "+";
                displayNum = 999;
            } else {
                numStr = "";
            }

            float width;
            float xCenter;
            float yCenter;
            if (!plus) {
                width = (float) measureTextWidth(numPaint, displayNum + numStr);
                FontMetrics metrics = numPaint.getFontMetrics();
                // Text height is taken from ascent plus descent; the circle centre sits
                // badgeSizeScale times that height in from the top and right edges, and its radius
                // is that distance minus the padding.
                int pixels = (int) Math.abs(metrics.descent + metrics.ascent);
                xCenter = (float) pixels * 1.0F * badgeSizeScale;
                yCenter = (float) pixels * 1.0F * badgeSizeScale;
                canvas.drawCircle((float) w - xCenter, yCenter, xCenter - paddingFloat, redBgPaint);
                // Places the text centred on the circle horizontally and with its baseline half
                // the text height below the circle centre.
                canvas.drawText(displayNum + numStr, (float) ((double) w - (double) width / 2.0D - (double) xCenter), (float) ((double) xCenter + (double) pixels / 2.0D), numPaint);
                numPaint.setStyle(Paint.Style.STROKE);
                numPaint.setStrokeWidth(2.0F * paddingFloat);
                // The white ring is drawn over the red fill with a stroke twice the padding, using
                // the same circle, so it outlines the badge.
                canvas.drawCircle((float) w - xCenter, yCenter, xCenter - paddingFloat, numPaint);
            } else {
                numPaint.setTextSize((float) minusPaddingTopFontSize);
                width = (float) measureTextWidth(numPaint, displayNum + numStr);
                FontMetrics metrics = numPaint.getFontMetrics();
                int pixels = (int) Math.abs(metrics.descent + metrics.ascent);
                Rect newR = new Rect();
                // Rectangle hugs the top-right corner: with w 144, text width 30 and padding 2, it
                // spans x 100 to 142 and y 2 to text height + 14, and the text starts 8 px to the
                // right of the rectangle's left edge.
                newR.left = (int) ((float) w - width - 7.0F * paddingFloat);
                newR.top = (int) (paddingFloat - 0.0F);
                newR.right = (int) ((float) w - paddingFloat);
                newR.bottom = (int) ((float) pixels + paddingFloat * 7.0F + 0.0F);
                canvas.drawRect(newR, redBgPaint);
                canvas.drawText(displayNum + numStr, (float) w - width - 4.0F * paddingFloat, (float) pixels + 5.0F * paddingFloat - 0.0F, numPaint);
                numPaint.setStyle(Paint.Style.STROKE);
                numPaint.setStrokeWidth(2.0F * paddingFloat);
                canvas.drawRect(newR, numPaint);
            }
        }

        return b;
    }

    /**
     * Paints an "N" marker in the same red circle with white outline used by drawBadgeCount, but
     * with the small text size; returns the input untouched when isNew is false or bitmap is null,
     * and copies an immutable bitmap before drawing.
     */
    public static Bitmap drawNewBadge(Context context, Bitmap bitmap, boolean isNew, float iconScale) {
        Bitmap b = bitmap;
        if (isNew && bitmap != null) {
            Canvas canvas = drawCanvas;
            Paint redBgPaint = new Paint();
            if (!bitmap.isMutable()) {
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            int w = b.getWidth();
            canvas.setBitmap(b);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int fontSize = (int) ((float) DimensionUtils.pxFromSp(context.getResources().getInteger(R.integer.config_text_size_small), dm) * iconScale);
            int padding = context.getResources().getInteger(R.integer.config_text_padding_scale);
            float paddingFloat = (float) (DimensionUtils.pxFromDp(badgeTextScale, dm) / 2.0D * (double) padding * (double) iconScale);
            redBgPaint.setColor(Color.RED);
            Paint numPaint = new Paint(257);
            numPaint.setColor(Color.WHITE);
            numPaint.setTextSize((float) fontSize);
            numPaint.setTypeface(Typeface.DEFAULT_BOLD);
            String numStr = "N";
            float width = (float) measureTextWidth(numPaint, "N");
            FontMetrics metrics = numPaint.getFontMetrics();
            int pixels = (int) Math.abs(metrics.descent + metrics.ascent);
            float xCenter = 1.0F * (float) pixels * badgeSizeScale;
            float yCenter = 1.0F * (float) pixels * badgeSizeScale;
            canvas.drawCircle((float) w - xCenter, yCenter, xCenter - paddingFloat, redBgPaint);
            float textCenterOffsetX = (float) ((double) w - (double) width / 2.0D - (double) xCenter);
            // The extra 0.5 nudges the baseline half a pixel lower than in the count badge.
            float textCenterOffsetY = (float) ((double) xCenter + (double) pixels / 2.0D + 0.5D);
            canvas.drawText(numStr, textCenterOffsetX, textCenterOffsetY, numPaint);
            numPaint.setStyle(Paint.Style.STROKE);
            numPaint.setStrokeWidth(2.0F * paddingFloat);
            canvas.drawCircle((float) w - xCenter, yCenter, xCenter - paddingFloat, numPaint);
        }

        return b;
    }

    /**
     * Looks up the shortcut's icon in the owning package's resources by its full resource name,
     * fetches it at the device profile's icon density and renders it with createIconBitmap. Any
     * failure, such as a missing package or resource, is swallowed and null is returned.
     */
    public static Bitmap loadShortcutIcon(ShortcutIconResource iconResource, Context context) {
        Resources resources = null;
        PackageManager packageManager = context.getPackageManager();
        Bitmap result = null;

        try {
            resources = packageManager.getResourcesForApplication(iconResource.packageName);
            if (resources != null) {
                int id = resources.getIdentifier(iconResource.resourceName, null, null);
                Drawable icon = resources.getDrawableForDensity(id,
                        LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconBitmapDpi);
                result = createIconBitmap(icon, context);
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Decodes the icon blob stored in the cursor column and fits it to the icon size. A null blob
     * or a failed decode ends in an exception inside the try, so the method returns null rather
     * than throwing.
     */
    public static Bitmap loadIconFromCursor(Cursor c, int iconIndex, Context context) {
        Bitmap icon = null;
        byte[] data = c.getBlob(iconIndex);

        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            icon = fitToIconSize(bitmap, context);
        } catch (Exception ignored) {
        }

        return icon;
    }

    /**
     * Returns the bitmap in icon size: larger on both axes is centre-cropped without rescaling
     * (200×160 with a 144 px icon crops from x 28, y 8); any other mismatch is redrawn through
     * createIconBitmap; an exact match returns the same object.
     */
    static Bitmap fitToIconSize(Bitmap original, Context context) {
        int w = iconWidth;
        int h = iconHeight;
        int width = original.getWidth();
        int height = original.getHeight();
        Bitmap bitmap;
        if (width > w && height > h) {
            bitmap = Bitmap.createBitmap(original, (width - w) / 2, (height - h) / 2, w, h);
        } else if (width != w || height != h) {
            Resources resources = context.getResources();
            bitmap = createIconBitmap(new BitmapDrawable(resources, original), context);
        } else {
            bitmap = original;
        }

        return bitmap;
    }

    /**
     * Renders any drawable into a new iconWidth × iconHeight ARGB bitmap, keeping its aspect
     * ratio, centring it and applying the scale IconTrimmer.computeScale returns about the centre.
     * The whole method holds the drawCanvas monitor, and initSizes runs first if no size has been
     * set. If the bitmap cannot be allocated, the Error is swallowed and null is returned.
     */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        synchronized (drawCanvas) {
            if (cachedIconWidth == -1) {
                initSizes(context);
            }

            IconTrimmer trimmer = IconTrimmer.getInstance(context);
            float newScale = trimmer.computeScale(icon);
            int w = cachedIconWidth;
            int h = cachedIconHeight;
            // PaintDrawable has no intrinsic size of its own, so it is given the icon size; a
            // BitmapDrawable with unknown density is given the display's, so its intrinsic size is
            // in screen pixels. Both changes stay on the passed drawable.
            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(w);
                painter.setIntrinsicHeight(h);
            } else if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap.getDensity() == 0) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }

            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            // Aspect fit: for a 200×100 source and a 144 px icon, the ratio 2 shrinks the height
            // to 72, and the image is drawn from top 36 so it stays centred. Sources with no
            // intrinsic size fill the whole square.
            if (sourceWidth > 0 && sourceHeight > 0) {
                float ratio = (float) sourceWidth / (float) sourceHeight;
                if (sourceWidth > sourceHeight) {
                    h = (int) ((float) w / ratio);
                } else if (sourceHeight > sourceWidth) {
                    w = (int) ((float) h * ratio);
                }
            }

            // The output bitmap uses the public iconWidth and iconHeight, while the drawing box
            // above uses the cached pair; both setters keep them equal.
            int textHeight = iconWidth;
            int textWidth = iconHeight;
            Bitmap textureMap = null;

            try {
                textureMap = Bitmap.createBitmap(textHeight, textWidth, Bitmap.Config.ARGB_8888);
            } catch (Error ignored) {
            }

            Canvas canvas = drawCanvas;
            canvas.setBitmap(textureMap);
            int left = (textHeight - w) / 2;
            int top = (textWidth - h) / 2;

            try {
                // The drawable's bounds are swapped for the drawing and put back afterwards, so a
                // caller's drawable keeps its layout bounds.
                tmpRect.set(icon.getBounds());
                icon.setBounds(left, top, left + w, top + h);
                canvas.save(1);
                // The trim scale is applied around the bitmap centre so shrinking or growing the
                // icon keeps it centred.
                canvas.scale(newScale, newScale, textHeight / 2, textWidth / 2);
                icon.draw(canvas);
                canvas.restore();
                icon.setBounds(tmpRect);
                // Unbinding lets the shared canvas stop referring to the returned bitmap.
                canvas.setBitmap(null);
            } catch (Exception ignored) {
            }

            return textureMap;
        }
    }

    /**
     * Wraps the bitmap in a filtered FastBitmapDrawable whose bounds are the icon size times the
     * category scale from getScaleFactor.
     */
    public static Drawable createBadgedDrawable(Context context, Bitmap bitmap, int drawerGridSizeClass) {
        FastBitmapDrawable icon = new FastBitmapDrawable(bitmap);
        icon.setFilterBitmap(true);
        setIconBounds(context, icon, drawerGridSizeClass);
        return icon;
    }

    /**
     * Same wrapper as createBadgedDrawable but with unscaled iconWidth × iconHeight bounds at the
     * origin.
     */
    public static FastBitmapDrawable createFastBitmapDrawable(Bitmap b) {
        FastBitmapDrawable drawable = new FastBitmapDrawable(b);
        drawable.setFilterBitmap(true);
        drawable.setBounds(0, 0, iconWidth, iconHeight);
        return drawable;
    }

    /**
     * Null in gives null out; otherwise the string is rebuilt from what trimPattern's group 1
     * captures.
     */
    public static String trim(CharSequence s) {
        return s == null ? null : trimPattern.matcher(s).replaceAll("$1");
    }

    /**
     * Builds an SQL IN condition from the values' string forms: ("_id", [1, 2, 3]) gives "_id IN
     * (1, 2, 3)". An empty collection gives "_id IN ()". The English locale keeps the format
     * independent of the device language.
     */
    public static String buildInClause(String columnName, Iterable<?> values) {
        return String.format(Locale.ENGLISH, "%s IN (%s)", columnName, TextUtils.join(", ", values));
    }

    /**
     * Sets the public and cached sizes together; once set, createIconBitmap and ensureIconSize no
     * longer call initSizes.
     */
    public static void setIconSize(int size) {
        iconHeight = cachedIconHeight = iconWidth = cachedIconWidth = size;
    }

    // Finishes the activity when the running package is not one of the expected launcher ids.
    public static void verifyPackageName(Activity activity) {
        // The check runs on the third call only, then is switched off for the rest of the process
        // by clearing checkPackageName.
        ++activityLaunchCount;
        if (activityLaunchCount > 2 && checkPackageName) {
            String packageName = activity.getPackageName();
            // The package name is stripped of dots and reversed, then compared against a fixed
            // list of reversed prefixes; when none match, an analytics event with the real package
            // name is logged and the activity is finished.
            String packageNoDot = packageName.replace(".", "");
            String packageNoDotReverse = (new StringBuffer(packageNoDot)).reverse().toString();
            if (!packageNoDotReverse.startsWith("9syxalagmoc")
                    && !packageNoDotReverse.startsWith("sulp9segde9srehcnualyxalagecneirepxemoc")
                    && !packageNoDotReverse.startsWith("sulps")
                    && !packageNoDotReverse.startsWith("rehcnualeton")
                    && !packageNoDotReverse.startsWith("rehcnualyxalagrehc")
                    && !packageNoDotReverse.startsWith("rehcnualpre")
                    && !packageNoDotReverse.startsWith("rehcnualkk")
            ) {
                EventLogger.logEvent(activity, "launcher_apk_name_para", packageName);
                activity.finish();
            }

            activityLaunchCount = 0;
            checkPackageName = false;
        }
    }

    /**
     * Makes the status bar translucent and puts a coloured view of status-bar height at the top of
     * the content frame. The content's first child is pushed down by that height so nothing is
     * hidden under the bar.
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int statusBarHeight = getStatusBarHeight(activity);
        View layoutContent = decorViewGroup.getChildAt(0);
        View statusBarView;
        if (layoutContent != null) {
            // Assumes the content frame gives its children FrameLayout layout parameters. The
            // margin is added only when the current top margin is below the bar height and the
            // child is not itself a bar-height view, so a second call does not push the content
            // down again.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutContent.getLayoutParams();
            if (params != null && params.topMargin < statusBarHeight && params.height != statusBarHeight) {
                ViewCompat.setFitsSystemWindows(layoutContent, false);
                params.topMargin += statusBarHeight;
                layoutContent.setLayoutParams(params);
            }
        }

        // On a repeat call the first child is the bar view inserted earlier, matched by its
        // height, and is only recoloured instead of adding another.
        statusBarView = decorViewGroup.getChildAt(0);
        if (statusBarView != null && statusBarView.getLayoutParams() != null && statusBarView.getLayoutParams().height == statusBarHeight) {
            statusBarView.setBackgroundColor(ContextCompat.getColor(activity, colorId));
        } else {
            statusBarView = new View(activity);
            // -1 is MATCH_PARENT, so the bar spans the full width.
            ViewGroup.LayoutParams statusBarParams = new ViewGroup.LayoutParams(-1, statusBarHeight);
            statusBarView.setBackgroundColor(ContextCompat.getColor(activity, colorId));
            decorViewGroup.addView(statusBarView, 0, statusBarParams);
        }
    }

    /**
     * Starts the activity for a result; a missing target or a permission refusal shows the same
     * not-found toast, and the permission case is also logged with the intent.
     */
    public static void startActivitySafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("Launcher.Utilities", "Launcher does not have the permission to launch " + intent + ". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity.", e);
        }

    }

    /**
     * Fills screenSize from the resource display metrics so x is the longer side in landscape and
     * the shorter in portrait: 1080×2220 metrics in landscape give x 2220, y 1080. A null context
     * leaves screenSize unchanged.
     */
    public static void getScreenSize(Context context, Point screenSize) {
        if (context != null) {
            Resources res = context.getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            Configuration configuration = res.getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenSize.x = Math.min(metrics.widthPixels, metrics.heightPixels);
                screenSize.y = Math.max(metrics.widthPixels, metrics.heightPixels);
            } else {
                screenSize.x = Math.max(metrics.widthPixels, metrics.heightPixels);
                screenSize.y = Math.min(metrics.widthPixels, metrics.heightPixels);
            }
        }

    }

    /**
     * Sets bounds from the origin to iconWidth × iconHeight times the category scale, truncated:
     * iconWidth 100 with a 0.85 drawer scale gives a width of 85.
     */
    public static void setIconBounds(Context context, Drawable d, int drawerGridSizeClass) {
        float scaleFactor = getScaleFactor(context, drawerGridSizeClass);
        d.setBounds(0, 0, (int) ((float) iconWidth * scaleFactor), (int) ((float) iconHeight * scaleFactor));
    }

    /**
     * Scales the rect in place about its centre. Example: (0, 0, 100, 50) at 0.5 is moved to (-50,
     * -25, 50, 25), scaled with +0.5 and truncation toward zero to (-24, -12, 25, 13), then moved
     * back to (26, 13, 75, 38). A scale of exactly 1 leaves the rect unchanged.
     */
    public static void scaleRect(Rect r, float scale) {
        int cx = r.centerX();
        int cy = r.centerY();
        r.offset(-cx, -cy);
        if (scale != 1.0F) {
            r.left = (int) ((float) r.left * scale + 0.5F);
            r.top = (int) ((float) r.top * scale + 0.5F);
            r.right = (int) ((float) r.right * scale + 0.5F);
            r.bottom = (int) ((float) r.bottom * scale + 0.5F);
        }

        r.offset(cx, cy);
    }

    public static boolean hasLollipop() {
        return VERSION.SDK_INT >= 21;
    }

    /** Whether views get hardware layers while they animate (the platform has them from API 11). */
    public static boolean isHardwareLayerEnabled() {
        return VERSION.SDK_INT >= 11;
    }

    /**
     * True when at least one activity matches the intent, so a start call will not fail for lack
     * of a handler.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).size() > 0;
    }

    @TargetApi(17)
    public static boolean isRtl(Resources resources) {
        // Layout direction exists on Configuration only from API 17, so earlier versions always
        // report left-to-right.
        return VERSION.SDK_INT >= 17 && resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Reads the icon size from resources, truncated to whole pixels, and configures the shared
     * paints: blur radius of 5 px per density unit, two fill colours, and a fade paint with
     * saturation 0.2 and alpha 136 of 255.
     */
    private static void initSizes(Context context) {
        Resources resources = context.getResources();
        float densityScale = resources.getDisplayMetrics().density;
        int size = (int) resources.getDimension(R.dimen.app_icon_size);
        iconHeight = cachedIconHeight = size;
        iconWidth = cachedIconWidth = size;
        blurPaint.setMaskFilter(new BlurMaskFilter(densityScale * 5.0F, BlurMaskFilter.Blur.NORMAL));
        badgeFillPaint.setColor(-15616);
        badgeFillPaintAlt.setColor(-29184);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.2F);
        fadePaint.setColorFilter(new ColorMatrixColorFilter(cm));
        fadePaint.setAlpha(136);
    }

    /**
     * Scratch arrays reused by getCenterOffset to avoid allocating on each call.
     */
    static int[] tmpLocationA;
    static int[] tmpLocationB;
    /**
     * Returns the vector in window pixels from v's centre to focusView's centre, each centre
     * taking the view's scale into account. Example: v at (0, 0) measuring 100×100 at scale 1 and
     * focusView at (200, 50) measuring 40×40 give centres (50, 50) and (220, 70), so the result is
     * {170, 20}.
     */
    public static int[] getCenterOffset(View v, View focusView) {
        v.getLocationInWindow(tmpLocationA);
        tmpLocationA[0] = (int) (tmpLocationA[0] + (v.getMeasuredWidth() * v.getScaleX()) / 2);
        tmpLocationA[1] = (int) (tmpLocationA[1] + (v.getMeasuredHeight() * v.getScaleY()) / 2);
        focusView.getLocationInWindow(tmpLocationB);
        tmpLocationB[0] = (int) (tmpLocationB[0] + (focusView.getMeasuredWidth() * focusView.getScaleX()) / 2);
        tmpLocationB[1] = (int) (tmpLocationB[1] + (focusView.getMeasuredHeight() * focusView.getScaleY()) / 2);
        return new int[] {tmpLocationB[0] - tmpLocationA[0], tmpLocationB[1] - tmpLocationA[1]};
    }

    /**
     * Inverse of mapCoordinatesToAncestor: converts a point from ancestor's coordinates into
     * descendent's. The walk collects the chain from descendent upward; the ancestor is added only
     * if it was reached, otherwise the topmost view found is treated as the start.
     */
    public static float mapCoordinatesFromAncestor(View descendent, View ancestor, int[] coordinates) {
        ArrayList<View> path = new ArrayList();
        float[] points = new float[]{(float) coordinates[0], (float) coordinates[1]};
        boolean done = false;
        boolean reachedAncestor = false;
        View v = descendent;

        while (!done) {
            if (v == ancestor) {
                done = true;
                reachedAncestor = true;
            } else if (v == null) {
                done = true;
            } else {
                path.add(v);
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
        }

        if (reachedAncestor) {
            path.add(ancestor);
        }

        float scale = 1.0F;
        Matrix m = new Matrix();
        int i = path.size() - 1;

        // Goes from the top of the chain down: at each step the current view's scroll is added,
        // then the view one step closer to descendent has its left and top removed and its inverse
        // matrix applied. The descendent's own scroll is added at the last step, and the returned
        // value is the product of scaleX for every view below the top.
        while (i >= 0) {
            v = path.get(i);
            View parent = null;
            if (i > 0) {
                parent = path.get(i - 1);
            }

            points[0] += (float) v.getScrollX();
            points[1] += (float) v.getScrollY();
            if (parent != null) {
                points[0] -= (float) parent.getLeft();
                points[1] -= (float) parent.getTop();
                parent.getMatrix().invert(m);
                m.mapPoints(points);
                scale *= parent.getScaleX();
            }

            --i;
        }

        coordinates[0] = Math.round(points[0]);
        coordinates[1] = Math.round(points[1]);
        return scale;
    }

    /**
     * Reads the platform's status bar height dimension; 0 when the platform does not define it.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * Measures the icon's opaque shape and, when it looks square but not round, enlarges it and
     * clips it to the mi_base_icon mask. A round or non-square icon is returned unchanged; a null
     * or recycled bitmap skips measuring, so info stays zero and the input comes back as is.
     */
    public static Bitmap applyBaseIconMask(Context context, Bitmap bitmap) {
        // info[0]: shape is square-like, info[1]: scale to apply, info[2]: shape is round
        float[] info = new float[3];
        double leftWhiteWidth = 0.0D;
        double diagonalWhiteWidth = 0.0D;
        if (bitmap != null && !bitmap.isRecycled()) {
            int bitmap1Height = bitmap.getHeight();
            int bitmap1Width = bitmap.getWidth();
            boolean hasFindLeft = false;
            boolean hasFindRight = false;
            int a1 = 0;
            int a2 = 0;

            // The counter indexes rows of the middle column as well as columns, so the bitmap must
            // be at least as tall as it is wide. A pixel counts as opaque when its alpha is at
            // least 200.
            for (int i = 0; i < bitmap1Width; ++i) {
                int pixel = bitmap.getPixel(i, bitmap1Height / 2);
                if (pixel != 0 && Color.alpha(pixel) >= 200) {
                    ++a1;
                }

                int pixel2 = bitmap.getPixel(bitmap1Width / 2, i);
                if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                    ++a2;
                }

                // In the first half, this counts transparent pixels from the top of the middle
                // column until the first visible one.
                if (i < bitmap1Width / 2) {
                    if (!hasFindLeft && Color.alpha(pixel2) == 0) {
                        ++leftWhiteWidth;
                    } else {
                        hasFindLeft = true;
                    }
                }

                pixel = bitmap.getPixel(i, i);
                if (pixel != 0) {
                    int alpha = Color.alpha(pixel);
                }

                // Records, times the square root of 2, the last main-diagonal step before the
                // first visible pixel in the first half; dividing by the cosine of π/4 turns a
                // step count along the diagonal into a distance.
                if (i < bitmap1Width / 2) {
                    if (!hasFindRight && Color.alpha(pixel) == 0) {
                        diagonalWhiteWidth = (double) i / Math.cos(0.7853981633974483D);
                    } else {
                        hasFindRight = true;
                    }
                }
            }

            // Both values become distances from the centre to the first visible edge: down the
            // middle and along the diagonal. For a width of 100 and a centred circle of radius 45,
            // the vertical distance is 50 - 5 = 45 and the diagonal distance is 70.7 - 18 × 1.414
            // ≈ 45.2, which are within 4 so the shape counts as round.
            double diagonalLine = (double) bitmap1Width / Math.cos(0.7853981633974483D);
            diagonalLine /= 2.0D;
            diagonalWhiteWidth = diagonalLine - diagonalWhiteWidth;
            leftWhiteWidth = (double) (bitmap1Width / 2) - leftWhiteWidth;
            if (Math.abs((int) leftWhiteWidth - (int) diagonalWhiteWidth) < 4) {
                info[2] = 1.0F;
            } else {
                info[2] = -1.0F;
            }

            // Square-like means the middle row and middle column are opaque over nearly the same
            // fraction, within 0.01, and over more than 45 percent of their length.
            float bad1 = 1.0F * (float) a1 / (float) bitmap1Width;
            float bad2 = 1.0F * (float) a2 / (float) bitmap1Height;
            if (Math.abs(bad1 - bad2) < 0.01F && Math.min(bad1, bad2) > 0.45F) {
                info[0] = 1.0F;
            } else {
                info[0] = -1.0F;
            }

            // Scale that grows the shape's narrower axis to 0.828 of the full size per unit of
            // coverage: 80 of 100 rows covered gives 0.828 / 0.8 = 1.035, and a round shape
            // multiplies this by 1.3 to 1.3455.
            info[1] = 0.828F / (1.0F * (float) Math.min(a2, a1) / (float) bitmap1Height);
            if (info[2] == 1.0F) {
                info[1] *= 1.3F;
            }
        }

        synchronized (drawCanvas) {
            Canvas canvas = drawCanvas;
            if (info[0] > 0.0F && info[2] != 1.0F) {
                // The icon is redrawn scaled about the centre into a new bitmap of the same size,
                // then clipped.
                Rect newBounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                float ratio = info[1];
                BitmapDrawable bitmap2Drawable = new BitmapDrawable(bitmap);
                bitmap2Drawable.setBounds(newBounds);
                bitmap = Bitmap.createBitmap(newBounds.width(), newBounds.height(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(bitmap);
                canvas.save();
                canvas.scale(ratio, ratio, newBounds.width() / 2, newBounds.height() / 2);
                bitmap2Drawable.draw(canvas);
                canvas.restore();
                // The mask is rendered once to icon size and cached. createIconBitmap also takes
                // the drawCanvas monitor, which the same thread already holds, and leaves the
                // canvas unbound, so the canvas is pointed back at the working bitmap.
                if (baseIconDrawable == null) {
                    baseIconDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.mi_base_icon);
                    Bitmap maskMap = createIconBitmap(baseIconDrawable, context);
                    baseIconDrawable = new BitmapDrawable(maskMap);
                    canvas.setBitmap(bitmap);
                }

                baseIconDrawable.setBounds(newBounds);
                // DST_IN keeps the icon's pixels only where the mask is opaque.
                baseIconDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                baseIconDrawable.draw(canvas);
            }

            return bitmap;
        }
    }

    /**
     * Same badge drawing as drawBadgeCount, except that any count above 99 gets the small-font
     * rectangle with fixed text instead of its real value. Zero, negative or null input returns
     * the input bitmap, and an immutable bitmap is copied before drawing.
     */
    static Bitmap drawBadgeCapped(Context context, Bitmap bitmap, int count, float iconScale) {
        Bitmap b = bitmap;
        if (count > 0 && bitmap != null) {
            Canvas canvas = drawCanvas;
            Paint redBgPaint = new Paint();
            if (!bitmap.isMutable()) {
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            int w = b.getWidth();
            canvas.setBitmap(b);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int fontSize = (int) ((float) DimensionUtils.pxFromSp(context.getResources().getInteger(R.integer.config_text_size_large), dm) * iconScale);
            int minusPaddingTopFontSize = (int) ((float) DimensionUtils.pxFromSp(context.getResources().getInteger(R.integer.config_text_size_small), dm) * iconScale);
            float paddingFloat = (float) ((float) context.getResources().getInteger(R.integer.config_text_padding_scale) * (DimensionUtils.pxFromDp(badgeTextScale, dm) / 2.0D) * iconScale);
            redBgPaint.setColor(Color.RED);
            Paint numPaint = new Paint(257);
            numPaint.setColor(Color.WHITE);
            numPaint.setTextSize((float) fontSize);
            numPaint.setTypeface(Typeface.DEFAULT_BOLD);
            String numStr = "";
            boolean isTwo = false;
            int displayNum = count;
            // counts above 99 are shown as "99+"
            if (count > 99) {
                isTwo = true;
                numStr = "+";
                displayNum = 0;
            }

            float width;
            float xCenter;
            float yCenter;
            if (!isTwo) {
                width = (float) measureTextWidth(numPaint, displayNum + numStr);
                FontMetrics metrics = numPaint.getFontMetrics();
                int pixels = (int) Math.abs(metrics.descent + metrics.ascent);
                xCenter = (float) pixels * 1.0F * badgeSizeScale;
                yCenter = (float) pixels * 1.0F * badgeSizeScale;
                canvas.drawCircle((float) w - xCenter, yCenter, xCenter - paddingFloat, redBgPaint);
                canvas.drawText(displayNum + numStr, (float) ((double) w - (double) width / 2.0D - (double) xCenter), (float) ((double) xCenter + (double) pixels / 2.0D), numPaint);
                numPaint.setStyle(Paint.Style.STROKE);
                numPaint.setStrokeWidth(2.0F * paddingFloat);
                canvas.drawCircle((float) w - xCenter, yCenter, xCenter - paddingFloat, numPaint);
            } else {
                numPaint.setTextSize((float) minusPaddingTopFontSize);
                // Width is measured on the same text that is drawn, so the rectangle fits "99+"
                // exactly.
                width = (float) measureTextWidth(numPaint, "99" + numStr);
                FontMetrics metrics = numPaint.getFontMetrics();
                int pixels = (int) Math.abs(metrics.descent + metrics.ascent);
                Rect newR = new Rect();
                newR.left = (int) ((float) w - width - 7.0F * paddingFloat);
                newR.top = (int) (paddingFloat - 0.0F);
                newR.right = (int) ((float) w - paddingFloat);
                newR.bottom = (int) ((float) pixels + paddingFloat * 7.0F + 0.0F);
                canvas.drawRect(newR, redBgPaint);
                canvas.drawText("99" + numStr, (float) w - width - 4.0F * paddingFloat, (float) pixels + 5.0F * paddingFloat - 0.0F, numPaint);
                numPaint.setStyle(Paint.Style.STROKE);
                numPaint.setStrokeWidth(2.0F * paddingFloat);
                canvas.drawRect(newR, numPaint);
            }
        }

        return b;
    }

    /**
     * Returns the same bitmap when it already has the cached icon size, otherwise a copy redrawn
     * through createIconBitmap. Holds the drawCanvas monitor and calls initSizes first when no
     * size is set yet.
     */
    static Bitmap ensureIconSize(Bitmap bitmap, Context context) {
        Bitmap originBitmap = bitmap;
        synchronized (drawCanvas) {
            if (cachedIconWidth == -1) {
                initSizes(context);
            }

            if (bitmap.getWidth() != cachedIconWidth || bitmap.getHeight() != cachedIconHeight) {
                Resources resources = context.getResources();
                Drawable drawable = new BitmapDrawable(resources, bitmap);
                originBitmap = createIconBitmap(drawable, context);
            }

            return originBitmap;
        }
    }

    /**
     * Fits the icon to the theme's round mask using getIconShapeParams. A shape rated below 0.9,
     * which includes the 0.819 non-square marker, is shrunk to 75 percent and the mask is drawn
     * behind it; a square-like shape is scaled by info[1] to fill the bounds and clipped to the
     * mask. The mask drawable is loaded once and shared through a static field on Launcher.
     */
    public static Bitmap applyThemeRoundMask(Context context, Bitmap bitmap) {
        Rect newR = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float[] info = getIconShapeParams(bitmap);
        float ratio;
        BitmapDrawable bitmap2Drawable;
        if (info[0] < 0.9F) {
            bitmap2Drawable = new BitmapDrawable(bitmap);
            bitmap2Drawable.setBounds(newR);
            bitmap = Bitmap.createBitmap(newR.width(), newR.height(), Bitmap.Config.ARGB_8888);
            drawCanvas.setBitmap(bitmap);
            drawCanvas.save();
            drawCanvas.scale(0.75F, 0.75F, newR.width() / 2, newR.height() / 2);
            bitmap2Drawable.draw(drawCanvas);
            drawCanvas.restore();
            BitmapDrawable baseIconDrawable;
            if (Launcher.themeRoundMaskDrawable == null) {
                Launcher.themeRoundMaskDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_round_mask);
            }

            if (Launcher.themeRoundMaskDrawable != null) {
                Launcher.themeRoundMaskDrawable.setBounds(newR);
                baseIconDrawable = Launcher.themeRoundMaskDrawable;
                // DST_OVER fills only where the icon is transparent, so the mask becomes a
                // backdrop. The transfer mode is set on every call because the same shared
                // drawable is also used with DST_IN in the other branch.
                baseIconDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                Launcher.themeRoundMaskDrawable.draw(drawCanvas);
            }
        } else {
            ratio = info[1];
            bitmap2Drawable = new BitmapDrawable(bitmap);
            bitmap2Drawable.setBounds(newR);
            bitmap = Bitmap.createBitmap(newR.width(), newR.height(), Bitmap.Config.ARGB_8888);
            drawCanvas.setBitmap(bitmap);
            drawCanvas.save();
            drawCanvas.scale(ratio, ratio, newR.width() / 2, newR.height() / 2);
            bitmap2Drawable.draw(drawCanvas);
            drawCanvas.restore();
            if (Launcher.themeRoundMaskDrawable == null) {
                Launcher.themeRoundMaskDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_round_mask);
            }

            if (Launcher.themeRoundMaskDrawable != null) {
                Launcher.themeRoundMaskDrawable.setBounds(newR);
                // DST_IN keeps only the parts of the enlarged icon inside the mask shape.
                Launcher.themeRoundMaskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                Launcher.themeRoundMaskDrawable.draw(drawCanvas);
            }
        }

        return bitmap;
    }

    /**
     * Starts from the platform's config flag, then lets the qemu.hw.mainkeys system property
     * override it: "1" means no navigation bar, "0" means one is present, any other value keeps
     * the flag. The property is read by reflection on the hidden SystemProperties class, and any
     * failure there keeps the flag.
     */
    public static boolean hasNavigationBar(Resources resources) {
        boolean hasNav = false;
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }

        if (!TextUtils.equals("Meizu", Build.BRAND)) {
            try {
                Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                // get is static, so the receiver passed to invoke is ignored.
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNav = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNav = true;
                }
            } catch (Exception ignored) {
            }
        } else {
            // Meizu devices are always treated as having no navigation bar
            hasNav = false;
        }

        return hasNav;
    }

    /**
     * 0 on Meizu devices, when the platform lacks the dimension, when hasNavigationBar reports no
     * bar, or when an exception occurs.
     */
    public static int getNavigationBarHeight(Resources resources) {
        int result = 0;

        try {
            if (!TextUtils.equals("Meizu", Build.BRAND)) {
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0 && hasNavigationBar(resources)) {
                    result = resources.getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // A screen counts as tall when its aspect ratio is at least 1.97; the result is cached.
    public static boolean isTallScreen(Context context) {
        if (screenCheckDone) {
            return tallScreen;
        } else {
            // The done flag is set first, so the first result, including false on API levels below
            // 21 or when no window manager is found, is the one every later call returns.
            screenCheckDone = true;
            tallScreen = false;
            if (Build.VERSION.SDK_INT >= 21) {
                WindowManager wm = (WindowManager) context.getSystemService("window");
                if (wm != null) {
                    Display display = wm.getDefaultDisplay();
                    Point size = new Point();
                    // getRealSize includes system bars, so the ratio reflects the whole panel:
                    // 1080×2220 gives 2.06 and counts as tall, while 1080×1920 gives 1.78 and does
                    // not.
                    display.getRealSize(size);
                    float minEdge;
                    float maxEdge;
                    if (size.x < size.y) {
                        minEdge = (float) size.x;
                        maxEdge = (float) size.y;
                    } else {
                        minEdge = (float) size.y;
                        maxEdge = (float) size.x;
                    }

                    if (maxEdge / minEdge >= 1.97F) {
                        tallScreen = true;
                    }
                }
            }

            return tallScreen;
        }
    }

    /**
     * Encodes the bitmap as PNG, starting the buffer at width × height × 4 bytes so most icons
     * need no regrowth. PNG is lossless, so the quality argument has no effect. Returns null only
     * if flushing or closing the stream throws.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        byte[] b = null;

        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            b = out.toByteArray();
        } catch (IOException ignored) {
        }

        return b;
    }

    // Returns {square ratio (0.819 when the icon is not square), scale to fill the icon bounds}.
    public static float[] getIconShapeParams(Bitmap bitmap) {
        // Samples the middle row (a1), middle column (a2), the first half of the main diagonal
        // (a3) and the first half of the anti-diagonal from the bottom-left corner (a4), counting
        // pixels with alpha at least 200. The counter also indexes rows, so the height must be at
        // least the width.
        float[] info = new float[2];
        int bitmap1Height = bitmap.getHeight();
        int bitmap1Width = bitmap.getWidth();
        int a1 = 0;
        int a2 = 0;
        int a3 = 0;
        int a4 = 0;

        for (int i = 0; i < bitmap1Width; ++i) {
            int pixel = bitmap.getPixel(i, bitmap1Height / 2);
            if (pixel != 0 && Color.alpha(pixel) >= 200) {
                ++a1;
            }

            int pixel2 = bitmap.getPixel(bitmap1Width / 2, i);
            if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                ++a2;
            }

            if (i < bitmap1Width / 2) {
                pixel = bitmap.getPixel(i, i);
                if (pixel != 0 && Color.alpha(pixel) >= 200) {
                    ++a3;
                }

                pixel = bitmap.getPixel(i, bitmap1Width - 1 - i);
                if (pixel != 0 && Color.alpha(pixel) >= 200) {
                    ++a4;
                }
            }
        }

        // Each diagonal was sampled for half its length, so its count is doubled to estimate the
        // whole diagonal.
        a3 *= 2;
        a4 *= 2;
        float squareRect = 0.819F;
        float a1PosB = 1.0F * (float) a1 / (float) bitmap1Width;
        float a2PosB = 1.0F * (float) a2 / (float) bitmap1Height;
        // If either axis is less than 78.2 percent covered, the shape is marked non-square;
        // otherwise the rating is the ratio of the shorter axis coverage to the longer.
        if (Math.min(a1PosB, a2PosB) < 0.782) {
            squareRect = 0.819F;
        } else {
            squareRect = 1.0F * (float) Math.min(a2, a1) / (float) Math.max(a2, a1);
        }

        if (squareRect != 0.819F && Math.abs(a3 - a4) > 20) {
            squareRect = 0.819F;
        }

        // A filled square of width 100 gives axes of 100 and diagonals of 100, and 100 - 141.4 is
        // not above 10, so it keeps a rating of 1.0. If both diagonals drop to 50 with axes at
        // 100, the difference 100 - 70.7 = 29.3 exceeds 10, meaning the corners are cut away, and
        // the marker is used instead.
        if (squareRect != 0.819F && (Math.abs(a2 - a1) <= 10 || Math.abs(a3 - a4) <= 12)
                && (double) Math.min(a2, a1) - (double) Math.min(a3, a4) * 1.414D > 10.0D) {
            squareRect = 0.819F;
        }

        info[0] = squareRect;
        // Scale that stretches the narrower axis coverage to the full width: 80 covered pixels of
        // 100 gives 1.25. A fully transparent middle row or column makes this a division by zero,
        // giving Infinity.
        info[1] = (float) bitmap1Width * 1.0F / (float) Math.min(a2, a1);
        return info;
    }

    /**
     * Measures the icon like applyBaseIconMask, also checking the anti-diagonal, then either
     * shrinks a non-square icon to 85 percent over the icon_base background or enlarges a
     * square-like one and clips it to icon_base. The bitmap must be non-null, because its size is
     * read for the result rect outside the guarded block.
     */
    public static Bitmap applyIconBase(Context context, Bitmap bitmap) {
        float[] info = new float[3];
        double leftWhiteWidth = 0.0D;
        double diagonalWhiteWidth = 0.0D;
        double secondDiagonalWhiteWidth = 0.0D;
        if (bitmap != null && !bitmap.isRecycled()) {
            int bitmap1Height = bitmap.getHeight();
            int bitmap1Width = bitmap.getWidth();
            boolean hasFindLeft = false;
            boolean hasFindRight = false;
            boolean hasFindSecondRight = false;
            int a1 = 0;
            int a2 = 0;

            for (int i = 0; i < bitmap1Width; ++i) {
                int pixel = bitmap.getPixel(i, bitmap1Height / 2);
                if (pixel != 0 && Color.alpha(pixel) >= 200) {
                    ++a1;
                }

                int pixel2 = bitmap.getPixel(bitmap1Width / 2, i);
                if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                    ++a2;
                }

                if (i < bitmap1Width / 2) {
                    if (!hasFindLeft && Color.alpha(pixel2) == 0) {
                        ++leftWhiteWidth;
                    } else {
                        hasFindLeft = true;
                    }
                }

                pixel = bitmap.getPixel(i, i);
                int pixel3;
                if (i < bitmap1Width / 2) {
                    if (!hasFindRight && Color.alpha(pixel) == 0) {
                        diagonalWhiteWidth = (double) i / Math.cos(0.7853981633974483D);
                    } else {
                        hasFindRight = true;
                    }

                    // The second diagonal runs from the bottom-left corner toward the centre, so a
                    // shape counts as round only if both diagonal edges match the vertical edge
                    // within 5 px.
                    pixel3 = bitmap.getPixel(i, bitmap1Height - i - 1);
                    if (!hasFindSecondRight && Color.alpha(pixel3) == 0) {
                        secondDiagonalWhiteWidth = (double) i / Math.cos(0.7853981633974483D);
                    } else {
                        hasFindSecondRight = true;
                    }
                }
            }

            double diagonalLine = (double) bitmap1Width / Math.cos(0.7853981633974483D);
            diagonalLine /= 2.0D;
            diagonalWhiteWidth = diagonalLine - diagonalWhiteWidth;
            secondDiagonalWhiteWidth = diagonalLine - secondDiagonalWhiteWidth;
            leftWhiteWidth = (double) (bitmap1Width / 2) - leftWhiteWidth;
            if (Math.abs((int) leftWhiteWidth - (int) diagonalWhiteWidth) < 5 && Math.abs((int) leftWhiteWidth - (int) secondDiagonalWhiteWidth) < 5) {
                info[2] = 1.0F;
            } else {
                info[2] = -1.0F;
            }

            float bad1 = 1.0F * (float) a1 / (float) bitmap1Width;
            float bad2 = 1.0F * (float) a2 / (float) bitmap1Height;
            // Square-like is either a shape whose diagonal edge lies more than 4 px farther out
            // than its vertical edge, with equal axis coverage above 66 percent, or a round shape
            // with equal axis coverage above 45 percent.
            if (Math.abs(bad1 - bad2) < 0.01F && (int) diagonalWhiteWidth - (int) leftWhiteWidth > 4 && Math.min(bad1, bad2) > 0.66F) {
                info[0] = 1.0F;
            } else if (info[2] > 0.0F && Math.abs(bad1 - bad2) < 0.01F && Math.min(bad1, bad2) > 0.45F) {
                info[0] = 1.0F;
            } else {
                info[0] = -1.0F;
            }

            // Inverse of the narrower axis coverage: 80 of 100 gives 1.25, and a round shape adds
            // 0.2 for 1.45.
            info[1] = 1.0F / (1.0F * (float) Math.min(a2, a1) / (float) bitmap1Height);
            if (info[2] == 1.0F) {
                info[1] += 0.2F;
            }
        }

        Rect newR = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        BitmapDrawable bitmap3Drawable;
        float ratio1;
        float ratio;
        if (info[0] < 0.0F) {
            ratio1 = 0.85F;
            ratio = ratio1;
            bitmap3Drawable = new BitmapDrawable(bitmap);
            bitmap3Drawable.setBounds(newR);
            bitmap = Bitmap.createBitmap(newR.width(), newR.height(), Bitmap.Config.ARGB_8888);
            drawCanvas.setBitmap(bitmap);
            drawCanvas.save();
            drawCanvas.scale(ratio1, ratio, newR.width() / 2, newR.height() / 2);
            bitmap3Drawable.draw(drawCanvas);
            drawCanvas.restore();
            // A fresh copy of icon_base is loaded on each call; here DST_OVER draws it only behind
            // the shrunken icon's transparent pixels.
            bitmap3Drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_base);
            bitmap3Drawable.setBounds(newR);
            bitmap3Drawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            bitmap3Drawable.draw(drawCanvas);
        } else {
            ratio1 = info[1];
            ratio = ratio1;
            bitmap3Drawable = new BitmapDrawable(bitmap);
            bitmap3Drawable.setBounds(newR);
            bitmap = Bitmap.createBitmap(newR.width(), newR.height(), Bitmap.Config.ARGB_8888);
            drawCanvas.setBitmap(bitmap);
            drawCanvas.save();
            drawCanvas.scale(ratio1, ratio, newR.width() / 2, newR.height() / 2);
            bitmap3Drawable.draw(drawCanvas);
            drawCanvas.restore();
            bitmap3Drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_base);
            bitmap3Drawable.setBounds(newR);
            // DST_IN keeps only the enlarged icon's pixels that fall inside icon_base.
            bitmap3Drawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            bitmap3Drawable.draw(drawCanvas);
        }

        return bitmap;
    }

    /**
     * Animations count as enabled unless the animator duration scale is 0; a missing setting
     * defaults to 1. The value moved to Settings.Global at API 17, so older versions read
     * Settings.System.
     */
    public static boolean areAnimationsEnabled(Context context) {
        boolean animationEnabled = true;
        if (atLeastApi17) {
            animationEnabled = Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F) > 0.0F;
        } else {
            animationEnabled = Settings.System.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F) > 0.0F;
        }

        return animationEnabled;
    }

    /**
     * False for a null context, no connectivity service, or no active network; otherwise the
     * active network's availability.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            }
        }
        return false;
    }

    static {
        atLeastApi26 = VERSION.SDK_INT >= 26;
        atLeastApi27 = VERSION.SDK_INT >= 27;
        atLeastApi26Alt = VERSION.SDK_INT >= 26;
        atLeastApi25 = VERSION.SDK_INT >= 25;
        atLeastApi24 = VERSION.SDK_INT >= 24;
        atLeastApi23 = VERSION.SDK_INT >= 23;
        atLeastApi22 = VERSION.SDK_INT >= 22;
        atLeastApi21 = VERSION.SDK_INT >= 21;
        atLeastApi19 = VERSION.SDK_INT >= 19;
        atLeastApi16 = VERSION.SDK_INT >= 16;
        atLeastApi17 = VERSION.SDK_INT >= 17;
        atLeastApi18 = VERSION.SDK_INT >= 18;
        // The literal on the left is compared with fixed ids, so these three values are fixed at
        // class load.
        isS9EdgeBuild = TextUtils.equals("com.experience.galaxylauncher.s9edge.s9plus", "com.experience.galaxylauncher.s9edge.s9plus");
        isLauncherPBuild = TextUtils.equals("com.experience.galaxylauncher.s9edge.s9plus", "launcher.super.p.launcher");
        isNote8Build = TextUtils.equals("com.experience.galaxylauncher.s9edge.s9plus", "com.note8launcher.galaxy.launcher");
        activityLaunchCount = 0;
        baseIconDrawable = null;
        // -1 marks the sizes as unset so the first createIconBitmap or ensureIconSize call runs
        // initSizes.
        cachedIconWidth = -1;
        cachedIconHeight = -1;
        iconWidth = -1;
        iconHeight = -1;
        badgeTextScale = 1.0F;
        badgeSizeScale = 1.2F;
        blurPaint = new Paint();
        badgeFillPaint = new Paint();
        badgeFillPaintAlt = new Paint();
        fadePaint = new Paint();
        tmpRect = new Rect();
        drawCanvas = new Canvas();
        // The draw filter applies to every drawing done through the shared canvas, so all icon and
        // badge rendering uses the same paint flag changes.
        drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
        // Compiled once here because trim may be called often.
        trimPattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");
        colorPalette = new int[] {Color.RED, Color.GREEN, Color.BLUE};
        colorIndex = 0;
        tmpLocationA = new int[2];
        tmpLocationB = new int[2];
        screenCheckDone = false;
        tallScreen = false;
        // Static initializers run in source order, so the field initializer below runs after this
        // block; both set the flag to true.
        checkPackageName = true;
    }

    /**
     * Cleared by verifyPackageName after its one check so the check is not repeated.
     */
    public static boolean checkPackageName = true;
}
