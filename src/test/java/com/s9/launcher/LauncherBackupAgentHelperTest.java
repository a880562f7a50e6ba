/*
 * Checks through Robolectric that the manifest allows backup and names LauncherBackupAgentHelper
 * as the backup agent. Once created, the agent must register a "prefs" helper for the default
 * shared preferences and a "favorites" helper for the launcher database. The helpers' contents are
 * read by reflection from the private fields mHelpers, mPrefGroups and mFiles of the platform
 * classes.
 */
package com.s9.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.backup.BackupHelper;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LauncherBackupAgentHelperTest {

    /** The declared agent backs up the default preferences and the favorites database (the host runs no backup transport). */
    @Test
    public void theDeclaredAgentBacksUpTheSettingsAndTheFavoritesDatabase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        assertTrue((info.flags & ApplicationInfo.FLAG_ALLOW_BACKUP) != 0);
        assertEquals(LauncherBackupAgentHelper.class.getName(), info.backupAgentName);
        LauncherBackupAgentHelper agent = Robolectric.buildBackupAgent(LauncherBackupAgentHelper.class).create().get();
        Map<String, BackupHelper> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
        assertArrayEquals(new String[]{PreferenceManager.getDefaultSharedPreferencesName(app)},
                ReflectionHelpers.getField(helpers.get("prefs"), "mPrefGroups"));
        String[] files = ReflectionHelpers.getField(helpers.get("favorites"), "mFiles");
        // File helper paths are relative to the files directory. Resolving files[0] against it and
        // canonicalising both sides compares the real locations, even when the stored path climbs
        // out of that directory.
        assertEquals(app.getDatabasePath("launcher.db").getCanonicalFile(), new File(app.getFilesDir(), files[0]).getCanonicalFile());
    }
}
