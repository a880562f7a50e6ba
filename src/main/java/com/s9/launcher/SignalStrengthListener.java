/*
 * Maps each GSM signal report to one of five signal-bar drawables and shows it in the launcher's
 * signal icon.
 */
package com.s9.launcher;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class SignalStrengthListener extends PhoneStateListener {
    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength)
    {
        super.onSignalStrengthsChanged(signalStrength);
        // Converts the ASU reading to dBm. For example, ASU 15 gives -83 dBm, which is above -84,
        // so four bars; ASU 14 gives -85 dBm and three bars.
        int dBm = -113 + 2 * signalStrength.getGsmSignalStrength();
        if (dBm > -84) {
            launcher.signalIconRes = R.drawable.stat_sys_signal_4;
        }
        else if (dBm <= -84 && dBm > -95) {
            launcher.signalIconRes = R.drawable.stat_sys_signal_3;
        }
        else if (dBm <= -95 && dBm > -102) {
            launcher.signalIconRes = R.drawable.stat_sys_signal_2;
        }
        else if (dBm <= -102) {
            launcher.signalIconRes = R.drawable.stat_sys_signal_1;
        }
        String networkOperator = ((TelephonyManager)launcher.getSystemService("phone")).getNetworkOperatorName();
        // A missing operator name, or an ASU of 99 (which GSM uses for an unknown reading), forces
        // the zero-bar icon. Without this check, 99 would map to 85 dBm and show four bars.
        if (networkOperator == null || networkOperator.length() == 0 || dBm == 0 || signalStrength.getGsmSignalStrength() == 99) {
            launcher.signalIconRes = R.drawable.stat_sys_signal_0;
        }
        launcher.signalIcon.setImageResource(launcher.signalIconRes);
    }

    SignalStrengthListener(Launcher l) {
        super();
        launcher = l;
    }

    final Launcher launcher;
}
