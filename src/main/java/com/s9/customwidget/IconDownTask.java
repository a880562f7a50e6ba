/*
 * Runnable posted by WidgetClickListener after a tap. It plays the down animation on the clear
 * view, and IconDownAnimationListener then plays the up animation.
 */
package com.s9.customwidget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class IconDownTask implements Runnable{
    final CleanupWidget owner;

    IconDownTask(CleanupWidget widget) {
        owner = widget;
    }

	@Override
	public final void run() {
        Animation anim = AnimationUtils.loadAnimation(owner.context2, R.anim.menu_customize_icon_down);
        anim.setFillAfter(true);
        anim.setAnimationListener(new IconDownAnimationListener(this));
        owner.clearView.startAnimation(anim);
	}
}
