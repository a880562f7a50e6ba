/*
 * Dialog button handler that dismisses the dialog, enables the HomeReset component and launches a
 * HOME intent so the system offers a choice of home app. When SettingsActivity.shouldUseResolver
 * is true, the intent targets the platform ResolverActivity directly. Success and failure are
 * logged through EventLogger, and a failed launch disables the component again.
 */
package com.s9.launcher.setting.pref;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.s9.analytics.EventLogger;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.sub.HomeReset;

final class SetDefaultLauncherClickListener implements View.OnClickListener {
    final DialogBuilder controller;
    final Context context;

    SetDefaultLauncherClickListener(DialogBuilder dialogBuilder, Context context) {
        this.controller = dialogBuilder;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.controller.dismiss();
        ComponentName componentName = new ComponentName(this.context, HomeReset.class);
        PackageManager packageManager = context.getPackageManager();
        // Sets the enabled state with the don't-kill-app flag, so the running app survives the
        // change.
        packageManager.setComponentEnabledSetting(componentName, 1, 1);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        if (SettingsActivity.shouldUseResolver(this.context)) {
            intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        }
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
            EventLogger.logEvent(this.context, "new_popup_set_default_para", "can");
        } catch (Exception e) {
            EventLogger.logEvent(this.context, "new_popup_set_default_para", "cannot");
            EventLogger.logEvent(this.context, "new_cannot_popup_set_default_para", Build.MODEL);
            // Undoes the enabling when no activity could be started.
            packageManager.setComponentEnabledSetting(componentName, 2, 1);
        }
    }
}
