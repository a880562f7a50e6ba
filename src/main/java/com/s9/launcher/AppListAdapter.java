/*
 * Reads the activity's allApps and isSelected on every call and keeps no list of its own, so a
 * change in the activity shows once the adapter is notified. The static bindRow does all the row
 * filling for both adapters.
 */
package com.s9.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * Checkable app rows of ChoseAppsActivity. A row's tag is its AppInfo, and a tap calls the
 * activity's ItemClick (android:onClick in the row layout).
 */
final class AppListAdapter extends BaseAdapter {
    private final ChoseAppsActivity activity;

    AppListAdapter(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills an app_check_item row; shared with SelectAppsAdapter.
     */
    static View bindRow(Context context, View convertView, ViewGroup parent, AppInfo app, boolean checked) {
        // A recycled row keeps its old content, so every view is set again here, and the icon is
        // cleared when the app has none rather than left over from the previous app.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_check_item, parent, false);
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        if (app.iconBitmap != null) {
            icon.setImageDrawable(new BitmapDrawable(context.getResources(), app.iconBitmap));
        } else {
            icon.setImageDrawable(null);
        }
        ((TextView) row.findViewById(R.id.title)).setText(app.title);
        ((CheckBox) row.findViewById(R.id.mark)).setChecked(checked);
        // Click handling finds the row's app through this tag.
        row.setTag(app);
        return row;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; the other methods are only asked for positions below this
        // count, so they read allApps directly.
        return activity.allApps == null ? 0 : activity.allApps.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.allApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not follow an app when the list is re-sorted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppInfo app = activity.allApps.get(position);
        return bindRow(activity, convertView, parent, app, activity.isSelected(app.componentName));
    }
}
