/*
 * Runnable that clears the pending-show flag. Unless the indicator was dismissed in the meantime,
 * it records the show time and makes the view visible.
 */
package com.s9.animation;

import android.view.View;

final class ShowIndicatorTask implements Runnable {

  final AVLoadingIndicatorView indicator;

  ShowIndicatorTask(AVLoadingIndicatorView indicator) {
    this.indicator = indicator;
  }

  @Override
  public final void run() {
    indicator.postedShow = false;
    // Checked when the task runs, so a dismissal made after posting keeps the view hidden.
    if (!indicator.dismissed) {
      indicator.startTime = System.currentTimeMillis();
      indicator.setVisibility(View.VISIBLE);
    }
  }
}
