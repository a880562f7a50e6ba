package com.s9.launcher;

import android.animation.TimeInterpolator;

/**
 * Logarithmic deceleration: fast at first, settling towards the end, f(t) = (1 - base^-t) /
 * (1 - base^-1). A larger base settles sooner.
 */
final class FolderOpenInterpolator implements TimeInterpolator {
    private final int base;
    private final float scale;

    FolderOpenInterpolator(int base) {
        this.base = base;
        this.scale = 1.0F / curve(1.0F);
    }

    private float curve(float t) {
        return 1.0F - (float) Math.pow(base, -t);
    }

    @Override
    public float getInterpolation(float t) {
        return t >= 1.0F ? 1.0F : curve(t) * scale;
    }
}
