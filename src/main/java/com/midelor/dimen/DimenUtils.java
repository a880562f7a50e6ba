package com.midelor.dimen;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimenUtils {
    /**
     * Converts a fixed 21 dp to whole pixels for the given metrics, rounding; at density 2 this
     * gives 42 px.
     */
    public static int dpToPx(DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, metrics));
    }
}
