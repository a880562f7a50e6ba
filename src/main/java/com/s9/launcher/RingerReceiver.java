package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerReceiver extends BroadcastReceiver {

    public final void onReceive(Context context, Intent intent) {
        // Modes 0 and 1 (silent, vibrate) show the ringer icon (0 is VISIBLE). Mode 2 (normal)
        // hides it (8 is GONE). Any other mode leaves it unchanged.
        switch (((AudioManager)launcher.getApplicationContext().getSystemService("audio")).getRingerMode())
        {
            case 0:
            case 1:
                launcher.ringerIcon.setVisibility(0);
                break;

            case 2:
                launcher.ringerIcon.setVisibility(8);
                break;
        }
    }

    RingerReceiver(Launcher l) {
        super();
        launcher = l;
    }

    final Launcher launcher;
}
