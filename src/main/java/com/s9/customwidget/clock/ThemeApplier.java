/*
 * Applies the clock theme saved in preferences to the ClockView's dial and hand image views. Two
 * built-in theme keys map directly to bundled drawables. Any other key is looked up in a separate
 * theme package, whose parallel key and drawable arrays are matched by index. If that package
 * cannot be found, the first built-in theme is applied and its key is saved through
 * PreferenceUtils.
 */
package com.s9.customwidget.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;

final class ThemeApplier implements Runnable {
    ThemeApplier(ClockView clockView) {
        this.clockView = clockView;
    }

    final ClockView clockView;

    @Override
    public final void run() {
        String theme = PreferenceUtils.getWidgetClockTheme((clockView.getContext()));
        // TextUtils.equals treats a null preference as unequal to either key, so a missing value
        // falls through to the theme package lookup.
        if (TextUtils.equals(theme, "kk_clock_theme_key_default_first")) {
            clockView.dialView.setImageResource(R.drawable.clock_theme_default_first_dial);
            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_first_hour);
            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_first_minute);
            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_first_second);
            // Both built-in themes hide the second hand even though a second-hand image is set.
            clockView.setSecondHandVisible(false);
        } else if (TextUtils.equals(theme, "kk_clock_theme_key_default_second")) {
            clockView.dialView.setImageResource(R.drawable.clock_theme_default_second_dial);
            clockView.hourHand.setImageResource(R.drawable.clock_theme_default_second_hour);
            clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_second_minute);
            clockView.secondHand.setImageResource(R.drawable.clock_theme_default_second_second);
            clockView.setSecondHandVisible(false);
        } else {
            String pkg = "com.s9.customwidget.clockwidgettheme";
            try {
                // A missing package throws NameNotFoundException, which is handled at the end by
                // falling back to the first built-in theme.
                Context context = clockView.getContext().createPackageContext(pkg,
                        Context.CONTEXT_IGNORE_SECURITY);
                if (context != null) {
                    Resources pkgResources = context.getResources();
                    // getIdentifier returns 0 when the named array is absent from the package, so
                    // each id is checked before it is used.
                    int stringArrayId = pkgResources.getIdentifier("widget_clock_style_list_key", "array", pkg);
                    int dialImageId = pkgResources.getIdentifier("widget_clock_style_list_dial", "array", pkg);
                    int hourHandImageId = pkgResources.getIdentifier("widget_clock_style_list_hour", "array", pkg);
                    int minuteHandImageId = pkgResources.getIdentifier("widget_clock_style_list_minute", "array", pkg);
                    int secondHandImageId = pkgResources.getIdentifier("widget_clock_style_list_second", "array", pkg);
                    // The second-hand array is optional. If any of the key, dial, hour or minute
                    // arrays is missing, the current images stay unchanged.
                    if (dialImageId != 0 && stringArrayId != 0 && hourHandImageId != 0 && minuteHandImageId != 0) {
                        String[] stringArray = pkgResources.getStringArray(stringArrayId);

                        TypedArray dialDrawable = pkgResources.obtainTypedArray(dialImageId);
                        TypedArray hourDrawable = pkgResources.obtainTypedArray(hourHandImageId);
                        TypedArray minuteDrawable = pkgResources.obtainTypedArray(minuteHandImageId);
                        // This visibility depends only on whether the package has a second-hand
                        // array. It is set before any key is matched.
                        clockView.setSecondHandVisible(secondHandImageId != 0);
                        TypedArray secondDrawable = null;
                        // In compact mode HandUpdater never rotates the second hand, so its images
                        // are not loaded.
                        if (!ClockView.compactMode && secondHandImageId != 0) {
                            secondDrawable = pkgResources.obtainTypedArray(secondHandImageId);
                        }

                        // Index i in every array belongs to the key at index i. A length mismatch
                        // in the key, dial, hour or minute arrays skips the theme entirely.
                        if (stringArray.length == dialDrawable.length() && stringArray.length == hourDrawable.length()
                                && stringArray.length == minuteDrawable.length()) {
                            for (int i = 0; i < stringArray.length; i++) {
                                // Example: if the theme equals stringArray[2], the dial, hour and
                                // minute images at index 2 are used. If no key matches, the images
                                // stay as they were.
                                if (TextUtils.equals(theme, stringArray[i])) {
                                    clockView.dialView.setImageDrawable(pkgResources
                                            .getDrawable(dialDrawable.getResourceId(i, 0)));
                                    clockView.hourHand.setImageDrawable(pkgResources
                                            .getDrawable(hourDrawable.getResourceId(i, 0)));
                                    clockView.minuteHand.setImageDrawable(pkgResources
                                            .getDrawable(minuteDrawable.getResourceId(i, 0)));
                                    // Once a key matches, this replaces the visibility set above:
                                    // the second hand is hidden in compact mode and shown
                                    // otherwise.
                                    clockView.secondHand.setVisibility(ClockView.compactMode ? View.INVISIBLE : View.VISIBLE);
                                    if (!ClockView.compactMode && secondDrawable != null) {
                                        clockView.secondHand.setImageDrawable(pkgResources
                                                .getDrawable(secondDrawable.getResourceId(i, 0)));
                                    }
                                    // If keys are duplicated, the first match wins.
                                    break;
                                }
                            }
                            // TypedArrays are recycled so the framework can reuse them.
                            dialDrawable.recycle();
                            hourDrawable.recycle();
                            minuteDrawable.recycle();
                            if (secondDrawable != null) {
                                secondDrawable.recycle();
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Theme package is missing: fall back to the first default theme
                clockView.dialView.setImageResource(R.drawable.clock_theme_default_first_dial);
                clockView.hourHand.setImageResource(R.drawable.clock_theme_default_first_hour);
                clockView.minuteHand.setImageResource(R.drawable.clock_theme_default_first_minute);
                clockView.secondHand.setImageResource(R.drawable.clock_theme_default_first_second);
                clockView.setSecondHandVisible(false);
                // Saving the default key makes the next run take the built-in branch instead of
                // looking for the missing package again.
                PreferenceUtils.setWidgetClockTheme(clockView.getContext(), "kk_clock_theme_key_default_first");
            }
        }
    }
}
