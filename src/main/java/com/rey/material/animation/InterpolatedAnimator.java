/*
 * Animates a float between two values on the main thread. start posts frameRunnable to
 * MAIN_HANDLER, and onFrame reposts it every 10 ms while running. Each frame turns elapsed uptime
 * into interpolated progress, notifies the update listener, and at a cycle's end either begins the
 * next repeat or stops. getAnimatedValue maps the latest progress onto the two values.
 */
package com.rey.material.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class InterpolatedAnimator extends Animator{
	int duration = 200;
	Interpolator interpolator;
	OnRepeatListener repeatListener;
	OnUpdateListener updateListener;
	boolean running;

	/**
	 * A repeatCount of -1 repeats without end. Otherwise the animation runs repeatCount + 1
	 * cycles: 0 gives one cycle, and 2 gives three.
	 */
	int repeatCount = 0;
	int currentRepeat = 0;

	private final int[] tmpInts = new int[2];
	private final float[] floatValues = new float[2];
	static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
	
	long startTime;
	float progress;

	// Advances the animation by one frame and schedules the next one while running.
	static void onFrame(InterpolatedAnimator animator){
		if(animator.running){
			// This is the fraction of the current cycle: 100 ms into a 200 ms duration gives 0.5.
			// It is capped at 1 so a cycle's last frame lands on the end value.
			float elapsed = Math.min(1f, (float)(SystemClock.uptimeMillis() - animator.startTime) / animator.duration);
			animator.progress = animator.interpolator != null ? animator.interpolator.getInterpolation(elapsed) : elapsed;
			if(animator.updateListener != null)
				animator.updateListener.onAnimationUpdate();

			if(SystemClock.uptimeMillis() >= animator.startTime + animator.duration){
				if(animator.currentRepeat >= animator.repeatCount && animator.repeatCount != -1){
					animator.running = false;
				}
				else{
					animator.currentRepeat++;
					// Advancing by exactly one duration, rather than resetting to now, keeps
					// cycles on the original timeline, so late frames do not push later cycles
					// back.
					animator.startTime += (long)animator.duration;
					if(animator.repeatListener != null){}
				}
			}
		}

		if(animator.running)
			MAIN_HANDLER.postDelayed(animator.frameRunnable, 10L);
	}
	
	@Override
	public final void setFloatValues(float startValue, float endValue){
		this.floatValues[0] = startValue;
		this.floatValues[1] = endValue;
	}
	
	@Override
	public final void setDuration(int duration){
		this.duration = duration;
	}
	
	@Override
	public final void setInterpolator(Interpolator interpolator){
		this.interpolator = interpolator;
	}

	@Override
	public final void setUpdateListener(OnUpdateListener listener){
		this.updateListener = listener;
	}
	
	@Override
	public final void start(){
		if(running)
			return;
		
		// Accelerate-decelerate easing is the default. A null interpolator set after start makes
		// onFrame use linear progress.
		if(interpolator == null)
			interpolator = new AccelerateDecelerateInterpolator();
		
		startTime = SystemClock.uptimeMillis();
		running = true;
		MAIN_HANDLER.postDelayed(frameRunnable, 10);
	}

	@Override
	public final void cancel(){
		running = false;
		// Removing the pending callback stops frames at once. Clearing running alone would only
		// end the loop at the next frame, which then posts nothing.
		MAIN_HANDLER.removeCallbacks(frameRunnable);
	}

    @Override
    public final float getAnimatedValue() {
        // Uses the progress from the last frame, so the value changes only when a frame runs.
        return AnimMath.lerp(floatValues[0], floatValues[1], progress);
    }

    final Runnable frameRunnable = new FrameRunnable(this);

}
