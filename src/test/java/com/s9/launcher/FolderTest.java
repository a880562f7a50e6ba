/*
 * Robolectric tests of desktop folders in a running Launcher: opening and closing, drawing the
 * background colour, moving apps inside and out of a folder, the folder menu's picker and sort,
 * locks, and what happens when one app is left. The start method resets preferences, installs five
 * apps and chooses the paged folder style before each launch; openFolder then adds a folder of
 * shortcuts to the first page and opens it. What was stored is checked by reading the favourites
 * table directly or through restartAndFind, which destroys the launcher, marks the model unloaded
 * and launches again so items come back from the database.
 */
package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.s9.launcher.setting.data.SettingData;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    private Launcher launcher;
    /**
     * Kept so a test can pause, stop, destroy or recreate the same activity.
     */
    private ActivityController<Launcher> controller;

    @Before
    public void start() {
        com.s9.launcher.setting.SettingsScreens.freshPrefs();
        // The folder colours' store keeps the first test's Application.
        Device.forgetSingletons(com.midelor.prefs.PrefStore.class);
        // Five apps: openFolder takes shortcuts of them in order, and the picker test needs all
        // five.
        Device.installApps("Maps", "Clock", "Notes", "Mail", "Music");
        // The paged (new-style) folder.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_folder_style", "s_style").commit();
        launch();
    }

    private void launch() {
        // setup runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        // The loader runs on its own thread: wait (at most ~5 s) until it has handed the apps over.
        for (int i = 0; i < 20 && launcher.allApps.size() < 5; i++) {
            // The threshold of 5 matches the five apps installed in start.
            Device.idle();
        }
    }

    /** Closes the launcher and starts it again with the model reloaded from the database. */
    private FolderIcon restartAndFind(long folderId) {
        // The old activity is torn down first; resetting the loaded state then makes the next
        // launch read the database instead of reusing the items in memory.
        controller.pause().stop().destroy();
        LauncherAppState.getInstance().getModel().resetLoadedState(true);
        launch();
        // Views and FolderInfo objects are new after the restart, so the folder is matched by
        // stored id; the error message adds the loaded folders and the workspace tree.
        for (View v : launcher.workspace.getAllItemViews()) {
            if (v instanceof FolderIcon && ((FolderIcon) v).getFolderInfo().id == folderId) {
                return (FolderIcon) v;
            }
        }
        throw new AssertionError("folder " + folderId + " not on the desktop after the restart" + LauncherModel.sBgFolders + Device.describe(launcher.workspace));
    }

    /** The point x, y of a view in drag layer coordinates. */
    private int[] inDragLayer(View v, int x, int y) {
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(v, loc);
        // Example: a view at (0, 120) with x 40 and y 30 gives (40, 150).
        return new int[] {loc[0] + x, loc[1] + y};
    }

    /** Long-presses an app of the open folder, holds it over each point in turn, and lets it go at the last. */
    private void drag(View app, int[]... points) {
        // Long presses in a folder start a drag only in touch mode.
        ReflectionHelpers.callInstanceMethod(app.getViewRootImpl(), "ensureTouchModeLocally",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        app.performLongClick();
        DragController drag = launcher.getDragController();
        // The long press must have started a drag; every move below goes to this controller.
        assertTrue(drag.isDragging());
        int[] point = null;
        for (int[] p : points) {
            point = p;
            // Each point gets a move, two seconds of looper time for timed reactions such as a
            // closing folder or reordering, and a second move at the same spot.
            drag.handleMoveEvent(point[0], point[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            drag.handleMoveEvent(point[0], point[1]);
        }
        // The drop is at the last point, so at least one point must be passed.
        drag.drop(point[0], point[1]);
        Device.idle();
    }

    private Cursor stored(ItemInfo item) {
        // Reads container and cellX of the item's row, as columns 0 and 1; callers close the
        // cursor.
        Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI,
                new String[] {"container", "cellX"}, "_id=?", new String[] {String.valueOf(item.id)}, null);
        c.moveToFirst();
        return c;
    }

    /** A desktop folder holding count shortcuts of the installed apps, opened. */
    private Folder openFolder(int count) {
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        int[] cell = new int[2];
        // Fills cell with a free 1x1 cell of the first page.
        page.findCellForSpan(cell, 1, 1);
        FolderIcon icon = launcher.addFolder(page, Launcher.CONTAINER_DESKTOP, cell[0], cell[1]);
        for (int i = 0; i < count; i++) {
            // The index wraps by the app count: count 7 takes apps 0 to 4, then 0 and 1 again.
            icon.addItem(launcher.allApps.get(i % launcher.allApps.size()).makeShortcut());
        }
        // The click opens the folder into the drag layer, which tests check as its parent.
        icon.performClick();
        Device.idle();
        return icon.getFolder();
    }

    @Test
    public void folderOpensWithItsAppsAndClosesOnBackOrATapBesideIt() {
        Folder folder = openFolder(3);
        assertSame(launcher.getDragLayer(), folder.getParent());
        assertEquals(3, folder.getItemCount());

        // Back closes the folder; after two seconds of animation it is detached.
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(folder.getParent());

        folder.folderIcon.performClick();
        Device.idle();
        // Just above the folder.
        int y = folder.getTop() - 1;
        // A DOWN outside the folder's bounds, with no UP, closes it.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(folder.getParent());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theFolderBackgroundColourOfTheSettingsFillsAnOpenedFolder() {
        // Native style with an opaque colour; the NATIVE graphics mode makes draw produce real
        // pixels to sample.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_folder_style", "android_native_style")
                .putInt("pref_folder_background_color", 0xFF3366CC).commit();
        Folder folder = openFolder(2);
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(
                folder.getWidth(), folder.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        folder.draw(new android.graphics.Canvas(shown));
        // The pixel sampled is two rows below the top, in the middle horizontally.
        assertEquals(0xFF3366CC, shown.getPixel(folder.getWidth() / 2, 2));
    }

    @Test
    public void aRecreatedLauncherLeavesNoViewsListeningToTheFolder() {
        FolderInfo info = openFolder(2).folderInfo;
        launcher.closeFolder();
        // The listener count after closing is the baseline; three recreations must leave it
        // unchanged.
        int listening = info.listeners.size();
        for (int i = 0; i < 3; i++) {
            controller.recreate();
            Device.idle();
        }
        assertEquals(listening, info.listeners.size());
    }

    @Test
    public void renameAndColourSurviveARestart() {
        Folder folder = openFolder(2);
        folder.folderNameEditText.setText("Work");
        // Committing stores the typed name; the colour view's click stores FOLDER_COLOR_3.
        folder.hideKeyboardAndCommit();
        folder.colorViews.get(FolderColor.FOLDER_COLOR_3).performClick();
        Device.idle();

        // After the restart the name, the two apps and the colour all come from storage.
        FolderIcon icon = restartAndFind(folder.folderInfo.id);
        assertEquals("Work", icon.mFolderName.getText().toString());
        icon.performClick();
        Device.idle();
        assertSame(launcher.getDragLayer(), icon.getFolder().getParent());
        assertEquals(2, icon.getFolder().getItemCount());
        assertEquals(FolderColor.FOLDER_COLOR_3.color, icon.getFolderInfo().color);
    }

    @Test
    public void appDraggedOutLandsOnTheDesktop() {
        Folder folder = openFolder(4);
        // Each opening left the paged folder taller, till it covered the desktop.
        for (int i = 0; i < 3; i++) {
            launcher.closeFolder();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            folder.folderIcon.performClick();
            Device.idle();
        }
        // After the reopenings the folder must still lie within the drag layer's height.
        assertTrue(folder.getTop() >= 0 && folder.getBottom() <= launcher.getDragLayer().getHeight());
        View app = folder.getItemViews().get(0);
        ShortcutInfo info = (ShortcutInfo) app.getTag();
        // Held just above the folder, which closes, then dropped on the bottom row of the desktop.
        CellLayout page = launcher.workspace.getChildAt(0);
        int[] above = new int[2];
        // Centres of cell (2,1) and of column 2 on the bottom row, in page coordinates;
        // inDragLayer converts them.
        page.regionToCenterPoint(2, 1, 1, 1, above);
        int[] bottom = new int[2];
        page.regionToCenterPoint(2, page.getCountY() - 1, 1, 1, bottom);
        drag(app, inDragLayer(page, above[0], above[1]), inDragLayer(page, bottom[0], bottom[1]));

        // One of four apps left the folder, one view for its intent is on the desktop, and its
        // stored container is the desktop.
        assertEquals(3, folder.folderInfo.contents.size());
        assertEquals(1, launcher.workspace.getViewForIntent(info.intent).size());
        try (Cursor c = stored(info)) {
            assertEquals(Launcher.CONTAINER_DESKTOP, c.getLong(0));
        }
    }

    @Test
    public void dragMovesAnAppWithinTheFolder() {
        Folder folder = openFolder(4);
        View app = folder.getItemViews().get(0);
        ShortcutInfo info = (ShortcutInfo) app.getTag();
        View third = folder.getItemViews().get(2);
        // Dropped over the centre of the third item, the first app takes index 2.
        drag(app, inDragLayer(third, third.getWidth() / 2, third.getHeight() / 2));

        assertSame(info, folder.getItemViews().get(2).getTag());
        try (Cursor c = stored(info)) {
            assertEquals(folder.folderInfo.id, c.getLong(0));
            // cellX holds the position within the folder, here 2.
            assertEquals(2, c.getInt(1));
        }
    }

    @Test
    public void dragInTheSingleGridFolderOntoItsFreeCellMovesTheAppLast() {
        // The grid style must be set before openFolder creates the folder.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_folder_style", "android_native_style").commit();
        // Three apps in a 2x2 grid: the last cell is free.
        Folder folder = openFolder(3);
        View app = folder.getItemViews().get(0);
        ShortcutInfo info = (ShortcutInfo) app.getTag();
        int[] free = new int[2];
        folder.contentLayout.regionToCenterPoint(1, 1, 1, 1, free);
        drag(app, inDragLayer(folder.contentLayout, free[0], free[1]));

        // In the grid the moved app shows last, at view index 2, while its stored cellX is 0.
        assertSame(info, folder.getItemViews().get(2).getTag());
        try (Cursor c = stored(info)) {
            assertEquals(folder.folderInfo.id, c.getLong(0));
            assertEquals(0, c.getInt(1));
        }
    }

    @Test
    public void folderLeftWithOneAppIsReplacedByIt() {
        Folder folder = openFolder(2);
        launcher.closeFolder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Removing from the FolderInfo with the folder closed leaves one app; after two seconds
        // the icon is off its parent.
        folder.folderInfo.remove(folder.folderInfo.contents.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(folder.folderIcon.getParent());
    }

    @Test
    public void appsAddedThroughThePickerFillFurtherPages() {
        // Two apps a page.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putInt("pref_max_folder_grid_row_size", 1)
                .putInt("pref_max_folder_grid_column_size", 2).commit();
        Folder folder = openFolder(2);
        // Two apps on a 1x2 page fill exactly one page.
        assertEquals(1, folder.pagedContent.getPageCount());
        // Menu item 0 starts the app picker for a result.
        new FolderMenuItemClickListener(folder).onMenuItemClick(0);

        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), picker.getComponent().getClassName());
        // The picker hands back the folder's two apps, still ticked, and three more.
        StringBuilder picked = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            picked.append(launcher.allApps.get(i).componentName.flattenToString()).append(';');
        }
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("intent_key_apps", picked.toString()));
        Device.idle();

        assertEquals(5, folder.getItemCount());
        // Five apps at two a page need three pages: 2, 2 and 1.
        assertEquals(3, folder.pagedContent.getPageCount());
    }

    @Test
    public void appUntickedInThePickerLeavesTheFolder() {
        Folder folder = openFolder(3);
        // The third app is left out of the list the picker returns.
        ShortcutInfo unticked = folder.folderInfo.contents.get(2);
        new FolderMenuItemClickListener(folder).onMenuItemClick(0);
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        StringBuilder picked = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            picked.append(folder.folderInfo.contents.get(i).intent.getComponent().flattenToString()).append(';');
        }
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("intent_key_apps", picked.toString()));
        Device.idle();

        assertEquals(2, folder.getItemCount());
        assertTrue(!folder.folderInfo.contents.contains(unticked));
        // Its row is deleted from the favourites table too, not only dropped from the folder.
        try (Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, null, "_id=?",
                new String[] {String.valueOf(unticked.id)}, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void sortMenuOrdersTheFolderByNameAndKeepsItSorted() {
        Folder folder = openFolder(3);
        // Menu item 1 sorts by name; the folder id is recorded, as a string, among the sorted
        // folder ids, and Clock comes first of the three apps.
        new FolderMenuItemClickListener(folder).onMenuItemClick(1);
        Device.idle();

        assertTrue(SettingData.getSortedFolderIds(launcher).contains("" + folder.folderInfo.id));
        assertEquals("Clock", ((ShortcutInfo) folder.getItemViews().get(0).getTag()).title.toString());
    }

    @Test
    public void addingAppsToALockedDesktopAsksForTheLockFirst() {
        // With the desktop locked and adding of several apps enabled, menu item 0 shows a dialog.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_desktop_lock_desktop", true).putBoolean("pref_folder_mult_add", true).commit();
        Folder folder = openFolder(2);
        new FolderMenuItemClickListener(folder).onMenuItemClick(0);

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void privateFolderAsksForItsUnlockCodeFirst() {
        // Unlock code 1234; the folder id is written as ':id;' to the locked list before the
        // restart, so the restarted launcher loads the folder as locked.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_common_change_unlock_pattern", "1234").commit();
        Folder folder = openFolder(2);
        launcher.closeFolder();
        PreferenceUtils.setLockedFolderIds(launcher, ":" + folder.folderInfo.id + ";");
        FolderIcon icon = restartAndFind(folder.folderInfo.id);

        icon.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(icon.getFolder().getParent());
        // The prompt's view is the code field; the wrong code 0000 leaves the folder closed.
        EditText code = (EditText) shadowOf(prompt).getView();
        code.setText("0000");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(icon.getFolder().getParent());

        icon.performClick();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText("1234");
        // The right code opens the folder into the drag layer.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertSame(launcher.getDragLayer(), icon.getFolder().getParent());
    }

    @Test
    public void toolBoxLeftWithOneAppStays() {
        // The tool box is built from two shortcuts and shows as a folder icon; the loop keeps the
        // last FolderIcon it finds.
        java.util.ArrayList<AppShortcutInfo> tools = new java.util.ArrayList<AppShortcutInfo>();
        for (int i = 0; i < 2; i++) {
            tools.add(launcher.allApps.get(i).makeShortcut());
        }
        launcher.showToolBox(tools);
        FolderIcon icon = null;
        for (View v : launcher.workspace.getAllItemViews()) {
            if (v instanceof FolderIcon) {
                icon = (FolderIcon) v;
            }
        }
        icon.getFolderInfo().remove(icon.getFolderInfo().contents.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Unlike a plain folder, the tool box icon stays attached with one app left.
        assertNotNull(icon.getParent());
    }

    @Test
    public void aDeletedPrivateFolderLeavesTheLockedFolderList() {
        // Adds a folder of two apps, given as ';'-terminated component names, whose id the first
        // assertion finds in the locked list.
        launcher.addFolderWithApps(69, launcher.allApps.get(0).componentName.flattenToString() + ";"
                + launcher.allApps.get(1).componentName.flattenToString() + ";");
        Device.idle();
        FolderInfo info = null;
        for (View v : launcher.workspace.getAllItemViews()) {
            if (v instanceof FolderIcon) {
                info = ((FolderIcon) v).getFolderInfo();
            }
        }
        assertTrue(PreferenceUtils.getLockedFolderIds(launcher).contains(":" + info.id + ";"));
        // The drop goes straight to the delete target found in the drag layer, with the folder as
        // the dragged info.
        DragObject drop = new DragObject();
        drop.dragInfo = info;
        Device.find(launcher.getDragLayer(), DeleteDropTarget.class, t -> true).onDrop(drop);
        // Idling the model's worker looper lets the deletion finish before the locked list is
        // read; the list must end empty.
        shadowOf(LauncherModel.sWorkerThread.getLooper()).idle();

        assertEquals("", PreferenceUtils.getLockedFolderIds(launcher));
    }
}
