package com.s9.launcher;

import android.animation.ValueAnimator;
import android.view.View;

/** Slides a dock icon from its old to its new position as the animation runs. */
class ReorderUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CellLayout layout;
    final CellLayout.LayoutParams lp;
    final int fromX;
    final int toX;
    final int fromY;
    final int toY;
    final View child;

    ReorderUpdateListener(CellLayout layout, CellLayout.LayoutParams lp, int fromX, int toX, int fromY, int toY, View child) {
        this.layout = layout;
        this.lp = lp;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.child = child;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        lp.x = (int) ((1 - f) * fromX + f * toX);
        lp.y = (int) ((1 - f) * fromY + f * toY);
        child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
    }
}
