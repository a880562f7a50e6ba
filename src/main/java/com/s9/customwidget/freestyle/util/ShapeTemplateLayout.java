/*
 * Places a free-style widget's slots on one of two fixed outlines held in positionTable, and
 * builds each slot's view. The constructor snapshots installed apps and creates shared touch and
 * click listeners. Callers set the item count, widget id, selected apps and mode before ShapeView
 * asks for views and positions. The click listener reads context, mode, widgetId, selectedApps and
 * itemCount from this object, so they must be set before taps arrive.
 */
package com.s9.customwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.AppInfo;
import com.s9.launcher.Launcher;
import com.s9.launcher.LauncherAppState;
import com.s9.launcher.LauncherModel;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public final class ShapeTemplateLayout implements FreeStyleLayout {

    /**
     * Decides which outline getPosition uses: below 13 slots the 12-point outline, otherwise the
     * 14-point one.
     */
    public int itemCount;

    public Context context;

    public int screenWidth;

    int widgetId;

    /**
     * A clone of the launcher model's apps, or a fresh package-manager scan when the model has
     * none. getItemView looks up selected components here.
     */
    private List<AppInfo> installedApps;

    // X first, Y second
    private int[][][] positionTable = new int[][][]{
            {{6, 2}, {8, 1}, {10, 0}, {12, 1}, {12, 4}, {10, 6}, {8, 8}, {6, 10}, {4, 8}, {2, 6}, {0, 4}, {0, 1}, {2, 0}, {4, 1}},
            {{6, 3}, {8, 1}, {11, 2}, {12, 4}, {11, 6}, {9, 8}, {6, 10}, {3, 8}, {1, 6}, {0, 4}, {1, 2}, {4, 1}}
    };

    private boolean showTitles = false;

    /**
     * Slot-to-app assignments. The click listener casts this list to ArrayList, so it must stay an
     * ArrayList.
     */
    List<FreeStyleAppInfo> selectedApps = new ArrayList<>();

    private View.OnClickListener clickListener;

    /**
     * 0 is edit mode and 1 is show mode; setShowMode switches to show mode.
     */
    int mode = 0;

    public ShapeTemplateLayout(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        LauncherModel model = LauncherAppState.getInstance().getModel();
        // The clone lets loadInstalledApps append without touching the model's own list.
        installedApps = (ArrayList) model.allAppsList.data.clone();
        if (installedApps.size() == 0) {
            loadInstalledApps(model, context);
        }

        touchListener = new ShapeTemplateTouchListener(this);
        clickListener = new ShapeTemplateClickListener(this);
    }

    /**
     * Adds an AppInfo for every MAIN/LAUNCHER activity that the hidden-apps string does not list.
     * A null or empty query result leaves the list as it was.
     */
    private void loadInstalledApps(LauncherModel model, Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> launchables = packageManager.queryIntentActivities(
                mainIntent, 0);

        if (launchables == null || launchables.isEmpty()) {
            return;
        }

        String preAppsGuest;
        if (Launcher.hideAppsEnabled) {
            preAppsGuest = PreferenceUtils.getHiddenAppsGuest(context);
        } else {
            preAppsGuest = null;
        }
        for (int i = 0; i < launchables.size(); ++i) {
            ResolveInfo resolveInfo = launchables.get(i);
            ComponentName c = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name);
            String clsName = c.flattenToString();
            // Matching is a substring test on the flattened name plus ";". For example,
            // "com.a/com.a.Main;" hides com.a/com.a.Main.
            if (preAppsGuest == null || !preAppsGuest.contains(clsName + ";")) {
                AppInfo info = new AppInfo(resolveInfo, model.mModelLoader);
                installedApps.add(info);
            }
        }
    }

    /**
     * Converts an outline point into a slot centre in screen-width pixel units. Grid x values 0 to
     * 12 are scaled by screenWidth/14 and y values 0 to 10 by screenWidth/12. The +1 keeps points
     * off the edge.
     */
    @Override
    public LayoutPoint getPosition(int i) {
        int row;
        int col;
        // The 12-entry outline serves up to 12 slots, matching getCompactCapacity. The 14-entry
        // outline serves larger counts, matching getFullCapacity.
        if (itemCount < 13) {
            if (i < 12) {
                col = positionTable[1][i][0];
                row = positionTable[1][i][1];
                // With screenWidth 1400, the first point {6, 3} of the 12-point outline gives col
                // 7 * 1400 / 14 = 700 and row 4 * 1400 / 12 = 466, using integer division.
                col = (col + 1) * screenWidth / 14;
                row = (row + 1) * screenWidth / 12;
            } else {
                // An index past the outline's length has no table entry and maps to (0, 0).
                col = 0;
                row = 0;
            }
        } else {
            if (i < 14) {
                col = positionTable[0][i][0];
                row = positionTable[0][i][1];
                col = (col + 1) * screenWidth / 14;
                row = (row + 1) * screenWidth / 12;
            } else {
                col = 0;
                row = 0;
            }
        }
        return new LayoutPoint(col, row);
    }

    @Override
    public void setShowMode() {
        mode = 1;
    }

    @Override
    public void setSelectedApps(List<FreeStyleAppInfo> selectedApps) {
        this.selectedApps = selectedApps;
    }

    @Override
    public void setShowTitles(boolean isShow) {
        this.showTitles = isShow;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    private View.OnTouchListener touchListener;

    /**
     * Returns the app view for slot i, or an add placeholder when no app is assigned. It returns
     * null when the assigned app is not among installedApps.
     */
    @Override
    public View getItemView(int i) {
        int size = 0;

        switch (mode) {
            case 0:
                size = context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                break;
            case 1:
                size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                break;
        }

        // Only the first selected entry for position i is used.
        for (FreeStyleAppInfo eachApp : selectedApps) {
            if (eachApp.position == i) {
                ComponentName appComponent = eachApp.componentName;
                AppInfo appInfo = null;
                for (AppInfo ai : installedApps) {
                    if (ai.componentName.equals(appComponent)) {
                        appInfo = ai;
                        break;
                    }
                }
                if (appInfo == null) {
                    return null;
                }
                View itemView = null;

                switch (mode) {
                    case 0:
                        itemView = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                        break;
                    case 1:
                        itemView = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                        break;
                }

                ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
                TextView title = (TextView) itemView.findViewById(R.id.title);
                // The icon comes from the installed AppInfo, not from the stored selection, so it
                // reflects the current app.
                icon.setImageBitmap(appInfo.iconBitmap);
                itemView.setOnTouchListener(touchListener);

                if (showTitles) {
                    title.setText(appInfo.title);
                } else {
                    title.setVisibility(View.GONE);
                }
                // The click listener uses this tag to decide between launching the app and opening
                // the picker.
                itemView.setTag(appComponent);
                // The width is the mode's size resource; the height wraps so an optional title
                // fits below the icon.
                itemView.setLayoutParams(new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemView.setOnClickListener(clickListener);
                // The id carries the slot index that the click listener forwards to the app
                // picker.
                itemView.setId(i);
                return itemView;
            }
        }
        // An empty slot gets a square placeholder with no tag and no touch listener, so a tap on
        // it always opens the picker.
        View addItemView = View.inflate(context, R.layout.freestyle_widget_additem, null);
        addItemView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        addItemView.setOnClickListener(clickListener);
        addItemView.setId(i);
        return addItemView;
    }

    @Override
    public int getCompactCapacity() {
        return 12;
    }

    @Override
    public void setItemCount(int i) {
        itemCount = i;
    }

    @Override
    public int getFullCapacity() {
        return 14;
    }

    @Override
    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public int getLayoutVariant() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return 102;
    }
}
