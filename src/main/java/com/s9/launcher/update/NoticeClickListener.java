/*
 * Dismiss handler for the push-notice mode. It lowers the stored notice_show_times counter and
 * closes the activity.
 */
package com.s9.launcher.update;

import android.content.SharedPreferences;
import android.view.View;

import com.midelor.prefs.PrefsManager;

final class NoticeClickListener implements View.OnClickListener {
    final CheckUpdateActivity activity;
    final SharedPreferences preferences;

    NoticeClickListener(CheckUpdateActivity checkupdateactivity, SharedPreferences sharedpreferences) {
        activity = checkupdateactivity;
        preferences = sharedpreferences;
    }

    @Override
    public final void onClick(View view) {
        int i = preferences.getInt("notice_show_times", 0);
        // A count of -1 is left as it is. Any other value drops by one, so 2 becomes 1 and 0
        // becomes -1.
        if (i != -1) {
            PrefsManager.getInstance(activity.getApplicationContext()).putIntAsync("update_data", "notice_show_times", i - 1);
        }
        activity.finish();
    }
}
