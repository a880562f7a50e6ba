package com.rey.material.animation;

import android.view.animation.Interpolator;

/**
 * A float animator: runs from a start value to an end value over a duration, reporting each
 * frame to its update listener.
 */
public abstract class Animator {

    public abstract void setFloatValues(float startValue, float endValue);

    public abstract void setDuration(int duration);

    public abstract void setInterpolator(Interpolator interpolator);

    public abstract void setUpdateListener(OnUpdateListener listener);

    public abstract void start();

    public abstract void cancel();

    public abstract float getAnimatedValue();
}
