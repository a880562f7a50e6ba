/*
 * Handler bound to the looper of the thread that creates it; the activity posts delayed clicks
 * through it, and handleMessage adds nothing.
 */
package com.s9.customwidget.clock;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
	final ClockSettingActivity activity;

	ActivityHandler(ClockSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
			public final void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
}
