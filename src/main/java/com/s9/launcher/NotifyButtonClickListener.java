package com.s9.launcher;

import android.view.View;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * Info button of the hidden-apps screen: tells how hidden apps behave.
 */
final class NotifyButtonClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    NotifyButtonClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(activity, R.string.hide_apps_notify, Toast.LENGTH_LONG).show();
    }
}
