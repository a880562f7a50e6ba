/*
 * Keeps a view's visibility in step with its alpha while an animator runs: start adds a hardware
 * layer and shows the view, each update and the end re-derive visibility from alpha, and the end
 * drops the layer again.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

final class AlphaVisibilityListener implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
	
    View view;

    public AlphaVisibilityListener(View v) {
        this.view = v;
    }
    
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        updateVisibility(view);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        updateVisibility(view);
    }
    
    public static void updateVisibility(View view) {
		int invisibility = Workspace.sAccessibilityEnabled ? View.GONE : View.INVISIBLE;
		// Below 0.01 alpha the view is hidden, as GONE when the accessibility flag is set and
		// INVISIBLE otherwise; alpha of exactly 0.01 matches neither branch and leaves visibility
		// unchanged.
		if (view.getAlpha() < 0.01f && view.getVisibility() != invisibility) {
			view.setVisibility(invisibility);
		} else if (view.getAlpha() > 0.01f && view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
