/*
 * Sets the text view to GONE once the animator ends, including after a cancel, so the view no
 * longer takes space in the layout.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

final class HideViewAnimatorListener extends AnimatorListenerAdapter {

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }

    HideViewAnimatorListener(Launcher launcher, TextView view) {
        this.launcher = launcher;
        this.view = view;

    }

    final TextView view;
    final Launcher launcher;

}
