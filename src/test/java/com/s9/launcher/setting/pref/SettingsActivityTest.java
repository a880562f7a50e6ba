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
import android.support.v7.widget.Toolbar;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.fragment.DesktopPreFragment;
import com.s9.launcher.setting.sub.HomeReset;
import com.s9.launcher.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void theDesktopMenuOpensTheSectionsAndBackReturnsToThem() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity.openSettings(app, "menu");
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SettingsActivity settings = SettingsScreens.start();
        assertTrue(open(settings, "settings_desktop") instanceof DesktopPreFragment);
        Toolbar toolbar = (Toolbar) settings.findViewById(R.id.toolbar);
        assertEquals(app.getString(R.string.settings_desktop), toolbar.getTitle().toString());

        settings.onBackPressed();
        Device.idle();
        assertTrue(current(settings) instanceof SettingsActivity.SectionsFragment);
        assertEquals(app.getString(R.string.settings_title), toolbar.getTitle().toString());
    }

    @Test
    public void settingAsDefaultLauncherOffersTheHomeChooser() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = SettingsScreens.start();
        tap(current(settings), "pref_set_default_launcher");
        press(app.getString(R.string.confirm));

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, HomeReset.class)));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
