/*
 * Eases a 0 to 1 fraction along a hyperbolic curve shaped by the tension.
 */
package com.s9.launcher;

import android.animation.TimeInterpolator;

final class CurveInterpolator implements TimeInterpolator {
    private float tension;

    public CurveInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public final float getInterpolation(float input) {
        // Dividing by the value at input 1 pins f(0) to 0 and f(1) to 1; with tension 0.13, input
        // 0.5 gives 0.7937 / 0.8850, about 0.897.
        return (1.0f - (this.tension / (this.tension + input))) / (1.0f - (this.tension / (this.tension + 1.0f)));
    }
}
