/*
 * Reads the group's saved members and a copy of the model's app list off the UI thread, then fills
 * the activity's list, selection and adapter on it. members is written in doInBackground and read
 * in onPostExecute, which AsyncTask runs afterwards.
 */
package com.s9.launcher;

import android.content.ComponentName;
import android.os.AsyncTask;

import com.s9.launcher.db.ComponentGroupStore;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the group editor's list: the apps the drawer shows, plus the group's own members (which the
 * drawer may leave out), sorted by name, with the members pre-selected.
 */
final class LoadAppsTask extends AsyncTask<Void, Void, ArrayList<AppInfo>> {
    private final AppsDrawerGroupSelectAppsActivity activity;
    private ArrayList<ComponentName> members;

    LoadAppsTask(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<AppInfo> doInBackground(Void... params) {
        if (activity.launcherModel == null) {
            return null;
        }
        members = ComponentGroupStore.getInstance(activity).getComponents(activity.groupId);
        // Cloning gives this task its own list, so later changes to the model's list don't reach
        // it.
        return (ArrayList<AppInfo>) activity.launcherModel.allAppsList.data.clone();
    }

    @Override
    protected void onPostExecute(ArrayList<AppInfo> all) {
        // With no model, or with the activity closing, the activity's fields are left untouched.
        if (all == null || activity.isFinishing()) {
            return;
        }
        ArrayList<AppInfo> shown = new ArrayList<AppInfo>(all);
        Launcher.removeHiddenApps(activity, shown);
        activity.appInfos = shown;
        activity.selectedComponents = members != null ? members : new ArrayList<ComponentName>();
        // Gets all rather than shown, so it can still see the apps removeHiddenApps dropped.
        activity.addSelectedApps(all);
        Collections.sort(activity.appInfos, LauncherModel.getAppNameComparator());
        activity.appsAdapter.notifyDataSetChanged();
    }
}
