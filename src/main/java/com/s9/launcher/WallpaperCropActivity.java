package com.s9.launcher;

import android.app.Activity;
import android.media.ExifInterface;

import java.io.IOException;

/** The base of the wallpaper screens that show a picture the way it will be set. */
public class WallpaperCropActivity extends Activity {

    /** The clockwise turn, in degrees, the image file's Exif data asks for; 0 when it has none. */
    public static int getRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
