/*
 * Static forwarders to the platform animator factories; each returns a new animator that has not
 * been started, and ofFloat does exactly what createFloatAnimator does.
 */
package com.s9.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Factory for the launcher's animators.
 */
public final class AnimatorUtils {
    /**
     * Private, so the class is used only through its static methods.
     */
    private AnimatorUtils() {
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ValueAnimator createValueAnimator(float... values) {
        return ValueAnimator.ofFloat(values);
    }

    /**
     * ObjectAnimator finds the property by name at run time, so target needs a matching setter,
     * e.g. "alpha" needs setAlpha.
     */
    public static ObjectAnimator createFloatAnimator(View target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }

    public static ObjectAnimator ofFloat(View target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }

    public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }
}
