package com.s9.launcher.setting.fragment;

import static com.s9.launcher.setting.SettingsScreens.open;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import com.s9.launcher.hide.ChoseNotificationAppActivity;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationPreFragmentTest {
    @Before
    public void setUp() {
        SettingsScreens.freshPrefs();
    }


    @Test
    public void missedCallBadgeAsksForTheCallAppAndStoresIt() {
        Application app = RuntimeEnvironment.getApplication();
        Device.installApps("Phone");
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.s9.launcher.Listener");
        tap(open(SettingsScreens.start(), "settings_notify"), "pref_more_missed_call_count");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(ChoseNotificationAppActivity.class.getName(), chooser.getComponent().getClassName());

        ChoseNotificationAppActivity activity = Robolectric.buildActivity(ChoseNotificationAppActivity.class, chooser).setup().get();
        ListView apps = (ListView) activity.findViewById(android.R.id.list);
        for (int i = 0; i < apps.getCount(); i++) {
            if ("Phone".contentEquals((CharSequence) apps.getItemAtPosition(i))) {
                apps.performItemClick(null, i, i);
            }
        }
        Device.idle();

        assertEquals("com.example.phone;com.example.phone.MainActivity;",
                PreferenceUtils.getNotificationString(app, "pref_more_missed_call_count_string"));
        assertTrue(NotificationPreFragment.missedCallPref.isChecked());
        boolean updated = false;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            updated |= "com.s9.launcher.ACTION_UPDATE_UNREAD".equals(broadcast.getAction());
        }
        assertTrue("the icons are told to update their counts", updated);
    }
}
