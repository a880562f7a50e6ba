package com.s9.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.s9.launcher.Utilities;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.IntentUtils;

/**
 * App icons restyled by the current theme when it is an installed icon pack: the pack's own
 * drawable for the component (its day's drawable for a calendar), else the app icon drawn on the
 * pack's icon back, cut by its mask and under its upon layer.
 */
public final class IconPackIcons {
    private static IconThemeLoader loader;
    private static String loadedTheme;

    private IconPackIcons() {
    }

    /** The restyled icon, or null when the theme is no installed icon pack or has nothing for it. */
    public static synchronized Bitmap getIcon(Context context, ComponentName component, Drawable appIcon) {
        String theme = PreferenceUtils.getThemePackageName(context);
        if (TextUtils.isEmpty(theme) || !IntentUtils.isPackageInstalled(context, theme)) {
            return null;
        }
        if (!theme.equals(loadedTheme)) {
            try {
                IconThemeLoader themeLoader = new IconThemeLoader(true);
                themeLoader.loadTheme(context, theme);
                loader = themeLoader;
            } catch (Exception e) {
                loader = null;
            }
            loadedTheme = theme;
        }
        if (loader == null) {
            return null;
        }
        String key = component.toString();
        String drawableName = loader.getCalendarIcon(key);
        if (drawableName == null) {
            drawableName = loader.getDrawableName(key);
        }
        try {
            Resources res = context.createPackageContext(loader.getPackageName(), Context.CONTEXT_IGNORE_SECURITY).getResources();
            if (drawableName != null) {
                int id = res.getIdentifier(drawableName, "drawable", loader.getPackageName());
                if (id > 0) {
                    return Utilities.createIconBitmap(res.getDrawable(id), context);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        Drawable back = loader.getRandomIconBack(component.getPackageName());
        if (back == null || appIcon == null) {
            return null;
        }
        Drawable upon = loader.getRandomIconUpon(component.getPackageName());
        Drawable mask = loader.getIconMask();
        Bitmap icon = Utilities.createIconBitmap(appIcon, context);
        int size = icon.getWidth();
        return IconThemeLoader.cutOutScaled(draw(back, size), icon,
                upon != null ? draw(upon, size) : null, mask != null ? draw(mask, size) : null,
                loader.getScale(), 1f);
    }

    /** The pack's layers cover the whole icon square. */
    private static Bitmap draw(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
