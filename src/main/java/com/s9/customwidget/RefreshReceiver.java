/*
 * Redraws the widget's memory level when the update broadcast arrives. The widget registers this
 * receiver only while its window is visible, and LevelAnimationTask sends the broadcast after a
 * clean.
 */
package com.s9.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class RefreshReceiver extends BroadcastReceiver{
    final CleanupWidget owner;

    RefreshReceiver(CleanupWidget widget) {
        owner = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.s9.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"))
            owner.refreshProgress();
    }
}
