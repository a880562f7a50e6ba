/*
 * Broadcast receiver tied to a DrawerSortPreference. On a screen-off broadcast it finishes the
 * hosting activity, but only while the fragment's active flag is set and the fragment still has an
 * activity.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the drawer sorting screen when the screen goes off.
 */
final class DrawerSortScreenOffReceiver extends BroadcastReceiver {
    final DrawerSortPreference fragment;

    DrawerSortScreenOffReceiver(DrawerSortPreference fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Activity activity = fragment.getActivity();
        if (fragment.active && activity != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
