package com.galtanix.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import com.galtanix.model.ChargingInfo;
import com.galtanix.receiver.ChargingManager;

import java.util.Date;

/**
 * ChargingManager's receiver: battery changes go to its listener as the charge info and level,
 * each minute's tick as the time text.
 */
public class LockScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            ChargingInfo info = new ChargingInfo(intent);
            ChargingManager.getInstance().dispatch(info.getPercent(), info);
        } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            ChargingManager.getInstance().forward(DateFormat.getTimeFormat(context).format(new Date()));
        }
    }
}
