/*
 * An Animation.AnimationListener that acts only when the animation ends; it leaves visibility
 * alone while the animation starts and repeats.
 */
package com.s9.launcher;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the colour picker once its dismiss animation has run.
 */
final class FolderColorPickerHideListener implements Animation.AnimationListener {
    final Folder folder;
    final View view;

    FolderColorPickerHideListener(Folder folder, View view) {
        this.folder = folder;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the picker's space in the layout, so nothing around it
        // shifts.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
