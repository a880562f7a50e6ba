/*
 * Shows the battery charge as a percentage, both in a ring and in a label, and its two buttons
 * open the CPU monitor or the hibernate screen. The battery receiver is registered in onResume and
 * unregistered in onPause, so readings arrive only while this screen is in front. Both the intent
 * returned at registration and each later broadcast go through showLevel, which writes the same
 * percent to the ring and to the text.
 */
package com.s9.customwidget.toolbox.battery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * Battery saver: the battery level in a ring, and the ways to save power, the CPU monitor and the
 * hibernate screen.
 */
public class BatterySaverActivity extends Activity implements View.OnClickListener {
    CircularBar levelBar;
    TextView levelText;
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLevel(intent);
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, BatterySaverActivity.class);
        // Starting an activity from a context that is not an activity, such as a service or the
        // application, needs a task of its own, hence the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_saver);
        levelBar = new CircularBar(this);
        ((FrameLayout) findViewById(R.id.battery_saver_ring)).addView(levelBar);
        levelText = (TextView) findViewById(R.id.battery_saver_level);
        findViewById(R.id.battery_saver_cpu).setOnClickListener(this);
        findViewById(R.id.battery_saver_hibernate).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last broadcast at once
        // and the level shows without waiting for the next change; it can also return null.
        showLevel(registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, since each resume registers
        // the receiver again.
        unregisterReceiver(batteryReceiver);
        super.onPause();
    }

    /** A null intent, before the first battery broadcast, leaves the level as it is. */
    void showLevel(Intent battery) {
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Example: level 45 of scale 50 gives 45 * 100 / 50 = 90. Integer division drops any
        // fraction, and a zero or negative scale gives 0 rather than dividing by zero.
        int percent = scale > 0 ? level * 100 / scale : 0;
        levelBar.setProgress(percent);
        levelText.setText(percent + "%");
    }

    @Override
    public void onClick(View view) {
        // Any click that is not the CPU button opens the hibernate screen; onCreate gives this
        // listener to only these two buttons.
        if (view.getId() == R.id.battery_saver_cpu) {
            startActivity(new Intent(this, CPUMonitorActivity.class));
        } else {
            startActivity(new Intent(this, HibernateActivity.class));
        }
    }
}
