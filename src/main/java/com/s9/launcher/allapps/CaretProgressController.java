/*
 * Animates the caret drawable that goes with the all-apps slide. updateCaret, called from
 * setProgress with progress, velocity and drag state, either tilts the caret with the velocity
 * during a drag or animates it to a resting value of 1, 0 or -1. One ObjectAnimator on the
 * drawable's caretProgress property is reused. caretActive, cleared by reset at each drag start,
 * widens the thresholds once the caret has moved.
 */
package com.s9.launcher.allapps;

import android.animation.ObjectAnimator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Launcher;

/**
 * 控制小三角箭头的动画，通过CaretDrawable类来实现绘制
 */
public class CaretProgressController {

    public static final String className = CaretProgressController.class.getName();

    private Launcher launcher;
    private float caretProgress;
    private boolean caretActive;

    private ObjectAnimator caretAnimator;
    private CaretDrawable caret;

    /**
     * The threshold is 0.5 with a landscape nav bar; otherwise it is 0.015 once the caret is
     * active and 0 before.
     */
    private float getCaretThreshold() {
        if (Launcher.getDeviceProfile().hasLandscapeNavBar()) {
            return 0.5f;
        }
        return caretActive ? 0.015f : 0;
    }

    public CaretProgressController(CaretDrawable caret, Launcher launcher) {
        this.launcher = launcher;
        this.caret = caret;
        // 小箭头的动画时长
        long caretHideAnimationDuration = launcher.getResources().getInteger(
                R.integer.config_caretAnimationDuration);
        // accelerate_interpolator（加速）
        Interpolator caretHideAnimationInterpolator = AnimationUtils.loadInterpolator(launcher,
                android.R.anim.accelerate_interpolator);
        // This single-value animator starts from the drawable's current value on each run;
        // animateCaretTo sets the target.
        caretAnimator = ObjectAnimator.ofFloat(this.caret, "caretProgress", 0);

        caretAnimator.setDuration(caretHideAnimationDuration);
        caretAnimator.setInterpolator(caretHideAnimationInterpolator);
    }

    private void animateCaretTo(float newCaretProgress) {
        // Repeating the current target does nothing. A new target cancels a running animation
        // before restarting toward it.
        if (Float.compare(caretProgress, newCaretProgress) != 0) {
            if (caretAnimator.isRunning()) {
                caretAnimator.cancel();
            }
            caretProgress = newCaretProgress;
            caretAnimator.setFloatValues(newCaretProgress);
            caretAnimator.start();
        }
    }

    public final void reset() {
        caretActive = false;
    }

    /**
     * 
     * @param progress 当前AllApps的进度，0为全开，1为关闭
     * @param velocity 上下拖动allapps时的速度
     */
    public final void updateCaret(float progress, float velocity, boolean isDragging) {
        if (velocity == Float.NaN) {
            return;
        }
        // Outside a drag, at either end of the range, or always with a landscape nav bar: near
        // progress 0 the caret animates to 1, otherwise it is left as is.
        if ((progress <= getCaretThreshold() || progress >= 1 - getCaretThreshold()
                || Launcher.getDeviceProfile().hasLandscapeNavBar()) && !isDragging) {
            if (progress > getCaretThreshold()) {
                return;
            } else {
                animateCaretTo(1);
                return;
            }
        }

        if (progress < 1 - getCaretThreshold()) {
            caretActive = true;
            // Velocity is scaled by 1 / 0.7, clamped to -1..1 and applied at once. Example: 0.35
            // gives 0.5 and 2 gives 1. Recording it as caretProgress makes the following animation
            // run unless the value already equals the target.
            float newProgress = Math.max(-1, Math.min(velocity / 0.7f, 1));
            caret.setCaretProgress(newProgress);
            caretProgress = newProgress;
            if (!isDragging) {
                animateCaretTo(-1);
            } else {
                animateCaretTo(0);
            }
        } else {
            animateCaretTo(-1);
        }
    }

}
