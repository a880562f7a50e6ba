package com.s9.launcher;

import org.a.a.a.i;

/**
 * The application's settings for the billing helper: it connects to the store only when a
 * checkout starts (the upgrade screen), not when the launcher starts.
 */
public class HelperConfiguration implements i.Configuration {

    public HelperConfiguration(LauncherApplication application) {
    }

    @Override
    public boolean isAutoConnect() {
        return false;
    }
}
