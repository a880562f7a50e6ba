/*
 * On each broadcast, shows or hides the launcher's ringer icon to match the current ringer mode.
 */
package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

final class RingerReceiver extends BroadcastReceiver {

    /**
     * The mode is read from AudioManager when the broadcast arrives, not from the intent's extras.
     * Any broadcast this receiver gets therefore refreshes the icon from the live setting.
     */
    public final void onReceive(Context context, Intent intent) {
        // Silent and vibrate show the ringer icon, normal hides it. Any other mode leaves it
        // unchanged.
        switch (((AudioManager)launcher.getApplicationContext().getSystemService("audio")).getRingerMode())
        {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                launcher.ringerIcon.setVisibility(View.VISIBLE);
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                launcher.ringerIcon.setVisibility(View.GONE);
                break;
        }
    }

    RingerReceiver(Launcher l) {
        super();
        launcher = l;
    }

    final Launcher launcher;
}
