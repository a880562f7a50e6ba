/*
 * Chains a second animation onto the tab container: when the watched animation starts, the stored
 * animation starts on the container at the same moment. Nothing happens if either the stored
 * animation or the container is null. End and repeat events are ignored.
 */
package com.s9.launcher;

import android.view.animation.Animation;

final class TabAnimationListener implements Animation.AnimationListener {
    final EditModeTabHost tabHost;
    final Animation animation;

    TabAnimationListener(EditModeTabHost tabHost, Animation animation) {
        this.tabHost = tabHost;
        this.animation = animation;
    }

    public final void onAnimationStart(Animation animation) {
        // this.animation is the stored animation, not the parameter of the same name that reports
        // the start.
        if (this.animation != null && this.tabHost.tabContainer != null) {
            this.tabHost.tabContainer.startAnimation(this.animation);
        }
    }

    public final void onAnimationEnd(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
