/*
 * A Runnable that sets Wi-Fi to the opposite of the state captured at construction.
 * QuickSettingsView passes the row's selected flag, so true turns Wi-Fi off and false turns it on.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.net.wifi.WifiManager;

final class WifiToggleTask implements Runnable {
    final QuickSettingsView owner;
    final boolean enable;

    WifiToggleTask(QuickSettingsView contents, boolean enable) {
        this.owner = contents;
        this.enable = enable;
    }

    @Override
    public final void run() {
        Context context = this.owner.context;
        boolean current = this.enable;
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(!current);
    }
}
