package com.s9.launcher;

import android.widget.TextView;
import android.view.View;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * Edit button of HideAppsShowActivity: opens the picker on the current list. Hidden apps (1001)
 * are picked by package (request 33), private-folder apps (1002) by component (request 69).
 */
final class EditButtonClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    EditButtonClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String title = ((TextView) activity.findViewById(R.id.hide_apps_show_title)).getText().toString();
        if (activity.requestMode == 1002) {
            ChoseAppsActivity.startWithSelectedApps(activity, activity.componentNames, title, 69);
        } else {
            ChoseAppsActivity.startWithSelectedPkg(activity, activity.appsList == null ? "" : activity.appsList, title);
        }
    }
}
