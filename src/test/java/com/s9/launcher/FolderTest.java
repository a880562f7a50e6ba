package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.s9.launcher.setting.data.SettingData;
import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    private Launcher launcher;

    @Before
    public void start() {
        com.s9.launcher.setting.SettingsScreens.freshPrefs();
        Device.installApps("Maps", "Clock", "Notes");
        // The paged (new-style) folder.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_folder_style", "s_style").commit();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The loader runs on its own thread: wait (at most ~5 s) until it has handed the apps over.
        for (int i = 0; i < 20 && launcher.allApps.size() < 3; i++) {
            Device.idle();
        }
    }

    /** A desktop folder holding count shortcuts of the installed apps, opened. */
    private Folder openFolder(int count) {
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        FolderIcon icon = launcher.addFolder(page, Launcher.CONTAINER_DESKTOP, 0, 0);
        for (int i = 0; i < count; i++) {
            icon.addItem(launcher.allApps.get(i % launcher.allApps.size()).makeShortcut());
        }
        icon.performClick();
        Device.idle();
        return icon.getFolder();
    }

    @Test
    public void folderOpensWithItsAppsAndClosesOnBack() {
        Folder folder = openFolder(3);
        assertSame(launcher.getDragLayer(), folder.getParent());
        assertEquals(3, folder.getItemCount());

        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(folder.getParent());
    }

    @Test
    public void renameAndColourAreSaved() {
        Folder folder = openFolder(2);
        folder.folderNameEditText.setText("Work");
        folder.hideKeyboardAndCommit();
        folder.colorViews.get(FolderColor.FOLDER_COLOR_3).performClick();
        Device.idle();

        assertEquals("Work", folder.folderInfo.title.toString());
        assertEquals(FolderColor.FOLDER_COLOR_3.color, launcher.getSharedPreferences("pref_folder_preview_icon", 0)
                .getInt("folder_icon_color_" + folder.folderInfo.id, 0));
    }

    @Test
    public void folderLeftWithOneAppIsReplacedByIt() {
        Folder folder = openFolder(2);
        launcher.closeFolder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        folder.folderInfo.remove(folder.folderInfo.contents.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(folder.folderIcon.getParent());
    }

    @Test
    public void manyAppsFillFurtherPages() {
        Folder folder = openFolder(40);
        assertEquals(40, folder.getItemCount());
        assertTrue(folder.pagedContent.getPageCount() > 1);
    }

    @Test
    public void sortMenuOrdersTheFolderByNameAndKeepsItSorted() {
        Folder folder = openFolder(3);
        new FolderMenuItemClickListener(folder).onMenuItemClick(1);
        Device.idle();

        assertTrue(SettingData.getSortedFolderIds(launcher).contains("" + folder.folderInfo.id));
        assertEquals("Clock", ((ShortcutInfo) folder.getItemViews().get(0).getTag()).title.toString());
    }

    @Test
    public void addingAppsToALockedDesktopAsksForTheLockFirst() {
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_desktop_lock_desktop", true).putBoolean("pref_folder_mult_add", true).commit();
        Folder folder = openFolder(2);
        new FolderMenuItemClickListener(folder).onMenuItemClick(0);

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
