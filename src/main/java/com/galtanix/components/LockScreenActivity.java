/*
 * An activity that shows the time, battery percentage and charging status over the keyguard.
 * onCreate fills the views once from the current time and the sticky battery broadcast. It then
 * registers with ChargingManager as its listener, so later updates arrive through onChargeInfo,
 * onBatteryLevel and onTexts. It also hands itself to LockScreenManager, which closes it on a tap;
 * onDestroy unregisters from ChargingManager and tells LockScreenManager the screen is done.
 */
package com.galtanix.components;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.galtanix.core.ChargingCore;
import com.galtanix.model.ChargingInfo;
import com.galtanix.receiver.ChargingListener;
import com.galtanix.receiver.ChargingManager;
import com.galtanix.stats.LockScreenManager;

import java.util.Date;

/**
 * The charging screen shown over the lock screen while the device charges: the time, the charge
 * level and whether it is charging. A tap closes it.
 */
public class LockScreenActivity extends Activity implements ChargingListener<Object>, View.OnClickListener {
    private TextView timeView;
    private TextView levelView;
    private TextView statusView;
    private ProgressBar levelBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the screen show over a locked device and asks the system to drop a keyguard that is
        // not secure.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.charging_lock_screen);
        timeView = (TextView) findViewById(R.id.charging_time);
        levelView = (TextView) findViewById(R.id.charging_level);
        statusView = (TextView) findViewById(R.id.charging_status);
        levelBar = (ProgressBar) findViewById(R.id.charging_level_bar);
        findViewById(R.id.charging_root).setOnClickListener(this);
        // The first time text is set here; after that it changes only when a new text comes in
        // through onTexts.
        onTexts(DateFormat.getTimeFormat(this).format(new Date()));
        ChargingInfo info = ChargingCore.readBattery(this);
        // Without a sticky battery broadcast, the level and status views keep what the layout
        // gives them.
        if (info != null) {
            onChargeInfo(info);
            onBatteryLevel(info.getPercent());
        }
        LockScreenManager.getInstance(this).setActivity(this);
        ChargingManager manager = ChargingManager.getInstance();
        manager.setListener(this);
        manager.register(this);
    }

    @Override
    protected void onDestroy() {
        ChargingManager.getInstance().unregister(this);
        // Lets the next screen-off while charging show the screen again.
        LockScreenManager.getInstance(this).finishActivity();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The tap does not call finish() here; LockScreenManager, which received this activity in
        // onCreate, closes it.
        LockScreenManager.getInstance(this).finishActivity();
    }

    @Override
    public void onChargeInfo(ChargingInfo info) {
        statusView.setText(info.isCharging() ? R.string.charging_status_charging : R.string.charging_status_not_charging);
    }

    @Override
    public void onBatteryLevel(int level) {
        // A negative level means the broadcast had none, as getPercent() returns -1; the last
        // shown level is kept.
        if (level >= 0) {
            levelView.setText(getString(R.string.charging_level_format, level));
            levelBar.setProgress(level);
        }
    }

    @Override
    public void onTexts(CharSequence... texts) {
        // Only the first text is used, as the time; a call with no texts changes nothing.
        if (texts.length > 0) {
            timeView.setText(texts[0]);
        }
    }
}
