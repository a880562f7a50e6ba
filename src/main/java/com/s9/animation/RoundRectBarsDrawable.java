/*
 * Draws five rounded bars whose vertical scales pulse from 1.0 to 0.4 and back over one second,
 * repeating forever. The start delays grow by 100 ms per bar, which makes a wave.
 */
package com.s9.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public final class RoundRectBarsDrawable extends BaseLoadingDrawable {

  /**
   * One scale per bar, written by BarUpdateListener and read by drawContent; its length must match
   * the five animators.
   */
  float[] scales = new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F};

  public RoundRectBarsDrawable() {
  }

  @Override
  public final ArrayList<ValueAnimator> createAnimators() {
    ArrayList<ValueAnimator> animators = new ArrayList<>();
    long[] delays = new long[]{100L, 200L, 300L, 400L, 500L};

    for (int i = 0; i < 5; ++i) {
      ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0F, 0.4F, 1.0F);
      scaleAnim.setDuration(1000L);
      scaleAnim.setRepeatCount(-1);
      scaleAnim.setStartDelay(delays[i]);
      this.putUpdateListener(scaleAnim, new BarUpdateListener(this, i));
      animators.add(scaleAnim);
    }

    return animators;
  }

  @Override
  public final void drawContent(Canvas canvas, Paint paint) {
    // Integer division truncates: a width of 110 or 115 gives rectWidth 10. The bar centres then
    // fall at 15, 35, 55, 75 and 95, each bar 10 wide.
    float rectWidth = this.getBoundsWidth() / 11;
    float cy = this.getBoundsHeight() / 2;

    for (int i = 0; i < 5; ++i) {
      canvas.save();
      float cx = rectWidth * (float) (i * 2 + 2);
      canvas.translate(cx - rectWidth / 2.0F, cy);
      // Scaling after the translate shrinks each bar toward its vertical centre. At full scale the
      // bar is height/2.5 above and below the centre, 80% of the height in total.
      canvas.scale(1.0F, this.scales[i]);
      canvas.drawRoundRect(new RectF(-rectWidth / 2.0F, -(float) this.getBoundsHeight() / 2.5F, rectWidth / 2.0F, (float) this.getBoundsHeight() / 2.5F), 5.0F, 5.0F, paint);
      canvas.restore();
    }

  }
}
