/*
 * Checks the launcher's content provider through its favorites and workspace-screen tables. Each
 * test fills the database, either by calling loadDefaultWorkspace on a provider it registers or by
 * starting the desktop, and then reads rows back through the application's ContentResolver.
 * storedItems reduces the favorites table to a title-to-container map, so a test can check where
 * each item was placed. A separate query by title finds a folder's row id, which is then compared
 * with the container of that folder's contents. The last test loads twice and checks that the row
 * count and the provider's id counter stay consistent.
 */
package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {
    /**
     * Every query in this class goes through this resolver, so it reads whatever provider the
     * current test set up.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** Title -> container of every stored item. */
    private HashMap<String, Long> storedItems() {
        HashMap<String, Long> items = new HashMap<>();
        // Rows with the same title collapse, because a later put overwrites the earlier value.
        // Only titles that occur once can be checked this way.
        try (Cursor c = resolver.query(Favorites.CONTENT_URI, new String[] {"title", "container"}, null, null, null)) {
            while (c.moveToNext()) {
                items.put(c.getString(0), c.getLong(1));
            }
        }
        return items;
    }

    @Test
    public void newDatabaseGetsTheDefaultWorkspace() {
        // A Launcher started by an earlier test on Robolectric's small screen leaves this set.
        Launcher.sIsSmallPhone = false;
        // setupContentProvider creates the provider and attaches it under the given authority
        // before the load is run on it.
        LauncherProvider provider = Robolectric.setupContentProvider(LauncherProvider.class, "com.s9.launcher.settings");
        provider.loadDefaultWorkspace(0, null);

        HashMap<String, Long> items = storedItems();
        assertEquals(Long.valueOf(-100), items.get("Themes"));
        assertEquals(Long.valueOf(-100), items.get("Tools"));
        assertEquals(Long.valueOf(-101), items.get("Apps"));
        // folder contents point at the folder row
        try (Cursor c = resolver.query(Favorites.CONTENT_URI, new String[] {"_id"}, "title=?", new String[] {"Tools"}, null)) {
            c.moveToFirst();
            assertEquals(Long.valueOf(c.getLong(0)), items.get("App Manager"));
        }
        // the dock apps of the default file are not installed here, so they are left out
        try (Cursor c = resolver.query(Favorites.CONTENT_URI, null, "itemType=0", null, null)) {
            assertEquals(0, c.getCount());
        }
        // Exactly one workspace screen row is expected.
        try (Cursor c = resolver.query(WorkspaceScreens.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void firstStartPutsTheSystemAppsIntoTheWorkspaceFolder() {
        com.s9.launcher.start.Device.installApps("Clock", "Maps");
        // Only Clock gets FLAG_SYSTEM. Maps stays an ordinary install, and the last assertion
        // checks that it is kept out of the workspace.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.example.clock").applicationInfo.flags |= android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        // Starting the desktop on a database with no items is what triggers the first-start
        // placement checked below.
        DesktopTest.start();

        HashMap<String, Long> items = storedItems();
        try (Cursor c = resolver.query(Favorites.CONTENT_URI, new String[] {"_id"}, "title=?", new String[] {"Tools"}, null)) {
            c.moveToFirst();
            assertEquals(Long.valueOf(c.getLong(0)), items.get("Clock"));
        }
        assertTrue(!items.containsKey("Maps"));
    }

    @Test
    public void defaultWorkspaceLoadsOnceAndIdsContinueAfterIt() {
        LauncherProvider provider = Robolectric.setupContentProvider(LauncherProvider.class, "com.s9.launcher.settings");
        provider.loadDefaultWorkspace(0, null);
        int count = storedItems().size();
        // A second load must add nothing: the count taken before it must equal the count after it.
        provider.loadDefaultWorkspace(0, null);
        assertEquals(count, storedItems().size());

        long maxId;
        // MAX(_id) is passed as a projection column, so the one result row holds the highest
        // stored id. getLastItemId must exceed it: with ids up to 12 it must return at least 13.
        try (Cursor c = resolver.query(Favorites.CONTENT_URI, new String[] {"MAX(_id)"}, null, null, null)) {
            c.moveToFirst();
            maxId = c.getLong(0);
        }
        assertTrue(provider.getLastItemId() > maxId);
    }
}
