/*
 * Reads the current time, converts it into rotation angles for the ClockView's hand images, and
 * then asks the view to redraw. In compact mode the second hand is left alone.
 */
package com.s9.customwidget.clock;

import java.util.Calendar;

final class HandUpdater implements Runnable {
	final ClockView clockView;
	
	HandUpdater(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public final void run() {
		// HOUR is the 12-hour field, 0..11.
		Calendar now = Calendar.getInstance();
		int hrs = now.get(Calendar.HOUR);
		int mins = now.get(Calendar.MINUTE);
		int secs = now.get(Calendar.SECOND);

		if(ClockView.compactMode) {
			clockView.hourHand.setRotation(hrs * 30 + (float)mins/2);
			clockView.minuteHand.setRotation(mins * 6);
			
		}else {
			// Example at 3:30:30: the hour hand is 90 + 15 + 0.25 = 105.25, the minute hand is 180
			// + 3 = 183, and the second hand is 180 degrees.
			clockView.hourHand.setRotation(hrs * 30 + (float)mins/2 + (float)secs/120);
			clockView.minuteHand.setRotation(mins * 6 + (float)secs/10);
			clockView.secondHand.setRotation(secs * 6);
		}
		clockView.invalidate();
	}
}
