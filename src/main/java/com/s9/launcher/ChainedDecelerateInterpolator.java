/*
 * Runs the input through a ReverseInterpolator, then feeds that value to a DecelerateInterpolator
 * with factor 3, which maps v to 1 - (1 - v)^6, so the first curve's result is steeply eased out.
 */
package com.s9.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class ChainedDecelerateInterpolator implements TimeInterpolator {
    private final ReverseInterpolator curve = new ReverseInterpolator();
    private final DecelerateInterpolator decelerate = new DecelerateInterpolator(3.0f);

    ChainedDecelerateInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        return this.decelerate.getInterpolation(this.curve.getInterpolation(input));
    }
}
