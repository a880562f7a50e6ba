package com.rey.material.animation;

/**
 * Interpolation helpers for animators.
 */
public final class AnimMath {

    private AnimMath() {
    }

    /**
     * Linear interpolation: fraction 0 gives start, 1 gives end.
     */
    public static float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }
}
