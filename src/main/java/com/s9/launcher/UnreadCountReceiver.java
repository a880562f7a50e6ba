package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.ViewGroup;

import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Puts the missed-call and unread-SMS counts as badges on the icons of the apps the notification
 * settings chose for them: when the launcher starts or resumes, and on ACTION_UPDATE_UNREAD (a
 * change in those settings, or a notification posted or removed, see UnreadNotificationListener);
 * a count turned off clears its badge.
 */
final class UnreadCountReceiver extends BroadcastReceiver {
    static final String ACTION_UPDATE_UNREAD = "com.s9.launcher.ACTION_UPDATE_UNREAD";

    final Launcher launcher;

    UnreadCountReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int missedCalls = PreferenceUtils.isMissedCallCountEnabled(launcher)
                ? count(CallLog.Calls.CONTENT_URI, "type = ? AND new = ?", new String[] {"" + CallLog.Calls.MISSED_TYPE, "1"}) : 0;
        show(PreferenceUtils.getNotificationString(launcher, "pref_more_missed_call_count_string"), missedCalls);
        int unreadSms = PreferenceUtils.isUnreadSmsCountEnabled(launcher)
                ? count(Uri.parse("content://sms/inbox"), "read = ?", new String[] {"0"}) : 0;
        show(PreferenceUtils.getNotificationString(launcher, "pref_more_unread_sms_count_string"), unreadSms);
    }

    private int count(Uri uri, String selection, String[] args) {
        try {
            Cursor cursor = launcher.getContentResolver().query(uri, new String[] {"_id"}, selection, args, null);
            if (cursor == null) {
                return 0;
            }
            try {
                return cursor.getCount();
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            // No permission to read it, or no such provider on this device.
            return 0;
        }
    }

    /** Redraws the icons of the component on every desktop page and dock page. */
    private void show(String component, int count) {
        ViewGroup[] holders = {launcher.getWorkspace(), launcher.getHotseat()};
        for (ViewGroup pages : holders) {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (pages.getChildAt(i) instanceof CellLayout) {
                    launcher.mHandler.post(new ComponentIconUpdater(launcher, component,
                            ((CellLayout) pages.getChildAt(i)).getShortcutsAndWidgets(), count));
                }
            }
        }
    }
}
