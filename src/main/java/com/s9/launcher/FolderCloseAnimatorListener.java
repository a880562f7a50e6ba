package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Runs the folder's close: marks it animating, then detaches it once the animation ends. The
 * hardware layer is dropped only when the close animation had set one.
 */
final class FolderCloseAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;
    final boolean noDisappearAnim;

    FolderCloseAnimatorListener(Folder folder, boolean noDisappearAnim) {
        this.folder = folder;
        this.noDisappearAnim = noDisappearAnim;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        folder.animState = 1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!noDisappearAnim) {
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        folder.onCloseComplete();
        folder.animState = 0;
    }
}
