package com.s9.launcher.util;

import android.content.Context;
import android.text.TextUtils;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * Summaries of list settings: the entry shown for a stored value.
 */
public final class SummaryUtils {

    private SummaryUtils() {
    }

    /**
     * The label of a drawer slide orientation value ("Horizontal", "Vertical", ...); an unknown
     * value is shown as it is.
     */
    public static String getSlideOrientationSummary(Context context, String value) {
        String[] values = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
        String[] entries = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_entries);
        for (int i = 0; i < values.length && i < entries.length; i++) {
            if (TextUtils.equals(values[i], value)) {
                return entries[i];
            }
        }
        return value;
    }

    /**
     * Whether an orientation value scrolls the drawer vertically (entries 1 to 3 of the values,
     * as PreferenceUtils.isDrawerSlideVertical reads the stored one).
     */
    public static boolean isVerticalOrientation(Context context, String value) {
        String[] values = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
        for (int i = 1; i < values.length && i <= 3; i++) {
            if (TextUtils.equals(values[i], value)) {
                return !"Horizontal".equals(value);
            }
        }
        return false;
    }
}
