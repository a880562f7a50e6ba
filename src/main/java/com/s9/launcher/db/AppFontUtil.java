package com.s9.launcher.db;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * The font icon labels use. The choice is stored as "title;style;source;package;file;": a
 * built-in typeface (source "system", title its name), a font in another app's assets (source
 * "package") or a font file (source "file").
 */
public final class AppFontUtil {
    private static Typeface sTypeface;
    private static int sStyle = Typeface.NORMAL;
    private static boolean sInitialized;

    private AppFontUtil() {
    }

    /** Reads the chosen font; a font that can't be loaded leaves the default typeface. */
    public static synchronized void init(Context context) {
        String[] parts = PreferenceUtils.getThemeSelectFont(context).split(";");
        String title = parts.length > 0 ? parts[0] : "DEFAULT";
        String styleName = parts.length > 1 ? parts[1] : "NORMAL";
        String source = parts.length > 2 ? parts[2] : "system";
        String packageName = parts.length > 3 ? parts[3] : null;
        String fileName = parts.length > 4 ? parts[4] : null;
        sStyle = getStyle(styleName);
        sTypeface = loadTypeface(context, source, styleName, packageName, fileName, title, 0);
        if (sTypeface == null) {
            sTypeface = Typeface.DEFAULT;
        }
        sInitialized = true;
    }

    public static synchronized Typeface getTypeface(Context context) {
        if (!sInitialized) {
            init(context);
        }
        return sTypeface;
    }

    public static synchronized int getTypefaceStyle(Context context) {
        if (!sInitialized) {
            init(context);
        }
        return sStyle;
    }

    public static int getLabelColor(Context context) {
        return PreferenceUtils.getIconLabelColor(context);
    }

    /** NORMAL, BOLD, ITALIC or BOLD_ITALIC as a Typeface style. */
    public static int getStyle(String styleName) {
        if ("BOLD".equals(styleName)) {
            return Typeface.BOLD;
        } else if ("ITALIC".equals(styleName)) {
            return Typeface.ITALIC;
        } else if ("BOLD_ITALIC".equals(styleName)) {
            return Typeface.BOLD_ITALIC;
        }
        return Typeface.NORMAL;
    }

    /** The typeface a font entry names, or null when it can't be loaded. */
    public static Typeface loadTypeface(Context context, String source, String styleName, String packageName,
            String fileName, String fontType, int loadOption) {
        int style = getStyle(styleName);
        try {
            if ("system".equals(source)) {
                Typeface family;
                if ("SANS_SERIF".equals(fontType)) {
                    family = Typeface.SANS_SERIF;
                } else if ("SERIF".equals(fontType)) {
                    family = Typeface.SERIF;
                } else if ("MONOSPACE".equals(fontType)) {
                    family = Typeface.MONOSPACE;
                } else {
                    family = Typeface.DEFAULT;
                }
                return Typeface.create(family, style);
            } else if ("package".equals(source)) {
                Context fontContext = context.createPackageContext(packageName, 0);
                return Typeface.create(Typeface.createFromAsset(fontContext.getAssets(), fileName), style);
            } else if ("file".equals(source)) {
                return Typeface.create(Typeface.createFromFile(fileName), style);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
        return null;
    }
}
