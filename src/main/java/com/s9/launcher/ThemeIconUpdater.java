/*
 * Redraws the icons in a view group that the launcher treats as theme shortcuts. Each child tagged
 * with an AppShortcutInfo is tested, but only when the filter is exactly THEME. A match is
 * rescaled, passed with the isNew flag to drawNewBadge, and set as the view's top drawable.
 */
package com.s9.launcher;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.BitmapLoader;

/**
 * 更新主题icon
 */
final class ThemeIconUpdater implements Runnable {
    ThemeIconUpdater(final Launcher launcher, final ViewGroup group, final String appType,
                     final boolean showBadge) {
        this.launcher = launcher;
        this.iconGroup = group;
        this.filter = appType;
        this.isNew = showBadge;
    }

    public final void run() {
        final int count = this.iconGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = this.iconGroup.getChildAt(i);
            final Object tag = view.getTag();
            if (tag instanceof AppShortcutInfo) {
                final AppShortcutInfo shortcutInfo = (AppShortcutInfo) tag;
                boolean newTheme = false;
                // Any other filter value, null included, leaves newTheme false, so the run changes
                // nothing.
                if (TextUtils.equals(this.filter, "THEME")) {
                    newTheme = Launcher.isThemeIntent(shortcutInfo.intent);
                }
                if (newTheme) {
                    // A matching view is assumed to be a BubbleTextView; any other type would
                    // throw on this cast.
                    BubbleTextView textView = (BubbleTextView) view;
                    float iconScale = 1.0f;
                    // Only a container value of -100 takes the preference icon scale. The badge
                    // size is that scale times getIconScaleValue.
                    if (shortcutInfo.container == -100) {
                        iconScale = PreferenceUtils.getIconScale(this.launcher);
                    }
                    final Bitmap iconBitmap = BitmapLoader.scaleBitmap(
                            shortcutInfo.getIcon(this.launcher.iconCache), iconScale);
                    final Bitmap badgedIconBitmap = Utilities.drawNewBadge(this.launcher, iconBitmap,
                            this.isNew, iconScale * PreferenceUtils.getIconScaleValue(this.launcher));
                    textView
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    new FastBitmapDrawable(
                                            badgedIconBitmap),
                                    null, null);
                }
            }
        }
    }

    final boolean isNew;
    final String filter;
    final ViewGroup iconGroup;
    final Launcher launcher;
}
