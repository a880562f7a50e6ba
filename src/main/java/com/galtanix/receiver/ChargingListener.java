/*
 * Callback contract through which ChargingManager passes charging details, battery level and text
 * updates to one listener.
 */
package com.galtanix.receiver;

import com.galtanix.model.ChargingInfo;

public abstract interface ChargingListener <T>{
    public abstract void onChargeInfo(ChargingInfo info);
    public abstract void onBatteryLevel(int level);
    public abstract void onTexts(CharSequence ...texts);
}
