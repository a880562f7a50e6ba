package com.s9.launcher.importer;

/**
 * Imports the desktop of the stock Android launcher (com.android.launcher).
 */
public class StockLauncherImporter extends ImportableLauncher {

    @Override
    public String getPackageName() {
        return "com.android.launcher";
    }

    @Override
    String getAuthority() {
        return "com.android.launcher2.settings";
    }
}
