/*
 * Listens to the fly animation from startFlyAnimation. When it ends, it shows the result dialog
 * and clears the static cleaning flag, so the next tap can start another clean.
 */
package com.s9.customwidget;

import android.view.animation.Animation;

final class ResultAnimationListener implements Animation.AnimationListener {
    final CleanupWidget owner;

    ResultAnimationListener(CleanupWidget widget) {
        owner = widget;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.showResultDialog();
        CleanupWidget.cleaning = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
