/*
 * Forwards content change notifications to the clock's onSettingsChanged, delivered on a Handler
 * bound to the constructing thread's looper.
 */
package com.s9.launcher;

import android.database.ContentObserver;
import android.os.Handler;

final class ClockSettingsObserver extends ContentObserver {
	
	final DigitalClock clock;

	public ClockSettingsObserver(DigitalClock v) {
		super(new Handler());
		
		clock = v;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		clock.onSettingsChanged();
	}
}
