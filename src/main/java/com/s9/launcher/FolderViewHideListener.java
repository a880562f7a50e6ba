/*
 * Hides a folder header view when its fade-out animation ends.
 */
package com.s9.launcher;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a folder header view once its fade-out has run.
 */
final class FolderViewHideListener implements Animation.AnimationListener {
    final Folder folder;
    final View view;

    FolderViewHideListener(Folder folder, View view) {
        this.folder = folder;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE, so the view keeps its space and the layout does not shift.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
