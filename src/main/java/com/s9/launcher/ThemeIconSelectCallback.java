/*
 * Receives the theme chosen from the icon effect menu, logs it, and then either resets the icon or
 * opens an icon chooser for that theme. Choosing the launcher's own package name resets the icon.
 * Any other package starts ChangeIconSelectActivity for a result with request code 16, passing the
 * package and app name.
 */
package com.s9.launcher;

import android.content.Intent;

import com.s9.analytics.EventLogger;
import com.s9.launcher.desktop.ChangeIconSelectActivity;
import com.s9.launcher.theme.ThemeEntry;
import com.s9.launcher.theme.ThemeSelectCallback;

final class ThemeIconSelectCallback implements ThemeSelectCallback {
    final IconEffectItemClickListener owner;

    ThemeIconSelectCallback(IconEffectItemClickListener owner) {
        this.owner = owner;
    }

    public final void onSelected(Object themeObj) {
        ThemeEntry themeEntry = (ThemeEntry) themeObj;
        String packageName = themeEntry.getPackageName();
        String appName = themeEntry.getAppName();
        // A failure while logging is ignored, so the selection still goes ahead.
        try {
            EventLogger.log(this.owner.owner.launcher, "Theme_EditIcon", appName + " " + packageName);
        } catch (Exception e) {
        }
        if (packageName.equals("com.s9.launcher")) {
            this.owner.owner.resetIcon();
        } else {
            Intent intent2 = new Intent(this.owner.owner.launcher, ChangeIconSelectActivity.class);
            intent2.putExtra("package_name", themeEntry.getPackageName());
            intent2.putExtra("app_name", themeEntry.getAppName());
            // The activity starts only when the owner's launcher is a Launcher; otherwise the
            // choice has no effect beyond logging.
            if (this.owner.owner.launcher instanceof Launcher) {
                this.owner.owner.launcher.startActivityForResult(intent2, 16);
            }
        }
    }
}
