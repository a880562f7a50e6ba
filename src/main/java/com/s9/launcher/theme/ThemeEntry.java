package com.s9.launcher.theme;

/** An icon theme the user can pick: the package that holds it and its name. */
public class ThemeEntry {
    private final String mPackageName;
    private final String mAppName;

    public ThemeEntry(String packageName, String appName) {
        mPackageName = packageName;
        mAppName = appName;
    }

    public final String getPackageName() {
        return mPackageName;
    }

    public final String getAppName() {
        return mAppName;
    }

    @Override
    public String toString() {
        return mAppName;
    }
}
