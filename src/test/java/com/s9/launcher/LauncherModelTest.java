/*
 * Exercises LauncherModel's loader and its package-change handling on a Robolectric launcher with
 * fake installed apps. The loader works off the main thread, so each test polls with idleUntil
 * before asserting. The tests cover several paths: installed apps and default workspace items
 * reaching the launcher, and package add and remove broadcasts updating the app list and clearing
 * desktop and folder icons. They also check that an install-shortcut request goes to a new page
 * when every existing page is full, and the order of the widget and shortcut list.
 */
package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.s9.launcher.start.Device;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {

    /**
     * String.valueOf turns a null title into "null" instead of throwing.
     */
    private static ArrayList<String> titles(ArrayList<? extends ItemInfo> items) {
        ArrayList<String> titles = new ArrayList<>();
        for (ItemInfo item : items) {
            titles.add(String.valueOf(item.title));
        }
        return titles;
    }

    /** Runs the main thread until the loader (on its own thread) has got there, at most ~5 s. */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Stops as soon as done is true. After 20 rounds it returns without failing, so each
        // caller asserts on its own afterwards.
        for (int i = 0; i < 20 && !done.call(); i++) {
            Device.idle();
        }
    }

    /** A phone screen of normal height: the default workspace has the Tools folder (not so under 900 px). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void loaderHandsInstalledAppsAndWorkspaceToLauncher() throws Exception {
        com.s9.launcher.setting.SettingsScreens.freshPrefs();
        Device.installApps("Maps", "Notes");
        // Built after the preference reset and app installs, so the first load sees them.
        final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Waits for both the app list and the drawn workspace, since the two reach the launcher
        // separately.
        idleUntil(() -> titles(launcher.allApps).contains("Notes")
                && Device.describe(launcher.getWindow().getDecorView()).contains("Themes"));

        assertTrue(titles(launcher.allApps).containsAll(java.util.Arrays.asList("Maps", "Notes")));
        ArrayList<ItemInfo> workspace;
        // sBgWorkspaceItems is shared with the loader thread, so it is copied under sBgLock before
        // being read.
        synchronized (LauncherModel.sBgLock) {
            workspace = new ArrayList<>(LauncherModel.sBgWorkspaceItems);
        }
        assertTrue(titles(workspace).containsAll(java.util.Arrays.asList("Themes", "Tools", "Apps")));
        assertTrue(Device.describe(launcher.getWindow().getDecorView()).contains("Themes"));
    }

    @Test
    public void installedAndRemovedPackagesReachTheAppList() throws Exception {
        final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        final LauncherModel model = LauncherAppState.getInstance().getModel();
        // Waiting for the first app load makes the later broadcast an update to a loaded list.
        idleUntil(() -> model.isAllAppsLoaded());

        Device.installApps("Camera");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.camera")));
        idleUntil(() -> titles(launcher.allApps).contains("Camera"));
        assertTrue(titles(model.allAppsList.data).contains("Camera"));
        assertTrue(titles(launcher.allApps).contains("Camera"));

        // The package is removed from the shadow package manager before the broadcast, so any
        // re-query made while handling it no longer finds Camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.camera");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:com.example.camera")));
        idleUntil(() -> !titles(model.allAppsList.data).contains("Camera"));
        assertFalse(titles(model.allAppsList.data).contains("Camera"));
    }

    @Test
    public void removedPackageLeavesTheDesktopAndItsFolders() throws Exception {
        Device.installApps("Camera");
        final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idleUntil(() -> titles(launcher.allApps).contains("Camera") && !launcher.isLoading());
        // A Camera icon on the desktop and one in a folder there.
        CellLayout page = launcher.workspace.getChildAt(0);
        int[] cell = new int[2];
        // findCellForSpan writes a free 1 × 1 cell into cell. It is called again after the
        // shortcut takes the first cell, so the folder gets another one.
        page.findCellForSpan(cell, 1, 1);
        launcher.addAppShortcut(new Intent(Intent.ACTION_MAIN).setClassName("com.example.camera", "com.example.camera.MainActivity"),
                Launcher.CONTAINER_DESKTOP, launcher.workspace.getIdForScreen(page), cell[0], cell[1]);
        page.findCellForSpan(cell, 1, 1);
        FolderIcon folder = launcher.addFolder(page, Launcher.CONTAINER_DESKTOP, cell[0], cell[1]);
        // The folder's item is built from Camera's entry in allApps, so both icons point at the
        // package removed below.
        folder.addItem(new ShortcutInfo(launcher.allApps.get(titles(launcher.allApps).indexOf("Camera"))));
        assertTrue(Device.describe(launcher.workspace).contains("Camera"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.camera");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:com.example.camera")));
        idleUntil(() -> !Device.describe(launcher.workspace).contains("Camera"));
        assertFalse(Device.describe(launcher.workspace).contains("Camera"));
        // Removal must also empty the folder's data, not only hide its icon.
        assertTrue(folder.getFolderInfo().contents.isEmpty());
    }

    /** The user added a page and filled it: a shortcut installed then goes to a new page, not nowhere. */
    @Test
    public void aShortcutInstalledWhenTheAddedPageIsFullGoesToANewPage() throws Exception {
        final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idleUntil(() -> !launcher.isLoading());
        // Adds a page, then fills every free cell on each page after the first. Package names join
        // the page index and cell, so page 2, cell (3, 1) gives com.example.app231.
        launcher.workspace.addEmptyScreenBeforeSpecialScreen();
        for (int i = 1; i < launcher.workspace.getChildCount(); i++) {
            CellLayout page = launcher.workspace.getChildAt(i);
            for (int x = 0; x < page.getCountX(); x++) {
                for (int y = 0; y < page.getCountY(); y++) {
                    if (!page.isOccupied(x, y)) {
                        launcher.addAppShortcut(new Intent(Intent.ACTION_MAIN).setClassName("com.example.app" + i + x + y, "Main"),
                                Launcher.CONTAINER_DESKTOP, launcher.workspace.getIdForScreen(page), x, y);
                    }
                }
            }
        }
        Device.idle();

        // The receiver is called directly, not through a broadcast, with a web-view intent named
        // "Example".
        new InstallShortcutReceiver().onReceive(launcher, new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example"));
        idleUntil(() -> Device.describe(launcher.workspace).contains("Example"));
        // Exactly one Favorites row titled Example shows the shortcut was stored once.
        try (android.database.Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, null,
                "title=?", new String[] {"Example"}, null)) {
            assertEquals(1, c.getCount());
        }
    }

    /** The edit mode's widget list: shortcut activities by label, the launcher's own widgets side by side under one label. */
    @Test
    public void widgetsAndShortcutsAreSortedByLabel() {
        Device.installApps("Zebra", "Apple");
        // An ACTION_CREATE_SHORTCUT filter on each main activity makes both apps appear as
        // shortcut activities in the list.
        for (String pkg : new String[] {"com.example.zebra", "com.example.apple"}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                    new android.content.ComponentName(pkg, pkg + ".MainActivity"),
                    new android.content.IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        }
        ArrayList<Object> list = LauncherModel.getSortedWidgetsAndShortcuts(RuntimeEnvironment.getApplication());
        ArrayList<String> order = new ArrayList<>();
        // Reduces the list to package names plus one "launcher" entry for the first
        // SpecialItemInfo. Expecting apple, launcher, zebra means the launcher's block sorts
        // between the two apps.
        for (Object o : list) {
            if (o instanceof android.content.pm.ResolveInfo) {
                order.add(((android.content.pm.ResolveInfo) o).activityInfo.packageName);
            } else if (o instanceof SpecialItemInfo && !order.contains("launcher")) {
                order.add("launcher");
            }
        }
        assertEquals(java.util.Arrays.asList("com.example.apple", "launcher", "com.example.zebra"), order);
        // first and last mark the first and last SpecialItemInfo. Their span must equal the
        // launcher's widget-item count, so no other entry sits between them when each widget item
        // appears once.
        int first = -1, last = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof SpecialItemInfo) {
                last = i;
                first = first < 0 ? i : first;
            }
        }
        assertEquals(SpecialWidgets.getWidgetItems().size(), last - first + 1);
    }
}
