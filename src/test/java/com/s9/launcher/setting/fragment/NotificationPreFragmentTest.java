/*
 * Covers the missed-call badge switch of the notification section in one flow. Unpaid, the switch
 * sends the user to the purchase. Without notification access, it sends them to the system
 * listener settings. Once both are granted, it opens an app chooser, stores the chosen app and
 * badges that app's icon. The call log is served by MorePreFragmentTest.PreparedLauncher under the
 * call_log authority over an in-memory calls table. buyPrime, grantNotificationAccess and choose
 * are public and static so other tests can reuse them.
 */
package com.s9.launcher.setting.fragment;

import static com.s9.launcher.setting.SettingsScreens.open;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.widget.ListView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.ad.billing.PrimeBillingActivity;
import com.s9.launcher.FastBitmapDrawable;
import com.s9.launcher.Launcher;
import com.s9.launcher.LauncherApplication;
import com.s9.launcher.hide.ChoseNotificationAppActivity;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;

import java.util.List;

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


    /**
     * Native graphics mode makes drawing real, so the icon bitmap holds the pixels that redPixels
     * counts.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void missedCallBadgeWaitsForThePurchaseAndAccessThenAsksForTheCallAppAndShowsTheCountOnItsIcon() {
        Application app = RuntimeEnvironment.getApplication();
        Device.installApps("Phone");
        // Two missed calls not yet seen, one seen and one answered.
        MorePreFragmentTest.PreparedLauncher.db = SQLiteDatabase.create(null);
        MorePreFragmentTest.PreparedLauncher.db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, type INTEGER, new INTEGER)");
        MorePreFragmentTest.PreparedLauncher.db.execSQL("INSERT INTO calls VALUES (1, 3, 1), (2, 3, 1), (3, 3, 0), (4, 1, 1)");
        // PreparedLauncher.query reads the table named by the URI's last path segment, so the
        // launcher's call-log queries must end in calls to reach these rows.
        Robolectric.setupContentProvider(MorePreFragmentTest.PreparedLauncher.class, "call_log");
        Intent phone = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.example.phone", "com.example.phone.MainActivity"));
        Launcher launcher = SettingsScreens.launcher();
        launcher.addAppShortcut(phone, -100, 0, 2, 2);
        Device.idle();
        // Before the switch is on the phone icon has no pure red pixels, so any red counted later
        // comes from the badge.
        assertEquals(0, redPixels((TextView) SettingsScreens.find(launcher.getWorkspace(), "Phone")));

        // The badges are a prime feature: unpaid, the switch opens the purchase.
        tap(open(SettingsScreens.start(), "settings_notify"), "pref_more_missed_call_count");
        assertEquals(PrimeBillingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The tap only starts the purchase screen; the setting stays off until prime is bought.
        assertFalse(PreferenceUtils.isMissedCallCountEnabled(app));
        buyPrime();
        // Without notification access the switch asks for it and leads to the system's list.
        tap(open(SettingsScreens.start(), "settings_notify"), "pref_more_missed_call_count");
        // The dialog's go_to_set button starts the system listener settings by their action
        // string, and the setting is still off afterwards.
        SettingsScreens.press(app.getString(R.string.go_to_set));
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(PreferenceUtils.isMissedCallCountEnabled(app));
        grantNotificationAccess();

        tap(open(SettingsScreens.start(), "settings_notify"), "pref_more_missed_call_count");
        // With both conditions met, the tap starts the chooser, and choose picks Phone in it.
        choose("Phone");

        // The chosen app is stored as package and class, each ended by a semicolon.
        assertEquals("com.example.phone;com.example.phone.MainActivity;",
                PreferenceUtils.getNotificationString(app, "pref_more_missed_call_count_string"));
        // missedCallPref is a static field of the fragment, read directly to see the switch
        // checked.
        assertTrue(NotificationPreFragment.missedCallPref.isChecked());
        boolean updated = false;
        // Any broadcast with the update-unread action counts, and |= keeps the flag true once one
        // is found.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            updated |= "com.s9.launcher.ACTION_UPDATE_UNREAD".equals(broadcast.getAction());
        }
        assertTrue("the icons are told to update their counts", updated);
        assertTrue("a badge on the phone icon", redPixels((TextView) SettingsScreens.find(launcher.getWorkspace(), "Phone")) > 0);
    }

    /** The user buys prime: the billing stand-in reports the purchase the test records. */
    public static void buyPrime() {
        ((LauncherApplication) RuntimeEnvironment.getApplication()).getHelper().addTestPurchase("super_s9_prime");
        Robolectric.buildActivity(PrimeBillingActivity.class).setup();
        Device.idle();
    }

    /**
     * Grants notification access as the system's listener settings do: they list the services of
     * the package that bind with BIND_NOTIFICATION_LISTENER_SERVICE and store the chosen one.
     */
    public static void grantNotificationAccess() {
        Application app = RuntimeEnvironment.getApplication();
        // Only this package's services for the listener interface are looked up, so the count of 1
        // checks this app's manifest alone.
        List<ResolveInfo> listeners = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        assertEquals("the manifest declares one listener", 1, listeners.size());
        ServiceInfo listener = listeners.get(0).serviceInfo;
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", listener.permission);
        // The setting is overwritten with this one component, so any listener stored there before
        // is dropped.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(listener.packageName, listener.name).flattenToString());
    }

    /** Picks the app in the chooser the switch opened. */
    public static void choose(String label) {
        // The chooser is built from the intent the switch started, so it receives the same extras.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChoseNotificationAppActivity.class.getName(), chooser.getComponent().getClassName());
        ChoseNotificationAppActivity activity = Robolectric.buildActivity(ChoseNotificationAppActivity.class, chooser).setup().get();
        ListView apps = (ListView) activity.findViewById(android.R.id.list);
        for (int i = 0; i < apps.getCount(); i++) {
            // Every row whose text equals the label is clicked. With no match nothing is clicked,
            // and the caller's later checks fail.
            if (label.contentEquals((CharSequence) apps.getItemAtPosition(i))) {
                apps.performItemClick(null, i, i);
            }
        }
        Device.idle();
    }

    private static int redPixels(TextView icon) {
        // Index 1 of the compound drawables is the top one, where the icon sits, and it must be a
        // FastBitmapDrawable.
        Bitmap shown = ((FastBitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap();
        int red = 0;
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                // Only pixels exactly equal to Color.RED count, so blended or differently shaded
                // badge pixels add nothing.
                red += shown.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        return red;
    }
}
