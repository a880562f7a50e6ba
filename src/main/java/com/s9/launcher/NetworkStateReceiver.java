/*
 * Keeps the service's Wi-Fi and mobile-data flags current and refreshes its notification after
 * each change. A broadcast with the custom mobile-state action carries the new mobile flag in an
 * extra. Any other action makes the receiver query connectivity state itself.
 */
package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver {

	final LauncherService service;

    NetworkStateReceiver(LauncherService service) {
        super();
		this.service = service;
	}

	public final void onReceive(Context paramContext, Intent paramIntent) {
		if (paramIntent != null) {
			String action = paramIntent.getAction();
			if (action != null) {
				if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(action)) {
					// A missing extra reads as false.
					service.mobileDataOn = paramIntent.getBooleanExtra("mobile_state", false);
					service.updateNotification();
				} else {
					// Any exception here is swallowed. That can leave the flags partly updated and
					// skip the notification refresh.
					try{
					ConnectivityManager connectivityManager = (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					// A connection still being set up counts as on.
					service.wifiOn = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
					// Mobile data comes from the service's own check, not from the mobile
					// NetworkInfo.
					service.mobileDataOn = service.isMobileDataEnabled();
					service.updateNotification();
					}catch (Exception ignored){

					}

				}
			}
		}
	}
}
