package com.s9.launcher.theme.store.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.BackupUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The wallpaper store: imported images in a folder under the theme folder, with a small PNG
 * thumbnail of each in its "thumbnail" subfolder. A second folder holds the desktop's images.
 * File names passed in start with '/'.
 */
public final class WallpaperFileUtil {
    public static final String WALLPAPER_DIR = PreferenceUtils.themeFolderPath + "wallpaper";
    public static final String DESKTOP_DIR = PreferenceUtils.themeFolderPath + "desktop_wallpaper";
    public static final String THUMBNAIL_DIR = "/thumbnail";
    private static final int THUMBNAIL_SIZE = 360;

    private WallpaperFileUtil() {
    }

    private static String dir(boolean desktop) {
        return desktop ? DESKTOP_DIR : WALLPAPER_DIR;
    }

    /** The file path of a file: or media content: uri, or null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public static boolean fileExists(String fileName) {
        return new File(WALLPAPER_DIR + fileName).exists();
    }

    public static boolean desktopFileExists(String fileName) {
        return new File(DESKTOP_DIR + fileName).exists();
    }

    /** Decodes the image at thumbnail size, or returns null when it can't be read. */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= THUMBNAIL_SIZE && options.outHeight / (sample * 2) >= THUMBNAIL_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Copies the image behind the uri into the store under fileName. */
    public static boolean copyWallpaper(Context context, Uri uri, String fileName, boolean desktop) {
        File target = new File(dir(desktop) + fileName);
        target.getParentFile().mkdirs();
        try {
            BackupUtils.copy(context.getContentResolver().openInputStream(uri), new FileOutputStream(target));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves the bitmap, scaled to thumbnail width, as a PNG named name in the thumbnail folder. */
    public static boolean saveThumbnail(Bitmap bitmap, String name, boolean desktop) {
        if (bitmap == null) {
            return false;
        }
        File target = new File(dir(desktop) + THUMBNAIL_DIR + name);
        target.getParentFile().mkdirs();
        int w = Math.min(THUMBNAIL_SIZE, bitmap.getWidth());
        int h = Math.max(1, bitmap.getHeight() * w / bitmap.getWidth());
        Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, w, h, true);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                return thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The images of the store, without the thumbnail folder. */
    public static File[] listWallpapers() {
        File[] files = new File(WALLPAPER_DIR).listFiles();
        if (files == null) {
            return new File[0];
        }
        ArrayList<File> images = new ArrayList<File>();
        for (File file : files) {
            if (file.isFile()) {
                images.add(file);
            }
        }
        return images.toArray(new File[images.size()]);
    }

    /** The thumbnail of a stored image: the same name with ".png". */
    public static File getThumbnail(File wallpaper) {
        String name = wallpaper.getName();
        int dot = name.lastIndexOf('.');
        return new File(WALLPAPER_DIR + THUMBNAIL_DIR + "/" + (dot > 0 ? name.substring(0, dot) : name) + ".png");
    }
}
