/*
 * Launcher widget that shows the time as four digit images plus a date line, kept current by a
 * ClockUpdater posted on a Handler. A time receiver for tick, time-set and time-zone broadcasts
 * reposts the updater. A screen receiver unregisters the time receiver when the screen goes off
 * and registers it again on screen-on if the window is visible. Attach registers both receivers
 * and draws once; detach unregisters both and drops pending updates. Visibility changes to VISIBLE
 * or GONE do the same for the time receiver alone. Tapping the digits opens the clock intent.
 */
package com.s9.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.customwidget.clock.ClockView;
import com.s9.launcher.CustomWidgetView;

public final class ClockWidget extends CustomWidgetView {

    /**
     * Indexed by digit value 0 to 9; ClockUpdater picks entries with value / 10 and value % 10.
     */
    final static int[] digitIcons = new int[]{R.drawable.number_0, R.drawable.number_1, R.drawable.number_2,
            R.drawable.number_3, R.drawable.number_4, R.drawable.number_5, R.drawable.number_6,
            R.drawable.number_7, R.drawable.number_8, R.drawable.number_9};
    Intent clickIntent;
    ClockUpdater clockUpdater;
    Handler handler;
    /**
     * These flags prevent a second registration and prevent unregistering a receiver that is not
     * registered, which the platform rejects with an exception.
     */
    private boolean timeReceiverRegistered;
    private boolean screenReceiverRegistered;
    private final BroadcastReceiver timeReceiver = new ClockTickReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    ImageView hourTens;
    ImageView hourDigit;
    ImageView minuteTens;
    ImageView minuteDigit;
    TextView dateText;
    private View digitalParent;

    /**
     * Creates a new widget.
     */
    public ClockWidget(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.text_clock_widget, this);
        digitalParent = findViewById(R.id.digital_parent);
        hourTens = (ImageView) findViewById(R.id.hour_tens);
        hourDigit = (ImageView) findViewById(R.id.hour_digit);
        minuteTens = (ImageView) findViewById(R.id.minute_tens);
        minuteDigit = (ImageView) findViewById(R.id.minute_digit);
        dateText = (TextView) findViewById(R.id.digital_date);

        clockUpdater = new ClockUpdater(this);
        // The Handler binds to the thread that builds the view, so posted updates run on that
        // thread.
        handler = new Handler();
        // Can be null, in which case the click listener does nothing.
        clickIntent = ClockView.getClockIntent(context);
        digitalParent.setOnClickListener(new ClockClickListener(this));
    }

    final void registerTimeReceiver() {
        IntentFilter localIntentFilter1 = new IntentFilter();
        localIntentFilter1.addAction("android.intent.action.TIME_TICK");
        localIntentFilter1.addAction("android.intent.action.TIME_SET");
        localIntentFilter1.addAction("android.intent.action.TIMEZONE_CHANGED");
        // Registers with this view's own handler as the scheduler; if getHandler returns null, the
        // platform delivers broadcasts on the main thread instead.
        if (!this.timeReceiverRegistered) {
            getContext().registerReceiver(this.timeReceiver, localIntentFilter1, null, getHandler());
            this.timeReceiverRegistered = true;
        }
    }

    final void unregisterTimeReceiver() {
        if (this.timeReceiverRegistered) {
            getContext().unregisterReceiver(this.timeReceiver);
            this.timeReceiverRegistered = false;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        if ((handler != null) && (clockUpdater != null)) {
            // Drawing once on attach shows the current time before the first minute tick arrives.
            handler.post(clockUpdater);
        }

        registerTimeReceiver();
        IntentFilter localIntentFilter2 = new IntentFilter();
        localIntentFilter2.addAction("android.intent.action.SCREEN_ON");
        localIntentFilter2.addAction("android.intent.action.SCREEN_OFF");
        if (!this.screenReceiverRegistered) {
            getContext().registerReceiver(this.screenReceiver, localIntentFilter2);
            this.screenReceiverRegistered = true;
        }

        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        unregisterTimeReceiver();
        if (this.screenReceiverRegistered) {
            getContext().unregisterReceiver(this.screenReceiver);
            this.screenReceiverRegistered = false;
        }
        if ((handler != null) && (clockUpdater != null)) {
            handler.removeCallbacks(clockUpdater);
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        // INVISIBLE leaves the receiver and pending callbacks as they are.
        if (visibility == View.VISIBLE) {
            if ((this.clockUpdater != null) && (handler != null)) {
                handler.post(clockUpdater);
                this.registerTimeReceiver();
            }
        } else if ((View.GONE == visibility) && (this.clockUpdater != null) && (this.handler != null)) {
            // GONE unregisters the receiver and cancels pending updates, while VISIBLE reposts and
            // registers again; the flags make repeated calls harmless.
            this.unregisterTimeReceiver();
            this.handler.removeCallbacks(clockUpdater);
        }

        super.onWindowVisibilityChanged(visibility);
    }
}
