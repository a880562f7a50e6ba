/*
 * Checks that choosing sort option 1 on the drawer-sorting screen is stored as 1, disables the
 * quick A to Z bar preference, and puts later-installed apps first in the drawer. Three apps are
 * installed before the activity starts. The setting is then tapped and picked through the
 * SettingsScreens helpers. Last, the launcher's all-apps pane is opened, and the labels are
 * checked for order in the text dump of its first page.
 */
package com.s9.launcher.setting.pref;

import static com.s9.launcher.setting.SettingsScreens.current;
import static com.s9.launcher.setting.SettingsScreens.pick;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceFragment;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.AppsCustomizeMode;
import com.s9.launcher.AppsCustomizeTabHost;
import com.s9.launcher.Launcher;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerSortingPrefActivityTest {

    @Test
    public void sortingByInstallTimeIsStoredTurnsTheAzBarOffAndOrdersTheDrawer() {
        // installApps gives each later label an install time one minute later than the one before,
        // so Notes is the newest and Maps the oldest.
        Device.installApps("Maps", "Clock", "Notes");
        DrawerSortingPrefActivity activity = Robolectric.buildActivity(DrawerSortingPrefActivity.class).setup().get();
        Device.idle();
        PreferenceFragment screen = current(activity);
        tap(screen, "pref_apps_sort_new_second");
        pick(1);

        assertEquals(1, PreferenceUtils.getAppsSortSecond(activity));
        assertFalse(screen.findPreference("pref_drawer_enable_quick_A_Z_bar").isEnabled());

        Launcher launcher = SettingsScreens.launcher();
        // Device.idle runs the queued main-looper work so that the drawer's pages are built before
        // they are read.
        launcher.showAllApps(false, AppsCustomizeMode.Applications, true);
        Device.idle();
        AppsCustomizeTabHost drawer = (AppsCustomizeTabHost) launcher.findViewById(R.id.apps_customize_pane);
        String shown = Device.describe(drawer.pagedView.getPageAt(0));
        // describe lists views depth first, so a smaller index means the label is shown earlier.
        // Notes must be found at all, and Clock and then Maps must come after it.
        assertTrue("newest first:\n" + shown, -1 < shown.indexOf("\"Notes\"") && shown.indexOf("\"Notes\"") < shown.indexOf("\"Clock\"")
                && shown.indexOf("\"Clock\"") < shown.indexOf("\"Maps\""));
    }
}
