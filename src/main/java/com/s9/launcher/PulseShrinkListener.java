package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/** Starts a pulse's shrink set once its grow set has ended (TagPulseRunnable). */
final class PulseShrinkListener extends AnimatorListenerAdapter {
    final TagPulseRunnable pulse;
    final AnimatorSet shrink;

    PulseShrinkListener(TagPulseRunnable pulse, AnimatorSet shrink) {
        this.pulse = pulse;
        this.shrink = shrink;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        shrink.start();
    }
}
