package com.s9.launcher.setting;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;
import com.s9.launcher.theme.store.RecordingWallpaperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// WallpaperManager fails to initialise for good in a sandbox where a test ran without this shadow:
// instrumenting the activity gives this test a sandbox of its own.
@Config(shadows = RecordingWallpaperManager.class, instrumentedPackages = "com.s9.launcher.setting.SearchStyleActivity")
public class SearchStyleActivityTest {
    @Before
    public void setUp() {
        SettingsScreens.freshPrefs();
    }

    @Test
    public void thePickedSearchBarStyleIsStored() {
        ActivityController<SearchStyleActivity> controller = Robolectric.buildActivity(SearchStyleActivity.class).setup();
        SearchStyleActivity activity = controller.get();
        ((RadioButton) activity.findViewById(R.id.search_round_bg)).performClick();
        ((RadioButton) activity.findViewById(R.id.search_google_logo)).performClick();
        controller.pause();
        Device.idle();

        assertEquals(1, PreferenceUtils.getSearchBarBackground(activity));
        assertEquals(3, PreferenceUtils.getSearchBarLogo(activity));
    }
}
