/*
 * Keeps user-chosen replacement icons for each app component in two places: PNG files in a hidden
 * .changeicon folder in storage, and an icon name in the change_icon preferences. One key, joined
 * from package and class name, names both the file and the preference entry. saveBitmap,
 * loadBitmap and deleteIcon work on the file. saveIconKey and deleteIcon queue preference writes
 * through PrefsManager, and getIconName reads the name back through the singleton's
 * SharedPreferences.
 */
package com.s9.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.midelor.prefs.PrefsManager;
import com.s9.launcher.LauncherApplication;
import com.s9.launcher.util.BitmapLoader;
import com.s9.launcher.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ChangeIconCache {
    private static ChangeIconCache instance;
    private static final String iconDir = FileUtils.getStorageDir() + "/.changeicon";
    private SharedPreferences prefs;

    private ChangeIconCache(Context context) {
        prefs = context.getSharedPreferences("change_icon", 0);
    }

    /**
     * Lazily created singleton: only the first caller's context opens the preferences, and later
     * contexts are ignored.
     */
    public static ChangeIconCache getInstance(Context context) {
        if (instance == null) {
            instance = new ChangeIconCache(context);
        }

        return instance;
    }

    /**
     * The file is opened before the null check, so a null icon still leaves an empty file under
     * the key. Failures are logged and the partly written file is removed.
     */
    public static void saveBitmap(Bitmap icon, String pkgName, String cls) {
        OutputStream out = null;
        File file = null;
        new StringBuilder("saveBmp,pkg=").append(pkgName).append("//cls=").append(cls);

        try {
            String key = makeKey(pkgName, cls);
            file = getIconFile(pkgName, key);
            out = new FileOutputStream(file);
            if (icon != null) {
                // A false return from compress is turned into an exception, so the catch block
                // removes the file.
                if (!icon.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Icon compress failed");
                }
            }
        } catch (Exception r) {
            Log.w("ChangeIconCache", "saveBitmap failed for " + pkgName + "/" + cls, r);
            if (out != null) try {
                out.close();
            } catch (Exception ex) {
            }
            if (file != null) {
                file.delete();
            }
            return;
        } finally {
            if (out != null) try {
                out.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Stores the name, and returns true, only when both package and class are non-empty; the write
     * is queued rather than done here.
     */
    public static boolean saveIconKey(String pkgName, String cls, String iconName) {
        boolean result = false;

        if (!pkgName.equals("")) {
            if (!cls.equals("")) {
                String key = makeKey(pkgName, cls);
                PrefsManager.getInstance(LauncherApplication.getAppContext()).putStringAsync("change_icon", key,
                        iconName);
                result = true;
            }
        }

        return result;
    }

    public static Bitmap loadBitmap(String pkgName, String cls) {
        File file = getIconFile(pkgName, makeKey(pkgName, cls));
        return BitmapLoader.decodeFile(file.getAbsolutePath());
    }

    /**
     * The preference entry is removed in every case; the return value only tells whether an icon
     * file existed.
     */
    public static boolean deleteIcon(String pkgName, String cls) {
        boolean result;
        PrefsManager.getInstance(LauncherApplication.getAppContext()).removeAsync("change_icon", makeKey(pkgName, cls));
        File file = getIconFile(pkgName, makeKey(pkgName, cls));
        if (file.exists()) {
            file.delete();
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Creates the icon folder on demand, so callers need not check for it; a null package gives a
     * null file.
     */
    private static File getIconFile(String pkgName, String key) {
        File file = null;
        if (pkgName != null) {
            File dir = new File(iconDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            file = new File(dir, key);
        }

        return file;
    }

    /**
     * Joins the two with an underscore, e.g. package com.a and class com.a.Main give
     * com.a_com.a.Main; a null class leaves the package alone as the key.
     */
    private static String makeKey(String pkgName, String cls) {
        if (cls != null) {
            pkgName = pkgName + "_" + cls;
        }

        return pkgName;
    }

    /**
     * Reads the key that saveIconKey writes and returns null when no name is stored.
     */
    public final String getIconName(String pkgName, String cls) {
        String key = makeKey(pkgName, cls);
        return prefs.getString(key, (String) null);
    }
}
