/*
 * Ease-out curve whose shape depends on the release speed set through setOvershootFromVelocity.
 */
package com.s9.launcher.allapps;

import android.view.animation.Interpolator;

final class OvershootInterpolator implements Interpolator {
    boolean overshoot;

    public final void setOvershootFromVelocity(float velocity) {
        overshoot = velocity > 10;
    }

    @Override
    public final float getInterpolation(float t) {
        t -= 1.0f;
        // With u = t - 1 this is u^3 + 1, or u^5 + 1 when the speed exceeds 10, which approaches 1
        // sooner: at t = 0.5, 0.875 versus 0.96875.
        return t * t * t * (overshoot ? t * t : 1) + 1;
    }
}
