/*
 * Copies each animation frame's float into one slot of the owner's scales array, then invalidates
 * the drawable so drawContent redraws that bar at its new height.
 */
package com.s9.animation;

import android.animation.ValueAnimator;

final class BarUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final RoundRectBarsDrawable owner;
  final int index;

  BarUpdateListener(RoundRectBarsDrawable owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    owner.scales[index] = ((Float) animation.getAnimatedValue()).floatValue();
    owner.invalidateSelf();
  }
}
