package com.s9.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.s9.launcher.util.BackupUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The pictures the user chose in the wallpaper picker, kept in the app's files directory, newest
 * first. A picture is named by its position; its file name is relative to the files directory.
 */
public class SavedWallpaperImages {
    private static final String DIR = "saved_wallpapers";
    private static final int THUMBNAIL_SIZE = 160;
    private final File dir;
    private File[] images;

    public SavedWallpaperImages(Context context) {
        dir = new File(context.getFilesDir(), DIR);
        load();
    }

    private void load() {
        File[] files = dir.listFiles();
        images = files == null ? new File[0] : files;
        Arrays.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return b.getName().compareTo(a.getName());
            }
        });
    }

    public int size() {
        return images.length;
    }

    public String getImageFilename(int index) {
        return DIR + "/" + images[index].getName();
    }

    public void deleteImage(int index) {
        images[index].delete();
        load();
    }

    /** A small copy of the picture for its tile, or null when it can't be read. */
    public Bitmap getThumbnail(int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(images[index].getPath(), options);
        options.inSampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(images[index].getPath(), options);
    }

    /** Copies the picture behind the uri into the store as its newest; false when it can't be read. */
    public boolean saveImage(Context context, Uri uri) {
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + ".img");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(target)) {
            BackupUtils.copy(in, out);
        } catch (IOException | SecurityException e) {
            target.delete();
            return false;
        }
        load();
        return true;
    }
}
