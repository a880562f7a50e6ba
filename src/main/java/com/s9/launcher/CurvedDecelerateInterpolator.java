/*
 * Applies a CurveInterpolator with tension 0.13, which rises steeply early, then a mild
 * DecelerateInterpolator (factor 0.75, so 1 - (1 - v)^1.5) to its output; input 0.5 gives about
 * 0.897 and then about 0.967.
 */
package com.s9.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class CurvedDecelerateInterpolator implements TimeInterpolator {
    private final CurveInterpolator curve = new CurveInterpolator(0.13f);
    private final DecelerateInterpolator decelerate = new DecelerateInterpolator(0.75f);

    CurvedDecelerateInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        return this.decelerate.getInterpolation(this.curve.getInterpolation(input));
    }
}
