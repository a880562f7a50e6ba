/*
 * Tests the theme section: the font entry stores the picked font, and the icon theme entry leads
 * through the theme store to an icon pack that redraws desktop icons. RecordingWallpaperManager
 * shadows the wallpaper service, and ThemePreFragment is instrumented in this test's own sandbox.
 * The chosen theme also lives in a static field, so the method run after each test clears it.
 */
package com.s9.launcher.setting.fragment;

import static com.s9.launcher.setting.SettingsScreens.open;
import static com.s9.launcher.setting.SettingsScreens.pick;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.s9.launcher.Launcher;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;
import com.s9.launcher.theme.IconPackFixture;
import com.s9.launcher.theme.store.RecordingWallpaperManager;
import com.s9.launcher.theme.store.ThemeStoreTabHostActivity;
import com.s9.launcher.theme.store.ThemeTabActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
// The store touches the WallpaperManager: its shadow, in a sandbox of this test's own.
@Config(shadows = RecordingWallpaperManager.class, instrumentedPackages = "com.s9.launcher.setting.fragment.ThemePreFragment")
public class ThemePreFragmentTest {
    @Before
    public void setUp() {
        SettingsScreens.freshPrefs();
    }

    /** The chosen theme is also kept in a static field, which outlives the test's application. */
    @After
    public void forgetTheTheme() {
        // Null is stored so the next test starts with no theme chosen.
        PreferenceUtils.setThemePackageName(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void thePickedAppFontIsStored() {
        PreferenceFragment screen = open(SettingsScreens.start(), "settings_theme");
        tap(screen, "pref_theme_select_font");
        // Index 2 of the font list stores a five-field string, each field ended by ";", with SERIF
        // first. The summary shows only that first field.
        pick(2);
        Device.idle();

        assertEquals("SERIF;NORMAL;system;null;null;", PreferenceUtils.getThemeSelectFont(RuntimeEnvironment.getApplication()));
        assertEquals("SERIF", screen.findPreference("pref_theme_select_font").getSummary().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anIconPackChosenFromTheIconThemeEntryRestylesTheDesktopIcons() throws Exception {
        Device.installApps("Maps");
        IconPackFixture.install();
        Launcher launcher = SettingsScreens.launcher();
        launcher.addAppShortcut(IconPackFixture.launchIntent("Maps"), -100, 0, 2, 2);
        Device.idle();
        // The controller is kept so the settings can be paused and resumed later, after the theme
        // is applied.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment screen = open(settings.get(), "settings_theme");
        tap(screen, "pref_icon_theme");
        assertEquals(ThemeStoreTabHostActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        // The store lists installed packs in a GridView. The cell labelled Pack sits two levels
        // below it, so its grandparent is the grid, clicked at that cell's position.
        View pack = SettingsScreens.find(store.getWindow().getDecorView(), "Pack");
        GridView installed = (GridView) pack.getParent().getParent();
        installed.performItemClick(null, installed.getPositionForView(pack), 0);
        Device.idle();
        // pick(0) takes the first choice of the dialog the click opened.
        pick(0);
        // The theme is applied a moment later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Device.idle();
        // Pausing and resuming the settings lets the icon theme entry reread its summary after the
        // theme was applied.
        settings.pause().resume();
        Device.idle();

        assertEquals("Pack", screen.findPreference("pref_icon_theme").getSummary().toString());
        Drawable icon = ((TextView) SettingsScreens.find(launcher.getWorkspace(), "Maps")).getCompoundDrawables()[1];
        // The icon is drawn into a 48 x 48 bitmap, and its centre pixel must be the pack's red,
        // which shows the pack's drawable replaced the app's own.
        Bitmap shown = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 48, 48);
        icon.draw(new Canvas(shown));
        assertEquals(IconPackFixture.RED, IconPackFixture.centre(shown));
    }
}
