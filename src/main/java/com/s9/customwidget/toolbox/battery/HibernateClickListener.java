package com.s9.customwidget.toolbox.battery;

import android.app.Activity;
import android.view.View;

/**
 * The hibernate button: opens the details screen of each picked running app, where it is stopped.
 * The first use is remembered, so later screens no longer count as a first open.
 */
final class HibernateClickListener implements View.OnClickListener {
    final HibernateActivity activity;

    HibernateClickListener(HibernateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.firstOpen) {
            activity.getSharedPreferences("com.s9.launcher.prefs", Activity.MODE_PRIVATE).edit()
                    .putBoolean("first_open_hibernate_key", false).apply();
            HibernateActivity.resetFirstOpen(activity);
        }
        HibernateActivity.openSelectedAppSettings(activity);
    }
}
