package com.s9.launcher.importer;

/**
 * Imports the desktop of Apex Launcher (com.anddoes.launcher).
 */
public class AnddoesLauncherImporter extends ImportableLauncher {

    @Override
    public String getPackageName() {
        return "com.anddoes.launcher";
    }

    @Override
    String getAuthority() {
        return "com.anddoes.launcher.settings";
    }
}
