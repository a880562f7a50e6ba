/*
 * Ends the tab switch by calling finishTabTransition when the fade-in animation of the new content
 * reports its end.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PageSwitchEndListener extends AnimatorListenerAdapter {
    final PageSwitchRunnable parent;

    PageSwitchEndListener(PageSwitchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.parent.tabHost.finishTabTransition();
    }
}
