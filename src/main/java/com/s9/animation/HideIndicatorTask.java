/*
 * Runnable that clears the indicator's pending-hide flag, resets startTime to -1 and sets the view
 * GONE.
 */
package com.s9.animation;

import android.view.View;

final class HideIndicatorTask implements Runnable {

  final AVLoadingIndicatorView indicator;

  HideIndicatorTask(AVLoadingIndicatorView indicator) {
    this.indicator = indicator;
  }

  @Override
  public final void run() {
    indicator.postedHide = false;
    indicator.startTime = -1L;
    indicator.setVisibility(View.GONE);
  }
}
