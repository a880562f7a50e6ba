/*
 * Keeps the ringer row in step with the system: on each ringer-mode broadcast it rereads the mode,
 * stores it in the view and redraws it without writing it back.
 */
package com.welrovan.sidebar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RingerModeReceiver extends BroadcastReceiver {
    final QuickSettingsView owner;

    RingerModeReceiver(QuickSettingsView contents) {
        this.owner = contents;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.ringerMode = com.welrovan.sidebar.util.AppQueryUtils.getRingerMode(context);
        this.owner.updateRingerMode(this.owner.ringerMode, false);
    }
}
