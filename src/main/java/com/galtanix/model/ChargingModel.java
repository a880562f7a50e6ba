package com.galtanix.model;

import android.content.Context;

import com.galtanix.stats.LockScreenManager;

/**
 * Starts the charging lock screen in the launcher's main process: the screen receiver is
 * registered when the lock screen is enabled in the "&lt;package&gt;.lockScreen" settings.
 */
public final class ChargingModel {
    private ChargingModel() {
    }

    public static void init(Context context) {
        LockScreenManager.getInstance(context).registerScreenReceiver();
    }
}
