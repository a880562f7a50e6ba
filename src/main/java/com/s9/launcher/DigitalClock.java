package com.s9.launcher;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A text clock for the launcher's own status bar: it shows the time in the user's 12- or 24-hour
 * format and ticks at the start of every minute while it is attached to a window.
 */
public class DigitalClock extends TextView {
    final Calendar calendar = Calendar.getInstance();
    String format;
    boolean tickerStopped = true;
    boolean refreshOnly;
    Handler handler;
    Runnable ticker;
    private ClockSettingsObserver settingsObserver;

    public DigitalClock(Context context) {
        super(context);
        updateFormat();
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateFormat();
    }

    private void updateFormat() {
        format = DateFormat.is24HourFormat(getContext()) ? "kk:mm" : "h:mm";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tickerStopped = false;
        handler = new Handler();
        ticker = new ClockTicker(this);
        settingsObserver = new ClockSettingsObserver(this);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), true, settingsObserver);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tickerStopped = true;
        handler.removeCallbacks(ticker);
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }

    /**
     * The 12/24-hour setting changed: shows the time in the new format without scheduling a
     * second tick.
     */
    void onSettingsChanged() {
        updateFormat();
        refreshOnly = true;
        ticker.run();
    }
}
