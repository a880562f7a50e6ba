/*
 * Toolbar click listener that keeps up to five tap timestamps and sends the test mode broadcast
 * through the host activity.
 */
package com.s9.launcher.theme.store;

import android.content.Intent;
import android.view.View;

import com.weather.widget.util.TimeUtils;

final class TapSequenceListener
	implements View.OnClickListener
{
	/**
	 * Newest tap sits last; slot 0 is non-zero only once five taps are stored.
	 */
	long[] tapTimes;

	int tapCount;

	final TabHostInitTask task;

	TapSequenceListener(final TabHostInitTask taskP)
	{
		task = taskP;
		tapTimes = new long[5];
		tapCount = 0;
	}

	// Five taps within 2.5 seconds broadcast the test mode action.
	@Override
	public final void onClick(final View v)
	{
		tapCount += 1;
		// Shifts stored taps one slot left, e.g. on the third tap slots 3 and 4 move to 2 and 3.
		if (tapCount != 1)
			System.arraycopy(tapTimes, tapTimes.length - tapCount + 1,
							   tapTimes, tapTimes.length - tapCount, tapCount - 1);
		final long currentTimeMillis = TimeUtils.currentTimeMillis();
		tapTimes[tapTimes.length - 1] = currentTimeMillis;

		if (tapTimes[0] != 0)
		{
			// Example: taps at 0, 500, 1000, 1500 and 2400 ms span 2400 ms, so the broadcast is
			// sent.
			final long lasting = currentTimeMillis - tapTimes[0];
			if (lasting <= 2500)
			{
				final Intent intent = new Intent();
				intent.setAction(ThemeOnlineView.TEST_MODE);
				task.host.sendBroadcast(intent);
			}
			else
			{
				for (int i = 0; i < tapTimes.length; i++)
					tapTimes[i] = 0;
				tapCount = 0;
			}
		}
		// After a fifth tap the window always starts empty again.
		if (tapCount == 5)
		{
			for (int i = 0; i < tapTimes.length; i++)
				tapTimes[i] = 0;
			tapCount = 0;
		}
	}
}
