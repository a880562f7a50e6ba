/*
 * Time curve that rises linearly from 0 to 1 over the first 5% of the animation, holds at 1 until
 * 30%, then falls linearly back to 0 at t = 1. For example, t = 0.65 gives 0.5.
 */
package com.s9.launcher;

import android.animation.TimeInterpolator;

final class EdgeInterpolator implements TimeInterpolator {
    EdgeInterpolator() {
    }

    public final float getInterpolation(float t) {
        if (t < 0.05f) {
            return t / 0.05f;
        }
        return t < 0.3f ? 1.0f : (1.0f - t) / 0.7f;
    }
}
