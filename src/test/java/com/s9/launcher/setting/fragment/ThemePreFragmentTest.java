package com.s9.launcher.setting.fragment;

import static com.s9.launcher.setting.SettingsScreens.open;
import static com.s9.launcher.setting.SettingsScreens.pick;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceFragment;

import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;
import com.s9.launcher.theme.store.ThemeStoreTabHostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemePreFragmentTest {
    @Before
    public void setUp() {
        SettingsScreens.freshPrefs();
    }


    @Test
    public void thePickedAppFontIsStoredAndIconPacksOpenTheStore() {
        PreferenceFragment screen = open(SettingsScreens.start(), "settings_theme");
        tap(screen, "pref_theme_select_font");
        pick(2);
        Device.idle();

        assertEquals("SERIF;NORMAL;system;null;null;", PreferenceUtils.getThemeSelectFont(RuntimeEnvironment.getApplication()));
        assertEquals("SERIF", screen.findPreference("pref_theme_select_font").getSummary().toString());

        tap(screen, "pref_icon_packs");
        assertEquals(ThemeStoreTabHostActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
