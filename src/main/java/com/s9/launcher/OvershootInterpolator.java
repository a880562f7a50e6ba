/*
 * Eases out with an overshoot: with t = input − 1 it returns (t(T+1)+T)t²+1, which is 0 at input 0
 * and 1 at input 1. With T = 1.3, input 0.8 gives about 1.034.
 */
package com.s9.launcher;

import android.view.animation.Interpolator;

public final class OvershootInterpolator
    implements Interpolator
{

    private float tension;

    public OvershootInterpolator()
    {
        tension = 1.3F;
    }

    @Override
    public final float getInterpolation(float f)
    {
        f -= 1.0F;
        return (f * (tension + 1.0F) + tension) * (f * f) + 1.0F;
    }

    public final void resetTension()
    {
        tension = 0.0F;
    }

    /**
     * A positive i divides 1.3, so i = 2 gives 0.65; zero or a negative i restores 1.3.
     */
    public final void setTension(int i)
    {
        float f = 1.3F;
        if (i > 0)
        {
            f = 1.3F / (float)i;
        }
        tension = f;
    }
}
