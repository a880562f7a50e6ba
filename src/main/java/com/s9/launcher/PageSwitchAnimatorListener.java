/*
 * Empties animationBuffer when the fade-out of the old pages ends or is cancelled: hides it and
 * removes its views. PagedViewWidget's recycle-on-remove flag is off only for that removeAllViews
 * call and is turned back on right after.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PageSwitchAnimatorListener extends AnimatorListenerAdapter {
    final PageSwitchRunnable parent;

    PageSwitchAnimatorListener(PageSwitchRunnable parent) {
        this.parent = parent;
    }

    private void hidePreviousContent() {
        this.parent.tabHost.animationBuffer.setVisibility(View.GONE);
        PagedViewWidget.setRecycleOnRemove(false);
        this.parent.tabHost.animationBuffer.removeAllViews();
        PagedViewWidget.setRecycleOnRemove(true);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        hidePreviousContent();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        hidePreviousContent();
    }
}
