/*
 * Cross-fades the drawer from its current pages to another content mode. With no measured size or
 * no visible pages it finishes the transition at once. Otherwise it moves the visible pages into
 * animationBuffer at their on-screen positions and switches the content type. It then fades the
 * buffer to 0 while fading the paged view to 1, both over duration ms. Three end listeners share
 * the cleanup: one empties the buffer, one calls finishTabTransition, and one recycles or empties
 * the moved pages.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

final class PageSwitchRunnable implements Runnable {
    final AppsCustomizeTabHost tabHost;
    final int duration;
    final AppsCustomizeMode mode;

    PageSwitchRunnable(AppsCustomizeTabHost tabHost, AppsCustomizeMode mode, int duration) {
        this.tabHost = tabHost;
        this.mode = mode;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // Both measured dimensions must be positive; otherwise control falls through to
        // finishTabTransition at the end.
        if (tabHost.pagedView.getMeasuredWidth() > 0) {
            if (tabHost.pagedView.getMeasuredHeight() > 0) {
                int[] visiblePages = new int[2];
                tabHost.pagedView.getVisiblePages(visiblePages);
                // Both bounds at -1 mean no page is visible, so there is nothing to fade out.
                if (visiblePages[0] == -1) {
                    if (visiblePages[1] == -1) {
                        tabHost.finishTabTransition();
                        return;
                    }
                }
                // Pages are collected before any removal, because removing views would shift the
                // indices getPageAt uses.
                final List<View> previousContent = new ArrayList();
                for (int i = visiblePages[0]; i <= visiblePages[1]; i++) {
                    previousContent.add(tabHost.pagedView.getPageAt(i));
                }
                // The buffer takes the paged view's scroll offset, so the moved pages keep their
                // on-screen x.
                tabHost.animationBuffer.scrollTo(tabHost.pagedView.getScrollX(), 0);
                // Move the visible pages into the animation buffer so they can fade out
                for (int i = previousContent.size() - 1; i >= 0; i--) {
                    View v = previousContent.get(i);
                    // The reset-on-remove flag is off only for this one removeView call, and is
                    // restored before the page is added to the buffer.
                    PagedViewWidget.setResetOnRemove(false);
                    tabHost.pagedView.removeView(v);
                    PagedViewWidget.setResetOnRemove(true);
                    tabHost.animationBuffer.setAlpha(1.0f);
                    tabHost.animationBuffer.setVisibility(View.VISIBLE);
                    // Measured size plus left and top as margins place each page where it sat in
                    // the paged view.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight());
                    lp.setMargins(v.getLeft(), v.getTop(), 0, 0);
                    tabHost.animationBuffer.addView(v, lp);
                }
                // The content switch happens only after the old pages are out of the paged view.
                tabHost.setContentType(this.mode);
                ObjectAnimator previousPageAlphaAnim = AnimatorUtils.createFloatAnimator(tabHost.animationBuffer, "alpha", new float[]{0.0f});
                previousPageAlphaAnim.addListener(new PageSwitchAnimatorListener(this));
                // With one target value, each animator starts from the view's current alpha.
                ObjectAnimator newPageAlphaAnim = AnimatorUtils.createFloatAnimator(tabHost.pagedView, "alpha", new float[]{1.0f});
                newPageAlphaAnim.addListener(new PageSwitchEndListener(this));
                AnimatorSet crossFadeAnim = AnimatorUtils.createAnimatorSet();
                crossFadeAnim.playTogether(new Animator[]{previousPageAlphaAnim, newPageAlphaAnim});
                crossFadeAnim.setDuration((long) this.duration);
                // The moved pages are emptied once the fade has ended, so they show their content
                // while fading out.
                crossFadeAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        for (View v : previousContent) {
                            if (v instanceof Recyclable) {
                                ((Recyclable) v).recycle();
                            } else if (v instanceof PagedViewGridLayout) {
                                ((PagedViewGridLayout) v).removeAllViewsOnPage();
                            }
                        }
                    }
                });
                crossFadeAnim.start();
                return;
            }
        }
        tabHost.finishTabTransition();
    }
}
