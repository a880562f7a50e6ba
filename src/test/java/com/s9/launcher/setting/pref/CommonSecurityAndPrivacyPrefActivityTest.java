/*
 * Drives the security and privacy preferences activity: setting an unlock code through its dialog,
 * then locking an app so that its desktop icon asks for that code. current returns the activity's
 * shown preference screen, and each tap there opens the dialog or activity the following lines
 * answer. The second test ends with two clicks on the locked icon. A wrong code starts nothing,
 * and the right code starts the app.
 */
package com.s9.launcher.setting.pref;

import static com.s9.launcher.setting.SettingsScreens.current;
import static com.s9.launcher.setting.SettingsScreens.dialog;
import static com.s9.launcher.setting.SettingsScreens.first;
import static com.s9.launcher.setting.SettingsScreens.press;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.experience.galaxylauncher.s9edge.s9plus.R;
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
public class CommonSecurityAndPrivacyPrefActivityTest {
    @Before
    public void setUp() {
        SettingsScreens.freshPrefs();
    }


    @Test
    public void aNewUnlockCodeIsStored() {
        CommonSecurityAndPrivacyPrefActivity activity =
                Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class).setup().get();
        // Lets work queued during setup run before the preference screen is read.
        Device.idle();
        tap(current(activity), "pref_common_change_unlock_pattern");
        first(dialog(), EditText.class).setText("2468");
        press(activity.getString(R.string.confirm));

        assertEquals("2468", PreferenceUtils.getChangeUnlockPattern(activity));
    }

    @Test
    public void aLockedAppOpensOnlyWithTheUnlockCode() {
        Device.installApps("Maps");
        android.content.ComponentName maps = new android.content.ComponentName("com.example.maps", "com.example.maps.MainActivity");
        CommonSecurityAndPrivacyPrefActivity activity =
                Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class).setup().get();
        Device.idle();
        // App lock is switched on, the code set and Maps chosen; the launch check at the end
        // relies on all three.
        tap(current(activity), "pref_common_enable_app_lock");
        tap(current(activity), "pref_common_change_unlock_pattern");
        first(dialog(), EditText.class).setText("2468");
        press(activity.getString(R.string.confirm));
        tap(current(activity), "pref_common_select_application");
        // The app picker is answered directly with RESULT_OK and an intent_key_apps extra holding
        // the flattened component ended by ";".
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("intent_key_apps", maps.flattenToString() + ";"));
        Device.idle();

        com.s9.launcher.Launcher launcher = SettingsScreens.launcher();
        launcher.addAppShortcut(new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setComponent(maps), -100, 0, 2, 2);
        Device.idle();
        android.view.View icon = SettingsScreens.find(launcher.getWorkspace(), "Maps");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Earlier started activities are cleared, so the check below sees only what the click
        // starts.
        shadowOf(app).clearNextStartedActivities();
        icon.performClick();
        first(dialog(), EditText.class).setText("1111");
        press(app.getString(R.string.ok));
        // With the wrong code 1111 no activity is started.
        assertNull("a wrong code keeps it shut", shadowOf(app).getNextStartedActivity());

        icon.performClick();
        first(dialog(), EditText.class).setText("2468");
        press(app.getString(R.string.ok));
        // The right code starts the Maps component itself.
        assertEquals(maps, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
