/*
 * Computes the same scroll-based wallpaper x offset as WallpaperOffset, but runs the whole update,
 * one animation step and the WallpaperManager call, inside updateOffset. A page-count transition
 * therefore advances only when updateOffset is called again. State is read and written through
 * workspace.mWallpaperOffset_ICS. Pages are counted with getPageCount, the extra empty screen is
 * subtracted from 3 non-custom pages up, and there is no centring shift for small page counts.
 */
package com.s9.launcher;

import android.os.Build;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class WallpaperOffsetIcs
{
  private final int animDuration = 250;
  float animStartValue;
  long animStartTime;
  /**
   * Set by markDirty when the offset still needs steps and cleared at the start of each step.
   */
  boolean pending;
  boolean animating;
  /**
   * Scrollable page count at the last update; 0 before the first, so no transition runs then.
   */
  int pageCount;
  Interpolator interpolator;
  final Workspace workspace;
  float currentOffset;
  float targetOffset;
  private final int minPagesForScroll = 3;

  public WallpaperOffsetIcs(Workspace workspace)
  {
    this.workspace = workspace;
    this.currentOffset = 0.5F;
    this.targetOffset = 0.0F;
    this.interpolator = new DecelerateInterpolator(1.5F);
  }

  private void markDirty()
  {
    if (!this.pending)
      this.pending = true;
  }

  public final void updateOffset()
  {
    float offset;
    if (this.workspace.getChildCount() <= 1)
    {
      offset = 0.0F;
    }
    else
    {
      // Last page index excluding the extra empty screen; endPage starts as the first non-custom
      // page, and left-to-right layouts swap the two.
      int startPage = this.workspace.getChildCount() - 1 - extraScreenCount();
      int endPage = this.workspace.numCustomPages();
      if (!this.workspace.isLayoutRtl())
      {
        int temp = endPage;
        endPage = startPage;
        startPage = temp;
      }
      int startScroll = this.workspace.getScrollForPage(startPage);
      int scrollRange = this.workspace.getScrollForPage(endPage) - startScroll;
      if (scrollRange == 0)
      {
        offset = 0.0F;
      }
      else
      {
        int rtlOffset;
        if (this.workspace.isLayoutRtl())
          rtlOffset = this.workspace.getPageAt(-1 + this.workspace.getChildCount()).getLeft() - this.workspace.getFirstChildLeft();
        else
          rtlOffset = 0;
        int scrollX = this.workspace.getScrollX();
        int pages = scrollablePageCount();
        // On a looping desktop, map overscroll past either end back into the range
        if ((this.workspace.isDesktopLooper) && (this.workspace.mState != WorkspaceState.OVERVIEW))
        {
          // With 4 pages, 10 px past the end maps to scrollRange - 40, and 10 px before the start
          // maps to 40.
          if (scrollX > scrollRange)
            scrollX = scrollRange - (scrollX - scrollRange) * pages;
          else if (scrollX < 0)
            scrollX = -scrollX * pages;
        }
        float progress = Math.max(0.0F, Math.min(1.0F, (float)(scrollX - startScroll - rtlOffset) / scrollRange));
        int divisor = Math.max(3, pages - 1);
        // The divisor is at least 3, so 2 left-to-right pages give progress / 3, reaching only
        // 1/3; right-to-left adds the pad divisor - pages + 1, giving progress * 3 / 3.
        offset = ((this.workspace.isLayoutRtl() ? divisor - pages + 1 : 0) + pages - 1) * progress / divisor;
      }
    }
    WallpaperOffsetIcs wallpaperOffsetIcs = this.workspace.mWallpaperOffset_ICS;
    wallpaperOffsetIcs.markDirty();
    wallpaperOffsetIcs.targetOffset = Math.max(0.0F, Math.min(offset, 1.0F));
    // A changed page count after the first update starts a 250 ms eased transition from the
    // current offset.
    if (wallpaperOffsetIcs.scrollablePageCount() != wallpaperOffsetIcs.pageCount)
    {
      if (wallpaperOffsetIcs.pageCount > 0)
      {
        wallpaperOffsetIcs.animating = true;
        wallpaperOffsetIcs.animStartValue = wallpaperOffsetIcs.currentOffset;
        wallpaperOffsetIcs.animStartTime = System.currentTimeMillis();
      }
      wallpaperOffsetIcs.pageCount = wallpaperOffsetIcs.scrollablePageCount();
    }
    // Runs one step inline with the same easing as WallpaperOffset: 125 ms in gives 0.875 of the
    // distance.
    WallpaperOffsetIcs wallpaperNext = this.workspace.mWallpaperOffset_ICS;
    wallpaperNext.pending = false;
    float previousOffset = wallpaperNext.currentOffset;
    if (wallpaperNext.animating)
    {
      long duration = 250L;
      long elapsed = System.currentTimeMillis() - wallpaperNext.animStartTime;
      wallpaperNext.currentOffset = (wallpaperNext.animStartValue + (wallpaperNext.interpolator.getInterpolation(((float)elapsed / (float)duration)) * (wallpaperNext.targetOffset - wallpaperNext.animStartValue)));
      wallpaperNext.animating = (elapsed < duration);
    }
    else
    {
      wallpaperNext.currentOffset = wallpaperNext.targetOffset;
    }
    // Still short of the target, only pending is set, so the rest waits for the next updateOffset
    // call.
    if ((Math.abs(wallpaperNext.currentOffset - wallpaperNext.targetOffset) > 1.0E-07F))
      wallpaperNext.markDirty();
    boolean changed = false;
    if (Math.abs(previousOffset - wallpaperNext.currentOffset) > 1.0E-07F)
      changed = true;
    if ((changed) && (wallpaperNext.workspace.mWindowToken != null) && (wallpaperNext.workspace.isEnableWallpaperScroll))
    {
      try
      {
        // On API 16 and later the offset sent and the steps applied come from
        // workspace.mWallpaperOffset, not this object; older releases use this object's offset and
        // set the steps directly.
        if (Build.VERSION.SDK_INT >= 16)
        {
          wallpaperNext.workspace.mWallpaperManager.setWallpaperOffsets(wallpaperNext.workspace.mWindowToken, wallpaperNext.workspace.mWallpaperOffset.currentOffset, 0.5F);
          wallpaperNext.workspace.mWallpaperOffset.applyWallpaperSteps();
        }
        else
        {
          wallpaperNext.workspace.mWallpaperManager.setWallpaperOffsets(wallpaperNext.workspace.mWindowToken, wallpaperNext.workspace.mWallpaperOffset_ICS.currentOffset, 0.5F);
          WallpaperOffsetIcs wallpaperOffsetIcs3 = wallpaperNext.workspace.mWallpaperOffset_ICS;
          wallpaperOffsetIcs3.workspace.mWallpaperManager.setWallpaperOffsetSteps(wallpaperOffsetIcs3.workspace.getWallpaperOffsetStepsX(), 1.0F);
        }
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        Log.e("Launcher.Workspace", "Error updating wallpaper offset: " + localIllegalArgumentException);
      }
    }
  }

  private int extraScreenCount()
  {
    // 1 when at least 3 non-custom pages exist and there is an extra empty screen, else 0.
    return (this.workspace.getPageCount() - this.workspace.numCustomPages() >= 3) && (this.workspace.hasExtraEmptyScreen()) ? 1 : 0;
  }

  private int scrollablePageCount()
  {
    // With 4 pages, one of them custom, plus an extra screen, this gives 4 - 1 - 1 = 2.
    return this.workspace.getPageCount() - extraScreenCount() - this.workspace.numCustomPages();
  }
}
