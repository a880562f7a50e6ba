/*
 * Finishes the tap bounce of the widget's clear view. When the down animation started by
 * IconDownTask ends, this starts the up animation and holds its end state with fill-after.
 */
package com.s9.customwidget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class IconDownAnimationListener implements Animation.AnimationListener {
    final IconDownTask owner;

    IconDownAnimationListener(IconDownTask task) {
        owner = task;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Animation animation1 = AnimationUtils.loadAnimation(owner.owner.context2, R.anim.menu_customize_icon_up);
        animation1.setFillAfter(true);
        owner.owner.clearView.startAnimation(animation1);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
