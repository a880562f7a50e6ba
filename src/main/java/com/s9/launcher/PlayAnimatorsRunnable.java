/*
 * When run, sets the given animators to play together in the animator set and starts the set, so
 * the start can be posted for later.
 */
package com.s9.launcher;

import android.animation.AnimatorSet;

import java.util.Collection;

final class PlayAnimatorsRunnable implements Runnable {
    PlayAnimatorsRunnable(Launcher l, AnimatorSet a, Collection c) {
        launcher = l;
        animatorSet = a;
        animators = c;
    }

    @Override
    public final void run() {
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    final Collection animators;
    final AnimatorSet animatorSet;
    final Launcher launcher;
}
