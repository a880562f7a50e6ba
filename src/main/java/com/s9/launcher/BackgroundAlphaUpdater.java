/*
 * Animator update listener that casts each animated value to Float and passes it to the
 * Workspace's setBackgroundAlpha, so the animator must produce float values.
 */
package com.s9.launcher;

import android.animation.ValueAnimator;

final class BackgroundAlphaUpdater
implements ValueAnimator.AnimatorUpdateListener {
    final Workspace workspace;

    BackgroundAlphaUpdater(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.workspace.setBackgroundAlpha(((Float)valueAnimator.getAnimatedValue()).floatValue());
    }
}
