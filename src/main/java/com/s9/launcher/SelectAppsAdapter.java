package com.s9.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;


/**
 * Checkable app rows of AppsDrawerGroupSelectAppsActivity. A row's tag is its AppInfo, and a tap
 * calls the activity's ItemClick (android:onClick in the row layout).
 */
final class SelectAppsAdapter extends BaseAdapter {
    private final AppsDrawerGroupSelectAppsActivity activity;

    SelectAppsAdapter(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.appInfos == null ? 0 : activity.appInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.appInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppInfo app = activity.appInfos.get(position);
        boolean checked = activity.selectedComponents != null && activity.selectedComponents.contains(app.componentName);
        return AppListAdapter.bindRow(activity, convertView, parent, app, checked);
    }
}
