/*
 * Reads the mobile-data and Wi-Fi state off the UI thread and marks the quick-settings rows to
 * match. QuickSettingsView.loadMobileDataState starts it. doInBackground fills the two flags, and
 * onPostExecute copies them into the view's package-private rows. The view is held only weakly,
 * and each step does nothing once it has been collected.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

   final class MobileDataTask extends AsyncTask {
        /**
         * Both flags start false, and a failed read leaves them false, so the matching row shows
         * off.
         */
        boolean mobileDataEnabled = false;
        boolean connected = false;
        /**
         * Weak, so a running task does not keep a discarded view alive.
         */
        WeakReference<QuickSettingsView> owner;

        MobileDataTask(QuickSettingsView view) {
            this.owner = new WeakReference<>(view);
        }

        @Override
        protected final Object doInBackground(Object... ign) {
            QuickSettingsView view = owner.get();
            if (view != null) {
                try {
                    ConnectivityManager cm = (ConnectivityManager) view.context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getMobileDataEnabled is hidden, so it is called through reflection
                    try {
                        Method method = cm.getClass().getMethod("getMobileDataEnabled");
                        mobileDataEnabled = (Boolean) method.invoke(cm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Data counts as on if the hidden flag says so or a mobile network is
                    // connecting. A device with no mobile network info leaves the flag as it is,
                    // and the Wi-Fi read still runs.
                    NetworkInfo mobileInfo = ((ConnectivityManager) view.context
                            .getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    mobileDataEnabled = mobileDataEnabled
                            || (mobileInfo != null && mobileInfo.isConnectedOrConnecting());
                    // A missing Wi-Fi NetworkInfo throws NullPointerException here, which the
                    // outer catch swallows. connected then stays false, while mobileDataEnabled
                    // keeps the value already assigned.
                    connected = ((ConnectivityManager) view.context
                            .getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            QuickSettingsView view = owner.get();
            if (view != null) {
                try {
                    view.dataRow.setSelected(mobileDataEnabled);
                    view.wifiRow.setSelected(connected);
                } catch (Exception e) {
                }
            }
        }
    }
