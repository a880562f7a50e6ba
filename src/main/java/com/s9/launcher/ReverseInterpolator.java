/*
 * Mirrors a curve interpolator built with 0.35 through the center point, so input x gives 1 - c(1
 * - x).
 */
package com.s9.launcher;

import android.animation.TimeInterpolator;

final class ReverseInterpolator implements TimeInterpolator {

    private CurveInterpolator interpolator;

    public ReverseInterpolator() {
        interpolator = new CurveInterpolator(0.35f);
    }

    public float getInterpolation(float x) {
        return 1.0f - interpolator.getInterpolation(1.0f - x);
    }
}
