/*
 * Turns the workspace's horizontal scroll position into a wallpaper x offset between 0 and 1 and
 * pushes it to the WallpaperManager, with y fixed at 0.5. updateOffset computes the target, starts
 * a 250 ms eased transition when the number of scrollable pages changes, and applies one step at
 * once. Further steps run from Choreographer frame callbacks until the current offset reaches the
 * target. updateOffset reads and writes the instance held in workspace.mWallpaperOffset, so offset
 * state is shared through that field.
 */
package com.s9.launcher;

import android.util.Log;
import android.view.Choreographer;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class WallpaperOffset implements Choreographer.FrameCallback {
    private final int animDuration = 250;
    Choreographer choreographer;
    float currentOffset;
    float targetOffset;
    long animStartTime;
    float animStartValue;
    boolean animating;
    /**
     * Set when a callback is posted and cleared when a step runs, so scheduleFrame queues at most
     * one callback at a time.
     */
    boolean frameScheduled;
    Interpolator interpolator;
    /**
     * Scrollable page count at the last update; it is 0 before the first call, so that first
     * measurement starts no transition.
     */
    int lastPageCount;
    final Workspace workspace;
    private final int minPagesForScroll = 3;

    public WallpaperOffset(Workspace workspace) {
        this.workspace = workspace;
        // Starts centred at 0.5 until the first update moves it.
        this.currentOffset = 0.5f;
        this.targetOffset = 0.0f;
        this.choreographer = Choreographer.getInstance();
        this.interpolator = new DecelerateInterpolator(1.5f);
    }

    private void scheduleFrame() {
        if (!this.frameScheduled) {
            this.choreographer.postFrameCallback(this);
            this.frameScheduled = true;
        }
    }

    /**
     * A forced call runs even with no frame pending; clearing frameScheduled first means an
     * already posted callback does nothing unless this step reschedules.
     */
    private void animate(boolean force) {
        boolean changed = false;
        if (this.frameScheduled || force) {
            this.frameScheduled = false;
            float previousOffset = this.currentOffset;
            if (this.animating) {
                long duration = 250;
                long elapsed = System.currentTimeMillis() - this.animStartTime;
                // Eased progress over 250 ms: at 125 ms the fraction is 0.5, and
                // DecelerateInterpolator(1.5), which is 1 - (1 - x)^3, gives 0.875 of the way from
                // the start value to the target.
                this.currentOffset = this.animStartValue + (this.interpolator.getInterpolation(((float) elapsed) / ((float) duration)) * (this.targetOffset - this.animStartValue));
                // Once the duration has passed the flag drops, and the next step snaps straight to
                // the target.
                this.animating = elapsed < duration;
            } else {
                this.currentOffset = this.targetOffset;
            }
            // Keep requesting frames while the offset is more than 1e-7 from the target.
            if (Math.abs(this.currentOffset - this.targetOffset) > 1.0E-7f) {
                scheduleFrame();
            }
            if (Math.abs(previousOffset - this.currentOffset) > 1.0E-7f) {
                changed = true;
            }
            // The manager is called only when the offset moved, a window token exists and
            // wallpaper scrolling is enabled; an IllegalArgumentException is logged and not
            // rethrown.
            if (changed && this.workspace.mWindowToken != null && this.workspace.isEnableWallpaperScroll) {
                try {
                    this.workspace.mWallpaperManager.setWallpaperOffsets(this.workspace.mWindowToken, this.workspace.mWallpaperOffset.currentOffset, 0.5f);
                    this.workspace.mWallpaperOffset.applyWallpaperSteps();
                } catch (IllegalArgumentException e) {
                    Log.e("Launcher.Workspace", "Error updating wallpaper offset: " + e);
                }
            }
        }
    }

    /**
     * Returns 1 only when more than 4 non-custom pages exist and the workspace has an extra empty
     * screen, otherwise 0; the inner ternary just tests whether that count exceeds 4.
     */
    private int extraScreenCount() {
        return (((this.workspace.getChildCount() - this.workspace.numCustomPages()) > 4 ? 1 : ((this.workspace.getChildCount() - this.workspace.numCustomPages()) == 4 ? 0 : -1)) > 0 && this.workspace.hasExtraEmptyScreen()) ? 1 : 0;
    }

    final void applyWallpaperSteps() {
        this.workspace.mWallpaperManager.setWallpaperOffsetSteps(this.workspace.getWallpaperOffsetStepsX(), 1.0f);
    }

    public final void updateOffset() {
        float min;
        if (this.workspace.getChildCount() <= 1) {
            min = 0.0f;
        } else {
            int extraScreenCount = extraScreenCount();
            int numCustomPages = this.workspace.numCustomPages();
            int childCount = (this.workspace.getChildCount() - 1) - extraScreenCount;
            // Left-to-right layouts swap the indices, so startScroll is the first non-custom page
            // and the range runs to the last page; right-to-left runs the other way.
            if (!this.workspace.isLayoutRtl()) {
                int temp = childCount;
                childCount = numCustomPages;
                numCustomPages = temp;
            }
            int startScroll = this.workspace.getScrollForPage(childCount);
            int scrollForPage = this.workspace.getScrollForPage(numCustomPages) - startScroll;
            if (scrollForPage == 0) {
                min = 0.0f;
            } else {
                int left;
                if (this.workspace.isLayoutRtl()) {
                    left = this.workspace.getPageAt(this.workspace.getChildCount() - 1).getLeft() - this.workspace.getFirstChildLeft();
                } else {
                    left = 0;
                }
                int scrollX = this.workspace.getScrollX();
                // From here numCustomPages holds the scrollable page count, excluding custom pages
                // and the extra screen.
                numCustomPages = (this.workspace.getChildCount() - extraScreenCount()) - this.workspace.numCustomPages();
                // On a looping desktop, map overscroll past either end back into the range
                if (this.workspace.isDesktopLooper && this.workspace.mState != WorkspaceState.OVERVIEW) {
                    if (scrollX > scrollForPage) {
                        scrollX = scrollForPage - ((scrollX - scrollForPage) * numCustomPages);
                    } else if (scrollX < 0) {
                        scrollX = -scrollX * numCustomPages;
                    }
                }
                // Progress across the range, clamped to 0..1; with pages 1000 px apart, 5 pages
                // span 4000, so scrollX 2000 gives 0.5.
                min = Math.max(0.0f, Math.min(1.0f, ((float) (scrollX - startScroll - left)) / ((float) scrollForPage)));
                // childCount and extraScreenCount are reused as the divisor, at least 3, and a
                // right-to-left pad of divisor - pages + 1.
                childCount = Math.max(3, numCustomPages - 1);
                if (this.workspace.isLayoutRtl()) {
                    extraScreenCount = childCount - numCustomPages + 1;
                } else {
                    extraScreenCount = 0;
                }
                // 5 left-to-right pages give divisor 4 and 0.5 * 4 / 4 = 0.5; 2 pages give divisor
                // 3, so the offset reaches at most 1/3.
                min = (min * ((float) ((numCustomPages - 1) + extraScreenCount))) / ((float) childCount);
            }
        }
        int childCount2 = this.workspace.getChildCount() - (this.workspace.hasExtraEmptyScreen() ? 1 : 0);
        int numCustomPages2 = this.workspace.numCustomPages();
        // With only a few pages, shift the offset so the wallpaper stays centered
        if (childCount2 - numCustomPages2 <= 3) {
            // With 2 pages this adds 0.5 - 1/3/2, about 0.333, turning the 0..1/3 range into
            // 0.333..0.667; a lone page with no custom or extra screen lands at 0.5.
            min += 0.5f - ((float) ((childCount2 - numCustomPages2) - 1)) / 3.0f / 2.0f;
        }
        WallpaperOffset wallpaperOffset = this.workspace.mWallpaperOffset;
        wallpaperOffset.scheduleFrame();
        wallpaperOffset.targetOffset = Math.max(0.0f, Math.min(min, 1.0f));
        int scrollablePageCount = (wallpaperOffset.workspace.getChildCount() - (wallpaperOffset.workspace.hasExtraEmptyScreen() ? 1 : 0)) - wallpaperOffset.workspace.numCustomPages();
        // A page-count change after the first measurement eases from the current offset over 250
        // ms instead of jumping.
        if (scrollablePageCount != wallpaperOffset.lastPageCount) {
            if (wallpaperOffset.lastPageCount > 0) {
                wallpaperOffset.animating = true;
                wallpaperOffset.animStartValue = wallpaperOffset.currentOffset;
                wallpaperOffset.animStartTime = System.currentTimeMillis();
            }
            wallpaperOffset.lastPageCount = (wallpaperOffset.workspace.getChildCount() - (wallpaperOffset.workspace.hasExtraEmptyScreen() ? 1 : 0)) - wallpaperOffset.workspace.numCustomPages();
        }
        this.workspace.mWallpaperOffset.animate(true);
    }

    /**
     * Choreographer callback that continues the transition with an unforced step.
     */
    @Override
    public final void doFrame(long frameTimeNanos) {
        animate(false);
    }
}
