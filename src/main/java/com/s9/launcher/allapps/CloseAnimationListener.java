/*
 * Ends an opening transition. Once the AnimatorSet from animateShowAllApps finishes without being
 * cancelled, it snaps the controller to all apps, clears its current animation and resets the
 * touch scroller.
 */
package com.s9.launcher.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CloseAnimationListener extends AnimatorListenerAdapter {

    final AllAppsTransitionController controller;
    boolean cancelled;

    CloseAnimationListener(AllAppsTransitionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Animator calls onAnimationEnd after onAnimationCancel as well, so the flag keeps a
        // cancelled set, for example one replaced in onDragStart, from snapping.
        if (!cancelled) {
            controller.snapToAllApps();
            controller.currentAnimation = null;
            controller.touchController.reset();
        }
    }
}
