package com.s9.launcher.importer;

/**
 * Imports the desktop of the Samsung launcher (com.sec.android.app.launcher).
 */
public class SamsungLauncherImporter extends ImportableLauncher {

    @Override
    public String getPackageName() {
        return "com.sec.android.app.launcher";
    }

    @Override
    String getAuthority() {
        return "com.sec.android.app.launcher.settings";
    }
}
