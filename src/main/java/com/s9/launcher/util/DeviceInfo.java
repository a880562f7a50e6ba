/*
 * Builds a multi-line text of the device brand, model, Android release and API level. When a
 * context is given, it adds the app's version name and code, looked up through the package
 * manager.
 */
package com.s9.launcher.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The header of the debug log: device, system and app version.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getInfo(Context context) {
        StringBuilder info = new StringBuilder();
        info.append("Brand: ").append(Build.BRAND).append('\n');
        info.append("Model: ").append(Build.MODEL).append('\n');
        info.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        // With a null context the app line is left out entirely; if the package lookup fails, the
        // line reads "App: unknown" and no exception reaches the caller.
        if (context != null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.append("App: ").append(pi.versionName).append(" (").append(pi.versionCode).append(")\n");
            } catch (PackageManager.NameNotFoundException e) {
                info.append("App: unknown\n");
            }
        }
        return info.toString();
    }
}
