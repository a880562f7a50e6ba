package com.s9.draggablegridviewpager;

import android.view.animation.Interpolator;

/**
 * An interpolator where the rate of change starts out quickly and
 * and then decelerates.
 * 
 */
final class EaseOutQuintInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(final float input) {
		// f(t) = (t-1)^5 + 1, giving f(0)=0, f(0.5)=0.96875, f(1)=1.
		float v = input - 1;
		return (v * v * v * v * v + 1);
	}
}
