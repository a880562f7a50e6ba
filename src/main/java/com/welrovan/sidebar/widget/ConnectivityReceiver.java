package com.welrovan.sidebar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reads the Wi-Fi and mobile data state again when connectivity changes.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    final QuickSettingsView owner;

    ConnectivityReceiver(QuickSettingsView quickSettingsView) {
        this.owner = quickSettingsView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.loadMobileDataState();
    }
}
