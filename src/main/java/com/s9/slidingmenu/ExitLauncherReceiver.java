package com.s9.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.ChoseAppsActivity;
import com.welrovan.sidebar.widget.QuickSettingsView;

import java.util.ArrayList;

/**
 * The broadcasts the sidebar's activity acts on: the "exit launcher" setting closes it, the
 * brightness card sets its brightness, and the favourites card's add button opens the app picker,
 * whose result (request 51) onActivityResult stores.
 */
final class ExitLauncherReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ExitLauncherReceiver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.s9.launcher.broadcast.action_exit_launcher".equals(action)) {
            activity.finish();
        } else if ((context.getPackageName() + ".ACTION_TOUCHER_CHANGE_BRIGHTNESS").equals(action)) {
            QuickSettingsView.setScreenBrightness(intent.getIntExtra("extra_change_brightness_progress", -1), activity);
        } else if ((context.getPackageName() + ".ACTION_TOUCHER_ADD_FAVORITE_APPS").equals(action)) {
            // The favourites as stored: "package/class;package/class;".
            ArrayList<ComponentName> selected = new ArrayList<>();
            String favorites = intent.getStringExtra("extra_toucher_add_favorite_apps_strings");
            if (favorites != null) {
                for (String entry : favorites.split(";")) {
                    ComponentName component = ComponentName.unflattenFromString(entry);
                    if (component != null) {
                        selected.add(component);
                    }
                }
            }
            ChoseAppsActivity.startWithSelectedApps(activity, selected, activity.getString(R.string.j), 51);
        }
    }
}
