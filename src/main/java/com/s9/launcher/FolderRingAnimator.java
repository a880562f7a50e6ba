package com.s9.launcher;

import android.animation.ValueAnimator;

/**
 * The ring shown around a desktop cell while a dragged item would make or join a folder there. It
 * grows to the accept size when the drag arrives and shrinks back (then leaves its CellLayout)
 * when the drag goes.
 */
public class FolderRingAnimator {
    static final float ACCEPT_SCALE = 1.3F;
    static final int DURATION = 100;
    final Launcher launcher;
    final FolderIcon folderIcon;
    int cellX;
    int cellY;
    CellLayout cellLayout;
    float scale = 1.0F;
    private ValueAnimator acceptAnimator;
    private ValueAnimator neutralAnimator;

    public FolderRingAnimator(Launcher launcher, FolderIcon folderIcon) {
        this.launcher = launcher;
        this.folderIcon = folderIcon;
    }

    public final void setCell(int x, int y) {
        cellX = x;
        cellY = y;
    }

    public final void getCell(int[] loc) {
        loc[0] = cellX;
        loc[1] = cellY;
    }

    public final void setCellLayout(CellLayout layout) {
        cellLayout = layout;
    }

    /** Current size of the ring relative to a cell, 1 at rest. */
    public final float getScale() {
        return scale;
    }

    public final void animateToAcceptState() {
        if (neutralAnimator != null) {
            neutralAnimator.cancel();
        }
        acceptAnimator = animateTo(ACCEPT_SCALE, false);
    }

    public final void animateToNaturalState() {
        if (acceptAnimator != null) {
            acceptAnimator.cancel();
        }
        neutralAnimator = animateTo(1.0F, true);
    }

    private ValueAnimator animateTo(float target, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofFloat(scale, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (Float) animation.getAnimatedValue();
                if (cellLayout != null) {
                    cellLayout.invalidate();
                }
                if (hideAtEnd && animation.getAnimatedFraction() >= 1.0F && cellLayout != null) {
                    cellLayout.hideFolderAccept(FolderRingAnimator.this);
                }
            }
        });
        animator.start();
        return animator;
    }
}
