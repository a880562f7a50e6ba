package com.s9.launcher.importer;

/**
 * Imports the desktop of Nova Launcher (com.teslacoilsw.launcher).
 */
public class NovaLauncherImporter extends ImportableLauncher {

    @Override
    public String getPackageName() {
        return "com.teslacoilsw.launcher";
    }

    @Override
    String getAuthority() {
        return "com.teslacoilsw.launcher.settings";
    }
}
