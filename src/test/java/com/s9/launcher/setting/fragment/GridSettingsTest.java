/*
 * Checks that the desktop, dock, drawer and folder sections each store the chosen size, and that a
 * launcher built afterwards lays out its pages, dock or folders by it. Each test starts from
 * freshPrefs, edits through the real settings dialog, then calls Device.idle before reading values
 * back.
 */
package com.s9.launcher.setting.fragment;

import static com.s9.launcher.setting.SettingsScreens.dialog;
import static com.s9.launcher.setting.SettingsScreens.first;
import static com.s9.launcher.setting.SettingsScreens.launcher;
import static com.s9.launcher.setting.SettingsScreens.open;
import static com.s9.launcher.setting.SettingsScreens.pick;
import static com.s9.launcher.setting.SettingsScreens.press;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceFragment;
import android.widget.NumberPicker;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.CellLayout;
import com.s9.launcher.FolderIcon;
import com.s9.launcher.Launcher;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The desktop, dock, drawer and folder sections store what the user picks; the launcher started next shows it. */
@RunWith(RobolectricTestRunner.class)
public class GridSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SettingsScreens.freshPrefs();
    }

    /**
     * Opens a section, taps a grid entry, sets both pickers of its dialog and confirms. picker1
     * takes rows and picker2 columns, as the callers show: 6 and 5 read back as row size 6 and
     * column size 5. The fragment is returned so a caller can check the summary the confirm wrote.
     */
    private PreferenceFragment pickGrid(String section, String key, int rows, int columns) {
        PreferenceFragment screen = open(SettingsScreens.start(), section);
        tap(screen, key);
        ((NumberPicker) dialog().findViewById(R.id.picker1)).setValue(rows);
        ((NumberPicker) dialog().findViewById(R.id.picker2)).setValue(columns);
        press(app.getString(R.string.confirm));
        Device.idle();
        return screen;
    }

    @Test
    public void desktopGridSizeIsStoredAndShowsOnTheDesktop() {
        PreferenceFragment screen = pickGrid("settings_desktop", "pref_desktop_grid_size", 6, 5);
        assertEquals(6, PreferenceUtils.getDesktopGridRowSize(app));
        assertEquals(5, PreferenceUtils.getDesktopGridColumnSize(app));
        // The summary puts rows first, so 6 rows and 5 columns show as "6 x 5".
        assertEquals("6 x 5", screen.findPreference("pref_desktop_grid_size").getSummary().toString());
        // launcher() builds a launcher after the change, so its first workspace page must take 6
        // rows (countY) and 5 columns (countX) from the stored size.
        CellLayout page = (CellLayout) launcher().getWorkspace().getChildAt(0);
        assertEquals(6, page.getCountY());
        assertEquals(5, page.getCountX());
    }

    @Test
    public void dockIconCountIsStoredAndShowsOnTheDock() {
        PreferenceFragment screen = open(SettingsScreens.start(), "settings_dock");
        tap(screen, "pref_dock_icons");
        // The dock dialog is a list, and index 1 is the choice that stores 4 icons; reordering its
        // entries changes what this test expects.
        pick(1);
        Device.idle();
        assertEquals(4, PreferenceUtils.getDockIconsCount(app));
        Launcher launcher = launcher();
        CellLayout firstDock = null;
        // Of the hotseat's pages, the one whose screen id is 1000 is kept, and its cell count
        // across must equal the stored 4.
        for (int i = 0; i < launcher.getHotseat().getChildCount(); i++) {
            CellLayout dock = (CellLayout) launcher.getHotseat().getChildAt(i);
            firstDock = dock.mHotseatScreenId == 1000 ? dock : firstDock;
        }
        assertEquals(4, firstDock.getCountX());
    }

    @Test
    public void drawerGridSizeIsStored() {
        pickGrid("settings_drawer", "pref_drawer_grid_size", 7, 6);
        assertEquals(7, PreferenceUtils.getDrawerGridRowSize(app));
        assertEquals(6, PreferenceUtils.getDrawerGridColumnSize(app));
    }

    @Test
    public void folderGridSizeIsStoredAndShapesAnOpenedFolder() {
        Device.installApps("Maps", "Clock", "Notes", "Music");
        pickGrid("settings_folder", "pref_max_folder_grid_size", 3, 2);
        assertEquals(3, PreferenceUtils.getMaxFolderGridRowSize(app));
        assertEquals(2, PreferenceUtils.getMaxFolderGridColumnSize(app));

        Launcher launcher = launcher();
        // A folder is added on the first workspace page at cell 2,2, and the next loop fills it
        // with shortcuts to the first five apps of the launcher's app list.
        FolderIcon folder = launcher.addFolder((CellLayout) launcher.getWorkspace().getChildAt(0), -100, 2, 2);
        for (int i = 0; i < 5; i++) {
            folder.addItem(launcher.allApps.get(i).makeShortcut());
        }
        folder.performClick();
        Device.idle();
        // With a 3 x 2 limit, five items fit in two columns and need three rows (2 + 2 + 1), so
        // the folder's grid must be 2 across and 3 down.
        CellLayout content = first(folder.getFolder(), CellLayout.class);
        assertEquals("five apps in at most two columns", 2, content.getCountX());
        assertEquals(3, content.getCountY());
    }
}
