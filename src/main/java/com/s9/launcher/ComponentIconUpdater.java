/*
 * Redraws the badge on every icon in a view group whose shortcut launches a given component. The
 * component key is split into package and class, and each child tagged with an AppShortcutInfo is
 * matched on both. A match gets its icon rescaled, badged with the stored count, and set as the
 * view's top drawable. Nothing happens when the key is null or splits into fewer than two parts.
 */
package com.s9.launcher;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.BitmapLoader;
import com.s9.launcher.util.GestureStringUtils;

final class ComponentIconUpdater implements Runnable {
    ComponentIconUpdater(final Launcher launcher, final String compName, final ViewGroup group,
                         final int appBadgeCount) {
        this.launcher = launcher;
        this.componentKey = compName;
        this.iconGroup = group;
        this.badgeCount = appBadgeCount;
    }

    public final void run() {
        if (this.componentKey != null) {
            // The first part is taken as the package and the second as the class; a key that
            // yields a single part ends the run with no change.
            final String[] extracted = GestureStringUtils.splitComponentName(this.componentKey);
            if (extracted.length < 2) {
                return;
            }
            final String pkgName = extracted[0];
            final String className = extracted[1];
            // Every child is checked, so every matching icon in the group is redrawn, not only the
            // first one.
            final int count = this.iconGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                final View view = this.iconGroup.getChildAt(i);
                final Object tag = view.getTag();
                if (tag instanceof AppShortcutInfo) {
                    final AppShortcutInfo shortcutInfo = (AppShortcutInfo) tag;
                    if (shortcutInfo.intent != null) {
                        final ComponentName component = shortcutInfo.intent.getComponent();
                        // Both the package and the class must match exactly; a shortcut without an
                        // intent or without a component is skipped.
                        if (component != null && component.getPackageName().equals(pkgName)
                                && component.getClassName().equals(className)) {
                            // A matching view is assumed to be a BubbleTextView; any other view
                            // type would throw on this cast.
                            BubbleTextView textView = (BubbleTextView) view;
                            float iconScale = 1.0f;
                            // Only a container value of -100 uses the preference icon scale; other
                            // containers keep 1.0. The badge size multiplies that scale by
                            // getIconScaleValue.
                            if (shortcutInfo.container == -100) {
                                iconScale = PreferenceUtils.getIconScale(this.launcher);
                            }
                            final Bitmap iconBitmap = BitmapLoader.scaleBitmap(shortcutInfo.getIcon(this.launcher.iconCache),
                                    iconScale);
                            Bitmap aggredIconBitmap = null;
                            // For the com.whatsapp package the count is also stored on the view
                            // and the capped badge drawing is used; every other package goes
                            // through drawBadgeCount.
                            if (TextUtils.equals("com.whatsapp", pkgName)){
                                textView.badgeCount = this.badgeCount;
                                aggredIconBitmap = Utilities
                                        .drawBadgeCapped(this.launcher, iconBitmap, this.badgeCount,
                                                iconScale
                                                        * PreferenceUtils.getIconScaleValue(this.launcher));
                            } else {
                                aggredIconBitmap = Utilities
                                        .drawBadgeCount(this.launcher, iconBitmap, this.badgeCount,
                                                iconScale * PreferenceUtils.getIconScaleValue(this.launcher));
                            }
                            textView
                                    .setCompoundDrawablesWithIntrinsicBounds(null,
                                            new FastBitmapDrawable(aggredIconBitmap), null, null);
                        }
                    }
                }
            }
        }
    }

    final int badgeCount;
    final ViewGroup iconGroup;
    final String componentKey;
    final Launcher launcher;
}
