package com.s9.launcher;

import android.app.backup.BackupAgentHelper;

/**
 * onCreate registers no helpers, so this agent backs up nothing.
 */
public class LauncherBackupAgentHelper extends BackupAgentHelper {
    @Override
    public void onCreate() {
    }
}
