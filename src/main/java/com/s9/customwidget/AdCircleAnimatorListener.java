/*
 * Copies each animated float value into the circle widget's sweep angle, then cancels the widget's
 * animator once the value equals the widget's target sweep angle.
 */
package com.s9.customwidget;

import android.animation.ValueAnimator;

final class AdCircleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearAdCircle widget;

    AdCircleAnimatorListener(ClearAdCircle widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float f = ((Float) animation.getAnimatedValue()).floatValue();
        this.widget.setSweepAngle(f);
        if (f == this.widget.targetSweepAngle)
            this.widget.animator.cancel();
    }
}
