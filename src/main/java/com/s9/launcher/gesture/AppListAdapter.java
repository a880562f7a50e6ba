package com.s9.launcher.gesture;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One list of the gesture action chooser: the launcher's own actions (with a "none" row on top),
 * the apps, or the activities that create shortcuts. Each item is an AppInfo; for actions its
 * index is the action code.
 */
public class AppListAdapter extends BaseAdapter {
    final Context mContext;
    final ArrayList<AppInfo> items = new ArrayList<AppInfo>();
    final boolean hasHeader;
    private final ArrayList<ComponentName> mComponents = new ArrayList<ComponentName>();

    /**
     * With a null query the launcher's actions are listed; otherwise the activities answering it,
     * sorted by label when sorted is set.
     */
    public AppListAdapter(Context context, Intent query, boolean hasHeader, boolean sorted) {
        mContext = context;
        this.hasHeader = hasHeader;
        if (query == null) {
            addAction(1, R.string.shortcut_appdrawer);
            addAction(2, R.string.shortcut_expand_notificationbar);
            addAction(3, R.string.shortcut_search);
            addAction(4, R.string.shortcut_voice);
            addAction(5, R.string.shortcut_edit_mode);
        } else {
            PackageManager pm = context.getPackageManager();
            ArrayList<ResolveInfo> found = new ArrayList<ResolveInfo>(pm.queryIntentActivities(query, 0));
            if (sorted) {
                final PackageManager labels = pm;
                Collections.sort(found, new Comparator<ResolveInfo>() {
                    @Override
                    public int compare(ResolveInfo a, ResolveInfo b) {
                        return String.valueOf(a.loadLabel(labels)).compareToIgnoreCase(String.valueOf(b.loadLabel(labels)));
                    }
                });
            }
            for (ResolveInfo info : found) {
                AppInfo app = new AppInfo();
                app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                app.title = info.loadLabel(pm);
                items.add(app);
                mComponents.add(app.componentName);
            }
        }
    }

    private void addAction(int code, int label) {
        AppInfo action = new AppInfo();
        action.index = code;
        action.title = mContext.getString(label);
        items.add(action);
    }

    /** The intent that makes the shortcut of the row: its activity, asked to create one. */
    final Intent getIntent(int position) {
        return new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(mComponents.get(position - (hasHeader ? 1 : 0)));
    }

    @Override
    public int getCount() {
        return items.size() + (hasHeader ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return hasHeader && position == 0 ? null : items.get(position - (hasHeader ? 1 : 0));
    }

    @Override
    public long getItemId(int position) {
        return hasHeader && position == 0 ? -1L : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(mContext, R.layout.add_list_item, null);
        Object item = getItem(position);
        row.setText(item == null ? mContext.getString(R.string.gesture_action_none) : ((AppInfo) item).title);
        return row;
    }
}
