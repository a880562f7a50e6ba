package com.s9.launcher.setting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Keeps the notification toolbar switch in step when the toolbar is turned on or off elsewhere.
 */
final class LockStateReceiver extends BroadcastReceiver {
    final MorePreFragment fragment;

    LockStateReceiver(MorePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (fragment.toolbarPref != null) {
            fragment.toolbarPref.setChecked(PreferenceUtils.isNotificationToolbarEnabled(context));
        }
    }
}
