package com.s9.customwidget.clock;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.AlarmClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.CustomWidgetView;

/**
 * The analog clock widget: a dial with hour, minute and second hands in the theme chosen in
 * ClockSettingActivity. While it is shown on the desktop and the screen is on, the hands move
 * every second (every minute in compact mode, which low-memory devices use and which has no
 * second hand). A tap opens the alarm clock.
 */
public class ClockView extends CustomWidgetView {
    static boolean compactMode;

    ImageView dialView;
    ImageView hourHand;
    ImageView minuteHand;
    ImageView secondHand;

    volatile boolean running;
    final Handler handler = new Handler();
    final Runnable refreshRunnable = new HandUpdater(this);
    final int screenWidth;
    final int screenHeight;

    private final UpdateReceiver themeReceiver = new UpdateReceiver(this);
    private final RefreshReceiver timeReceiver = new RefreshReceiver(this);
    private final ScreenStateReceiver screenReceiver = new ScreenStateReceiver(this);
    private VisibilityPoller poller;

    public ClockView(Context context) {
        super(context);
        compactMode = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
        LayoutInflater.from(context).inflate(R.layout.clock_view, this);
        dialView = (ImageView) findViewById(R.id.clock_dial);
        hourHand = (ImageView) findViewById(R.id.clock_hour);
        minuteHand = (ImageView) findViewById(R.id.clock_minute);
        secondHand = (ImageView) findViewById(R.id.clock_second);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        setOnClickListener(new ActionClickListener(this));
        new ThemeApplier(this).run();
        refreshRunnable.run();
    }

    /**
     * The alarm clock's screen.
     */
    public static Intent getClockIntent(Context context) {
        return new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Applies the theme chosen now and sets the hands to the current time.
     */
    void refresh() {
        new ThemeApplier(this).run();
        handler.post(refreshRunnable);
    }

    void performAction() {
        try {
            getContext().startActivity(getClockIntent(getContext()));
        } catch (Exception e) {
            // no alarm clock on this device
        }
    }

    void setSecondHandVisible(boolean visible) {
        secondHand.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Starts the per-second refresh, unless it runs already or the clock is compact (then the
     * minute tick moves the hands).
     */
    void startTicking() {
        if (compactMode || running) {
            return;
        }
        running = true;
        poller = new VisibilityPoller(this, (byte) 0);
        poller.start();
    }

    void stopTicking() {
        running = false;
        poller = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(themeReceiver, new IntentFilter("action_clock_view_update"));
        IntentFilter time = new IntentFilter(Intent.ACTION_TIME_TICK);
        time.addAction(Intent.ACTION_TIME_CHANGED);
        time.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, time);
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(screenReceiver, screen);
        refresh();
        startTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTicking();
        getContext().unregisterReceiver(themeReceiver);
        getContext().unregisterReceiver(timeReceiver);
        getContext().unregisterReceiver(screenReceiver);
        handler.removeCallbacks(refreshRunnable);
        super.onDetachedFromWindow();
    }
}
