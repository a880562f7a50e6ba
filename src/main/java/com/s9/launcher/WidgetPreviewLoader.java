package com.s9.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Makes the preview images of the edit-mode and drawer widget lists: system app widgets (their
 * preview image, or their icon on a box of their cell span), shortcut activities (their icon)
 * and the launcher's own widgets. Previews are kept in memory and, by name and preview size, in a
 * database, so they are drawn once.
 */
public class WidgetPreviewLoader {
    private static final String TABLE = "shortcut_and_widget_previews";

    private final Launcher launcher;
    private final Context context;
    private final PackageManager packageManager;
    private final int appIconSize;
    private final HashMap<String, WeakReference<Bitmap>> loadedPreviews = new HashMap<>();
    private final PreviewCanvasCache canvasCache = new PreviewCanvasCache();
    private final PreviewPaintCache paintCache = new PreviewPaintCache();
    private final PreviewRectCache srcRectCache = new PreviewRectCache();
    private final PreviewRectCache destRectCache = new PreviewRectCache();
    private int previewWidth;
    private int previewHeight;
    private String sizeKey = "0x0";
    private PagedViewCellLayout cellLayout;

    /** The database of drawn previews, one for the process (LauncherAppState keeps it). */
    static final class CacheDb extends SQLiteOpenHelper {
        CacheDb(Context context) {
            super(context, "widgetpreviews.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (name TEXT NOT NULL, size TEXT NOT NULL, preview_bitmap BLOB NOT NULL,"
                    + " PRIMARY KEY (name, size))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    public WidgetPreviewLoader(Launcher launcher) {
        this.launcher = launcher;
        this.context = launcher;
        this.packageManager = launcher.getPackageManager();
        this.appIconSize = launcher.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    /**
     * The size previews are drawn at from now on, and the cell layout whose cells give the widest
     * preview of a span. A new size forgets the previews drawn in memory.
     */
    public void setPreviewSize(int width, int height, PagedViewCellLayout layout) {
        previewWidth = width;
        previewHeight = height;
        cellLayout = layout;
        String key = width + "x" + height;
        if (!key.equals(sizeKey)) {
            sizeKey = key;
            synchronized (loadedPreviews) {
                loadedPreviews.clear();
            }
        }
    }

    /**
     * Sets the preview size to spanX by spanY cells of the layout (its cell size once measured,
     * else an icon and a half a cell).
     */
    public void preload(int spanX, int spanY, PagedViewCellLayout layout) {
        int cellWidth = layout != null && layout.getCellWidth() > 0 ? layout.getCellWidth() : appIconSize + appIconSize / 2;
        int cellHeight = layout != null && layout.getCellHeight() > 0 ? layout.getCellHeight() : appIconSize + appIconSize / 2;
        setPreviewSize(cellWidth * Math.max(1, spanX), cellHeight * Math.max(1, spanY), layout);
    }

    /**
     * The widest a preview of a widget spanning spanX cells is drawn: the width of its cells, at
     * most the preview size.
     */
    public int maxWidthForWidgetPreview(int spanX) {
        int widest = previewWidth;
        if (cellLayout != null && cellLayout.getCellWidth() > 0) {
            widest = Math.min(widest, spanX * cellLayout.getCellWidth());
        }
        return widest > 0 ? widest : appIconSize * Math.max(1, spanX);
    }

    /**
     * The preview of an AppWidgetProviderInfo, a shortcut's ResolveInfo or a SpecialItemInfo;
     * null for anything else.
     */
    public Bitmap getPreview(Object item) {
        String name = nameOf(item);
        if (name == null) {
            return null;
        }
        synchronized (loadedPreviews) {
            WeakReference<Bitmap> loaded = loadedPreviews.get(name);
            if (loaded != null && loaded.get() != null) {
                return loaded.get();
            }
        }
        Bitmap preview = readFromDb(name);
        if (preview == null) {
            preview = generatePreview(item);
            if (preview != null) {
                writeToDb(name, preview);
            }
        }
        if (preview != null) {
            synchronized (loadedPreviews) {
                loadedPreviews.put(name, new WeakReference<>(preview));
            }
        }
        return preview;
    }

    private static String nameOf(Object item) {
        if (item instanceof AppWidgetProviderInfo) {
            return "widget:" + ((AppWidgetProviderInfo) item).provider.flattenToString();
        } else if (item instanceof ResolveInfo) {
            ResolveInfo info = (ResolveInfo) item;
            return "shortcut:" + new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString();
        } else if (item instanceof SpecialItemInfo) {
            return "special:" + ((SpecialItemInfo) item).widgetType;
        }
        return null;
    }

    private Bitmap generatePreview(Object item) {
        if (item instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) item;
            int[] span = Launcher.getSpanForWidget(launcher, info);
            return generateWidgetPreview(info.provider, info.previewImage, info.icon, span[0], span[1],
                    maxWidthForWidgetPreview(span[0]), null, null);
        } else if (item instanceof ResolveInfo) {
            return generateShortcutPreview((ResolveInfo) item);
        } else {
            SpecialItemInfo info = (SpecialItemInfo) item;
            int spanX = Math.max(1, info.spanX);
            return generateWidgetPreview(new ComponentName(context, Launcher.class),
                    SpecialWidgets.getPreviewResource(info), R.mipmap.ic_launcher_home, spanX,
                    Math.max(1, info.spanY), maxWidthForWidgetPreview(spanX), null, null);
        }
    }

    private Bitmap generateShortcutPreview(ResolveInfo info) {
        Drawable icon = info.loadIcon(packageManager);
        int size = appIconSize;
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        renderDrawableToBitmap(icon, preview, 0, 0, size, size);
        return preview;
    }

    /**
     * Draws a widget's preview no wider than maxPreviewWidth: its preview image when it has one,
     * else its icon on a box as large as its cells. preScaledWidthOut, when given, gets the width
     * the preview had before it was scaled down; preview, when given and large enough, is drawn
     * into instead of a new bitmap.
     */
    public Bitmap generateWidgetPreview(ComponentName provider, int previewImage, int iconId, int cellHSpan,
            int cellVSpan, int maxPreviewWidth, Bitmap preview, int[] preScaledWidthOut) {
        Drawable drawable = null;
        if (previewImage != 0) {
            drawable = loadDrawable(provider.getPackageName(), previewImage);
        }
        int width;
        int height;
        if (drawable != null) {
            width = Math.max(1, drawable.getIntrinsicWidth());
            height = Math.max(1, drawable.getIntrinsicHeight());
        } else {
            int cell = appIconSize + appIconSize / 2;
            width = cell * Math.max(1, cellHSpan);
            height = cell * Math.max(1, cellVSpan);
        }
        if (preScaledWidthOut != null) {
            preScaledWidthOut[0] = width;
        }
        float scale = 1f;
        if (maxPreviewWidth > 0 && width > maxPreviewWidth) {
            scale = maxPreviewWidth / (float) width;
        }
        int scaledWidth = Math.max(1, (int) (width * scale));
        int scaledHeight = Math.max(1, (int) (height * scale));
        Bitmap bitmap = reusableBitmap(preview, scaledWidth, scaledHeight);
        if (drawable != null) {
            renderDrawableToBitmap(drawable, bitmap, 0, 0, scaledWidth, scaledHeight);
        } else {
            Canvas canvas = canvasCache.get();
            canvas.setBitmap(bitmap);
            Paint paint = paintCache.get();
            paint.setColor(Color.argb(96, 255, 255, 255));
            canvas.drawRoundRect(new RectF(0, 0, scaledWidth, scaledHeight), 8, 8, paint);
            Drawable icon = iconId != 0 ? loadDrawable(provider.getPackageName(), iconId) : null;
            if (icon != null) {
                int iconSize = (int) Math.min(appIconSize * scale, Math.min(scaledWidth, scaledHeight));
                Rect dest = destRectCache.get();
                dest.set((scaledWidth - iconSize) / 2, (scaledHeight - iconSize) / 2,
                        (scaledWidth + iconSize) / 2, (scaledHeight + iconSize) / 2);
                Rect src = srcRectCache.get();
                src.set(icon.getBounds());
                icon.setBounds(dest);
                icon.draw(canvas);
                icon.setBounds(src);
            }
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    private static Bitmap reusableBitmap(Bitmap preview, int width, int height) {
        if (preview != null && preview.getWidth() >= width && preview.getHeight() >= height) {
            preview.eraseColor(Color.TRANSPARENT);
            return preview;
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private Drawable loadDrawable(String packageName, int resId) {
        try {
            if (packageName.equals(context.getPackageName())) {
                return context.getResources().getDrawable(resId);
            }
            return packageManager.getDrawable(packageName, resId, null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Draws d into the rectangle (x, y, w, h) of bitmap.
     */
    public static void renderDrawableToBitmap(Drawable d, Bitmap bitmap, int x, int y, int w, int h) {
        if (bitmap == null || d == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        Rect old = new Rect(d.getBounds());
        d.setBounds(x, y, x + w, y + h);
        d.draw(canvas);
        d.setBounds(old);
        canvas.setBitmap(null);
    }

    private Bitmap readFromDb(String name) {
        Cursor cursor = null;
        try {
            cursor = LauncherAppState.getInstance().getWidgetPreviewDb().getReadableDatabase().query(TABLE,
                    new String[] {"preview_bitmap"}, "name = ? AND size = ?", new String[] {name, sizeKey},
                    null, null, null);
            if (cursor.moveToNext()) {
                byte[] blob = cursor.getBlob(0);
                return BitmapFactory.decodeByteArray(blob, 0, blob.length);
            }
        } catch (RuntimeException e) {
            // an unreadable cache only means the preview is drawn again
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private void writeToDb(String name, Bitmap preview) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        preview.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("size", sizeKey);
        values.put("preview_bitmap", bytes.toByteArray());
        try {
            LauncherAppState.getInstance().getWidgetPreviewDb().getWritableDatabase()
                    .insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            // the preview is still shown; it is only not kept
        }
    }

    /**
     * Forgets the previews of a package's widgets and shortcuts (it was removed or updated).
     */
    public static void removePackageFromDb(CacheDb db, String packageName) {
        db.getWritableDatabase().delete(TABLE, "name LIKE ? OR name LIKE ?",
                new String[] {"widget:" + packageName + "/%", "shortcut:" + packageName + "/%"});
    }
}
