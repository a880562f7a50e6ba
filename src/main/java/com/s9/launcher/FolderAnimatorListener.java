/*
 * Tells the launcher's folder manager to finish the animation for the given folder once the
 * animator ends, whether it ran to completion or was cancelled.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        launcher.folderManager.finishFolderAnimation(folder);
    }

    FolderAnimatorListener(Launcher l, FolderInfo f) {
        launcher = l;
        folder = f;
    }

    final FolderInfo folder;
    final Launcher launcher;
}
