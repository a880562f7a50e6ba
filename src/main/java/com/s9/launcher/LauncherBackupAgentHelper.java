package com.s9.launcher;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;

/**
 * Backs up the launcher's settings (the default preferences) and its layout (the favorites
 * database, launcher.db).
 */
public class LauncherBackupAgentHelper extends BackupAgentHelper {
    @Override
    public void onCreate() {
        addHelper("prefs", new SharedPreferencesBackupHelper(this, getPackageName() + "_preferences"));
        // FileBackupHelper names files under getFilesDir(); the database sits beside it.
        addHelper("favorites", new FileBackupHelper(this, "../databases/" + DatabaseHelper.DATABASE_NAME));
    }
}
