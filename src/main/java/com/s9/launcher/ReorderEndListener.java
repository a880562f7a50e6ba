package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** When a dock icon's slide ends, it is laid out on its cell again and the animation forgotten. */
class ReorderEndListener extends AnimatorListenerAdapter {
    final CellLayout layout;
    final CellLayout.LayoutParams lp;
    final View child;
    private boolean mCancelled;

    ReorderEndListener(CellLayout layout, CellLayout.LayoutParams lp, View child) {
        this.layout = layout;
        this.lp = lp;
        this.child = child;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mCancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!mCancelled) {
            lp.isLockedToGrid = true;
            child.requestLayout();
        }
        if (layout.mReorderAnimators.get(lp) == animation) {
            layout.mReorderAnimators.remove(lp);
        }
    }
}
