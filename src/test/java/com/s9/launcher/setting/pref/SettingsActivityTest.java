/*
 * Drives the settings screens under Robolectric. It covers reaching SettingsActivity from the
 * desktop's long-press menu and from its shortcut, opening each section and going back, showing
 * the name of a gesture's stored shortcut, and the default-launcher action. The SettingsScreens
 * helpers open screens, tap preferences and press dialog buttons. Device.idle runs the main looper
 * between steps so that queued work such as fragment changes has finished before anything is read.
 */
package com.s9.launcher.setting.pref;

import static com.s9.launcher.setting.SettingsScreens.current;
import static com.s9.launcher.setting.SettingsScreens.open;
import static com.s9.launcher.setting.SettingsScreens.press;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Launcher;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.sub.HomeReset;
import com.s9.launcher.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void theDesktopMenuAndTheDesktopShortcutOpenSettingsWhoseSectionsShowTheirPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Device.idle();
        launcher.getWorkspace().getChildAt(0).performLongClick();
        launcher.findViewById(R.id.settings_button).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the shortcut
        // click sees only the shortcut's own start.
        Intent fromMenu = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), fromMenu.getComponent().getClassName());
        // The default desktop's "Launcher Settings" shortcut.
        SettingsScreens.find(launcher.getWorkspace(), "Launcher Settings").performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // The settings activity is built from the menu's intent, so it starts with the same intent
        // the menu sent.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, fromMenu).setup().get();
        Device.idle();
        Toolbar toolbar = (Toolbar) settings.findViewById(R.id.toolbar);
        for (String section : new String[] {"settings_desktop", "settings_dock", "settings_drawer", "settings_folder",
                "settings_theme", "settings_gesture", "settings_notify", "settings_more", "settings_about"}) {
            // Each section's title is read from the top-level screen before the section is opened,
            // so it can be compared with the toolbar's title afterwards.
            String title = current(settings).findPreference(section).getTitle().toString();
            PreferenceFragment screen = open(settings, section);
            assertEquals(title, toolbar.getTitle().toString());
            ListView list = (ListView) screen.getView().findViewById(android.R.id.list);
            // More than two rows in the section's list counts as the section having shown its
            // preferences.
            assertTrue(section + " lists its preferences", list.getAdapter().getCount() > 2);
            // Going back must restore both the sections fragment and the app's settings title, so
            // each pass of the loop starts from the same screen.
            settings.onBackPressed();
            Device.idle();
            assertTrue(current(settings) instanceof SettingsActivity.SectionsFragment);
            assertEquals(app.getString(R.string.settings_title), toolbar.getTitle().toString());
        }
    }

    @Test
    public void theGesturePageNamesTheShortcutStoredForAGesture() {
        // The shortcut's name travels as an extra inside the intent. The intent is stored as a URI
        // string under the gesture key with "_shortcut_intent" added, and the page must show that
        // name as the key's summary.
        Intent dial = new Intent(Intent.ACTION_DIAL).putExtra("shortcut_extra_name", "Call home");
        // commit writes synchronously, so both values are in place before the settings activity
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_guesture_swipe_down", "7")
                .putString("pref_guesture_swipe_down_shortcut_intent", dial.toUri(0)).commit();
        PreferenceFragment page = open(SettingsScreens.start(), "settings_gesture");

        assertEquals("Call home", page.findPreference("pref_guesture_swipe_down").getSummary());
    }

    @Test
    public void settingAsDefaultLauncherOffersTheHomeChooser() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = SettingsScreens.start();
        // The preference asks for confirmation first. Only after the confirm button is pressed
        // must the HomeReset component be enabled and an intent with the home category be started.
        tap(current(settings), "pref_set_default_launcher");
        press(app.getString(R.string.confirm));

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, HomeReset.class)));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
