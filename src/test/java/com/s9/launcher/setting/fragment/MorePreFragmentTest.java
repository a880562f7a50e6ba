/*
 * Exercises the More settings section end to end: backup to a named file, restore from it,
 * restart, reset to defaults and import from another launcher's database. Desktop state is read
 * through the launcher's favorites provider at FAVORITES and settings through PreferenceUtils, so
 * tests check both the stored data and what a launcher built afterwards shows. PreparedLauncher is
 * a read-only provider over a static in-memory database. Tests fill that database before
 * registering the provider under an authority, and the notification tests reuse it for a call log.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceFragment;
import android.widget.EditText;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;
import com.s9.launcher.util.FileUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MorePreFragmentTest {
    static final Uri FAVORITES = Uri.parse("content://com.s9.launcher.settings/favorites?notify=true");
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SettingsScreens.freshPrefs();
    }

    /**
     * Returns the title of every favorites row, sorted by title, so the import test can compare
     * the whole desktop against a fixed list such as "[Clock, Tools]".
     */
    private List<String> desktop() {
        List<String> titles = new ArrayList<String>();
        Cursor cursor = app.getContentResolver().query(FAVORITES, new String[] {"title"}, null, null, "title");
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(0));
        }
        cursor.close();
        return titles;
    }

    @Test
    public void aBackupBringsBackTheDesktopAndSettingsChangedSince() {
        // Backup and restore read and write the backup directory on external storage, so both
        // storage permissions are granted first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device.installApps("Maps");
        // The Maps shortcut and a row size of 6 are the state the backup must capture.
        launcher().addAppShortcut(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.example.maps", "com.example.maps.MainActivity")), -100, 0, 2, 2);
        PreferenceUtils.setDesktopGridRowSize(app, 6);
        Device.idle();

        PreferenceFragment more = open(SettingsScreens.start(), "settings_more");
        tap(more, "pref_more_backup");
        // The first EditText of the backup dialog takes the file name, and the file must appear in
        // FileUtils.getBackupDirectory under exactly that name.
        first(dialog(), EditText.class).setText("before");
        press(app.getString(R.string.confirm));
        assertTrue(new File(FileUtils.getBackupDirectory(), "before").isFile());

        // After the backup the shortcut is deleted and the row size set to 3, so a restore that
        // works must bring back both.
        app.getContentResolver().delete(FAVORITES, "title='Maps'", null);
        PreferenceUtils.setDesktopGridRowSize(app, 3);
        Device.idle();
        tap(more, "pref_more_restore");
        // pick(0) takes the first backup listed, the only one this test wrote, and yes confirms
        // the restore.
        pick(0);
        press(app.getString(R.string.yes));

        assertEquals(6, PreferenceUtils.getDesktopGridRowSize(app));
        // Advancing the main looper by one second lets delayed work run before wasKilled is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the launcher starts again to load it", ShadowProcess.wasKilled(Process.myPid()));
        // launcher() after the restart loads the restored favorites, so Maps must be found on the
        // workspace again.
        assertNotNull("the desktop shows it again", SettingsScreens.find(launcher().getWorkspace(), "Maps"));
    }

    @Test
    public void restartLauncherStartsTheLauncherAgain() {
        tap(open(SettingsScreens.start(), "settings_more"), "pref_more_restart_kk_launcher");
        // The restart entry kills the app's own process; Robolectric records the kill instead of
        // ending the test.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aBackupNeitherCarriesNorRestoresThePurchase() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // markPurchased sets the purchase flag so the backup has one to leave out. The written
        // file is then read as UTF-8 text and searched for the is_purchased key.
        com.s9.ad.billing.BillingUtil.markPurchased(app);
        PreferenceFragment more = open(SettingsScreens.start(), "settings_more");
        tap(more, "pref_more_backup");
        first(dialog(), EditText.class).setText("paid");
        press(app.getString(R.string.confirm));
        File file = new File(FileUtils.getBackupDirectory(), "paid");
        String written = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue("no purchase in the file", !written.contains("is_purchased"));

        // A file that does hold a purchase and a trial, restored by an unpaid user.
        org.json.JSONObject backup = new org.json.JSONObject(written);
        // Each entry under preferences is an object with a type and a value, so the injected
        // purchase and trial time copy that shape. The trial time of 1 must not come back.
        backup.getJSONObject("preferences")
                .put("is_purchased", new org.json.JSONObject().put("type", "boolean").put("value", true))
                .put("pref_trial_feature", new org.json.JSONObject().put("type", "long").put("value", 1L));
        java.nio.file.Files.write(file.toPath(), backup.toString().getBytes("UTF-8"));
        // The purchase flag is removed from the live preferences first, so the user is unpaid
        // after the restore unless the file's flag is applied.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().remove("is_purchased").commit();
        tap(more, "pref_more_restore");
        pick(0);
        press(app.getString(R.string.yes));

        assertTrue("still unpaid", !com.s9.ad.billing.BillingUtil.isPrimeEnabled(app));
        assertEquals(0L, PreferenceUtils.getTrialFeatureTime(app));
    }

    @Test
    public void resetToDefaultsPutsBackTheDefaultGrid() {
        // The current row count is read before any change and raised by 2, so the reset must bring
        // back the original value whatever the default is.
        int rows = PreferenceUtils.getDesktopGridRowSize(app);
        PreferenceUtils.setDesktopGridRowSize(app, rows + 2);
        Device.idle();
        tap(open(SettingsScreens.start(), "settings_more"), "restore_default");
        press(app.getString(R.string.confirm));

        assertEquals(rows, PreferenceUtils.getDesktopGridRowSize(app));
    }

    @Test
    public void aBackupNeedsAName() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(open(SettingsScreens.start(), "settings_more"), "pref_more_backup");
        // An empty name must be refused: confirm leaves the dialog showing and writes no file.
        first(dialog(), EditText.class).setText("");
        press(app.getString(R.string.confirm));

        assertTrue("the dialog stays open", ShadowDialog.getLatestDialog().isShowing());
        String[] backups = new File(FileUtils.getBackupDirectory()).list();
        // File.list returns null when the directory does not exist, so both null and an empty
        // listing count as no backup.
        assertTrue(backups == null || backups.length == 0);
    }

    @Test
    public void importPlacesTheItemsOfAnotherLaunchersDatabase() {
        Device.installApps("Clock");
        // A home activity of another package is registered so the import dialog has a launcher to
        // offer, and pick(0) below chooses it.
        ComponentName nova = new ComponentName("com.teslacoilsw.launcher", "com.teslacoilsw.launcher.Launcher");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(nova);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(nova, home);
        // The favorites table is created in memory with the columns the import reads.
        PreparedLauncher.db = SQLiteDatabase.create(null);
        PreparedLauncher.db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER,"
                + " itemType INTEGER, appWidgetId INTEGER)");
        // Tools has id 7 and sits at screen 1. Clock's container is 7, so it belongs to Tools.
        // Weather carries appWidgetId 12 and must be left out.
        PreparedLauncher.db.execSQL("INSERT INTO favorites VALUES (7, 'Tools', NULL, -100, 1, 0, 0, 1, 1, 2, -1)");
        PreparedLauncher.db.execSQL("INSERT INTO favorites VALUES (8, 'Clock', '"
                + "#Intent;component=com.example.clock/.MainActivity;end', 7, 0, 0, 0, 1, 1, 0, -1)");
        PreparedLauncher.db.execSQL("INSERT INTO favorites VALUES (9, 'Weather', NULL, -100, 0, 1, 1, 2, 2, 4, 12)");
        // The provider is registered under the other launcher's settings authority. Its query
        // reads the table named by the URI's last path segment, so a query ending in favorites
        // reads this table.
        Robolectric.setupContentProvider(PreparedLauncher.class, "com.teslacoilsw.launcher.settings");

        tap(open(SettingsScreens.start(), "settings_more"), "pref_more_import_desktop");
        pick(0);

        assertEquals("widgets are left out", "[Clock, Tools]", desktop().toString());
        Cursor clock = app.getContentResolver().query(FAVORITES, new String[] {"container"}, "title='Clock'", null, null);
        Cursor tools = app.getContentResolver().query(FAVORITES, new String[] {"_id"}, "title='Tools'", null, null);
        clock.moveToFirst();
        tools.moveToFirst();
        // Imported rows can get new ids, so Clock's container is compared with the _id Tools has
        // now, not with 7.
        assertEquals("the clock stays in its folder", tools.getLong(0), clock.getLong(0));
        clock.close();
        tools.close();
        assertNotNull("the desktop shows the folder", SettingsScreens.find(launcher().getWorkspace(), "Tools"));
    }

    /** The settings provider of another launcher, over a prepared database. */
    public static class PreparedLauncher extends ContentProvider {
        /**
         * Static so a test can fill it before Robolectric creates the provider; each test assigns
         * a new in-memory database here.
         */
        public static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Nothing to set up: the test assigns db before the provider is registered.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The table is the URI's last path segment; projection, selection and order pass
            // through, while group and having are null.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only reads are served; inserts, deletes and updates throw, so an import that wrote
            // into the other launcher's data would fail the test.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }
}
