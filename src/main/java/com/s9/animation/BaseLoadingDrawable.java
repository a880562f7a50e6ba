/*
 * Base for animated loading drawables. Subclasses supply animators through createAnimators and
 * draw through drawContent with a shared anti-aliased white fill Paint. Listeners given to
 * putUpdateListener are attached only in start, so subclasses register them inside
 * createAnimators. stop ends the animators and removes their listeners, and start adds them again.
 */
package com.s9.animation;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseLoadingDrawable extends android.graphics.drawable.Drawable implements Animatable {

  public abstract ArrayList<ValueAnimator> createAnimators();

  public abstract void drawContent(Canvas canvas, Paint paint);

  /**
   * Zero-size placeholder, so the bounds getters return 0 before the first onBoundsChange.
   */
  private static final Rect emptyBounds = new Rect();
  private ArrayList<ValueAnimator> animators;
  private int alpha = 255;
  protected Rect bounds;
  private Paint paint;
  /**
   * Keyed by animator instance; entries are kept, so each restart reattaches the same listener.
   */
  private HashMap<ValueAnimator, AnimatorUpdateListener> updateListeners;
  /**
   * Makes createAnimators run only once per drawable.
   */
  private boolean started;

  public BaseLoadingDrawable() {
    this.bounds = emptyBounds;
    this.updateListeners = new HashMap<>();
    this.paint = new Paint();
    this.paint.setColor(Color.WHITE);
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setAntiAlias(true);
  }

  public final void setPaintColor(int color) {
    this.paint.setColor(color);
  }

  public final void putUpdateListener(ValueAnimator animator, AnimatorUpdateListener listener) {
    this.updateListeners.put(animator, listener);
  }

  public final int getBoundsWidth() {
    return this.bounds.width();
  }

  public final int getBoundsHeight() {
    return this.bounds.height();
  }

  @Override
  public void draw(Canvas canvas) {
    this.drawContent(canvas, this.paint);
  }

  @Override
  public int getAlpha() {
    return this.alpha;
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public boolean isRunning() {
    if (this.animators != null && !this.animators.isEmpty()) {
      // Running state comes from the first animator alone.
      return this.animators.get(0).isRunning();
    } else {
      return false;
    }
  }

  @Override
	protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
    this.paint.setAlpha(alpha);
    this.invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public void start() {
    if (!started) {
      this.animators = createAnimators();
      started = true;
    }

    // Starts only when the list is empty or its first animator is not started, so repeated start
    // calls while running do nothing. Example: after stop ends all five bar animators, start
    // reattaches each listener and starts them again.
    if (this.animators != null && (this.animators.isEmpty() || !this.animators.get(0).isStarted())) {
      for (int i = 0; i < this.animators.size(); ++i) {
        final ValueAnimator animator = this.animators.get(i);
        final AnimatorUpdateListener updateListener = this.updateListeners.get(animator);
        if (updateListener != null) {
          animator.addUpdateListener(updateListener);
        }

        animator.start();
      }

      this.invalidateSelf();
    }
  }

  @Override
  public void stop() {
    if (this.animators != null) {
      for (ValueAnimator animator : this.animators) {
        if (animator != null && animator.isStarted()) {
          // The listeners are removed first, so the jump to the final value in end() does not
          // reach them.
          animator.removeAllUpdateListeners();
          animator.end();
        }
      }
    }

  }
}
