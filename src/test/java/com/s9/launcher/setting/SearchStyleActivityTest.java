/*
 * Checks that a search bar style picked in SearchStyleActivity is stored and reaches the desktop
 * search bar widget. Radio buttons are clicked, and the activity is paused before the stored
 * values are read back through PreferenceUtils. The first test inserts a search widget row, starts
 * a launcher and reads the widget's layout there. The second adds the widget to a launcher that is
 * already running and waits for the change to reach it. Both check which of the two layouts inside
 * the widget is visible.
 */
package com.s9.launcher.setting;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.customwidget.SearchWidgetView;
import com.s9.launcher.Launcher;
import com.s9.launcher.LauncherAppState;
import com.s9.launcher.SpecialItemInfo;
import com.s9.launcher.WidgetItemInfo;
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
        // Runs before each test so that a style stored by an earlier test is not read back.
        SettingsScreens.freshPrefs();
    }

    @Test
    public void thePickedSearchBarStyleIsStoredAndShownByTheDesktopSearchBar() {
        ActivityController<SearchStyleActivity> controller = Robolectric.buildActivity(SearchStyleActivity.class).setup();
        SearchStyleActivity activity = controller.get();
        ((RadioButton) activity.findViewById(R.id.search_rectangle_g_bg)).performClick();
        ((RadioButton) activity.findViewById(R.id.search_google_logo)).performClick();
        // The clicks alone are not read back; pausing comes first, then the looper idles.
        controller.pause();
        Device.idle();

        // The rectangle background and the logo choices must both read back as 3.
        assertEquals(3, PreferenceUtils.getSearchBarBackground(activity));
        assertEquals(3, PreferenceUtils.getSearchBarLogo(activity));
        // The search bar widget on the desktop of the launcher started next.
        ContentValues widget = new ContentValues();
        // The row id comes from the provider's id counter. The row spans 4 by 1 at cellY 3 on
        // screen 0.
        widget.put("_id", LauncherAppState.getLauncherProvider().getLastItemId());
        widget.put("itemType", 5);
        widget.put("widgetType", 8081);
        widget.put("container", -100);
        widget.put("screen", 0);
        widget.put("cellY", 3);
        widget.put("spanX", 4);
        widget.put("spanY", 1);
        activity.getContentResolver().insert(Uri.parse("content://com.s9.launcher.settings/favorites?notify=true"), widget);
        // The launcher starts only after the row exists, so it loads the widget from the table.
        SearchWidgetView bar = SettingsScreens.first(SettingsScreens.launcher().getWorkspace(), SearchWidgetView.class);
        // For the picked style, the g content must show and the plain search view must be hidden.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.search_widget_g_content).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.search_widget).getVisibility());
    }

    @Test
    public void aStyleChosenWhileTheLauncherRunsShowsOnItsSearchBar() throws Exception {
        Launcher launcher = SettingsScreens.launcher();
        // The same widget type and item type as the row inserted above, with a 4 by 1 span on
        // screen 0.
        launcher.addSpecialWidget(new WidgetItemInfo(new SpecialItemInfo(8081, 5)), -100L, 0, null, new int[]{4, 1});
        Device.idle();
        // Before any style is picked, the plain search view shows.
        assertEquals(View.VISIBLE, SettingsScreens.first(launcher.getWorkspace(), SearchWidgetView.class)
                .findViewById(R.id.search_widget).getVisibility());

        ActivityController<SearchStyleActivity> controller = Robolectric.buildActivity(SearchStyleActivity.class).setup();
        ((RadioButton) controller.get().findViewById(R.id.search_round_g_bg)).performClick();
        controller.pause();
        Thread.sleep(200); // the style is written on the prefs thread before the broadcast is read
        Device.idle();
        // The bar is looked up again after the change rather than reusing an earlier reference.
        SearchWidgetView bar = SettingsScreens.first(launcher.getWorkspace(), SearchWidgetView.class);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.search_widget_g_content).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.search_widget).getVisibility());
    }
}
