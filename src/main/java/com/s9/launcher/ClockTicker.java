package com.s9.launcher;

import android.os.SystemClock;
import android.text.format.DateFormat;

final class ClockTicker implements Runnable {
	
	final DigitalClock clock;

	ClockTicker(DigitalClock v) {
		clock = v;
	}

	public void run() {
		
		if (clock.tickerStopped) {
			return;
		}
		
		clock.calendar.setTimeInMillis(System.currentTimeMillis());

		clock.setText(DateFormat.format(clock.format, clock.calendar));
		clock.invalidate();
		
		// Schedule the next tick at the start of the next minute
		if (!clock.refreshOnly) {
			long now = SystemClock.uptimeMillis();
			// Adds the time left until the next whole wall-clock minute to the current uptime.
			long next = now + (1000 * 60 - System.currentTimeMillis() % (1000 * 60));
			clock.handler.postAtTime(clock.ticker, next);
		} else {
			// A refresh-only run skips rescheduling and clears the flag.
			clock.refreshOnly = false;
		}
	}
}
