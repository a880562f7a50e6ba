package com.s9.launcher.importer;

/**
 * Imports the desktop of ADW Launcher (org.adw.launcher).
 */
public class AdwLauncherImporter extends ImportableLauncher {

    @Override
    public String getPackageName() {
        return "org.adw.launcher";
    }

    @Override
    String getAuthority() {
        return "org.adw.launcher.settings";
    }
}
