package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the folder animating while it opens; at the end runs its start runnable (which drops the
 * hardware layers) and posts its end runnable.
 */
final class FolderOpenAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderOpenAnimatorListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        folder.animState = 1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (folder.startAnimationRunnable != null) {
            folder.startAnimationRunnable.run();
            folder.startAnimationRunnable = null;
        }
        if (folder.endAnimationRunnable != null) {
            folder.post(folder.endAnimationRunnable);
        }
    }
}
