package com.s9.launcher.setting.fragment;

import static com.s9.launcher.setting.SettingsScreens.open;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.s9.ad.billing.BillingUtil;
import com.s9.launcher.FastBitmapDrawable;
import com.s9.launcher.Launcher;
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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class NotificationPreFragmentTest {
    @Before
    public void setUp() {
        SettingsScreens.freshPrefs();
    }


    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void missedCallBadgeAsksForTheCallAppAndShowsTheCountOnItsIcon() {
        Application app = RuntimeEnvironment.getApplication();
        Device.installApps("Phone");
        // Two missed calls not yet seen, one seen and one answered.
        MorePreFragmentTest.PreparedLauncher.db = SQLiteDatabase.create(null);
        MorePreFragmentTest.PreparedLauncher.db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, type INTEGER, new INTEGER)");
        MorePreFragmentTest.PreparedLauncher.db.execSQL("INSERT INTO calls VALUES (1, 3, 1), (2, 3, 1), (3, 3, 0), (4, 1, 1)");
        Robolectric.setupContentProvider(MorePreFragmentTest.PreparedLauncher.class, "call_log");
        Intent phone = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.example.phone", "com.example.phone.MainActivity"));
        Launcher launcher = SettingsScreens.launcher();
        // The badges are a prime feature.
        BillingUtil.markPurchased(app);
        launcher.addAppShortcut(phone, -100, 0, 2, 2);
        Device.idle();
        assertEquals(0, redPixels((TextView) SettingsScreens.find(launcher.getWorkspace(), "Phone")));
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
        assertTrue("a badge on the phone icon", redPixels((TextView) SettingsScreens.find(launcher.getWorkspace(), "Phone")) > 0);
    }

    private static int redPixels(TextView icon) {
        Bitmap shown = ((FastBitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap();
        int red = 0;
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                red += shown.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        return red;
    }
}
