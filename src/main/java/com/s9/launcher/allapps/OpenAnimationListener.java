/*
 * Ends a closing transition. When the AnimatorSet from animateHideAllApps finishes uncancelled, it
 * calls resetToWorkspace, clears the controller's current animation and resets the touch scroller.
 */
package com.s9.launcher.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OpenAnimationListener extends AnimatorListenerAdapter {

    final AllAppsTransitionController controller;
    boolean cancelled = false;

    OpenAnimationListener(AllAppsTransitionController controller) {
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
        // A cancelled set still reaches onAnimationEnd, so the flag stops it from resetting the
        // views in the middle of a new gesture.
        if (!cancelled) {
            controller.resetToWorkspace();
            controller.currentAnimation = null;
            controller.touchController.reset();
        }
    }
}
