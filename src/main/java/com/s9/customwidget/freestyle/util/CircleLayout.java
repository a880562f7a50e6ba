/*
 * Arranges a free-style widget's slots evenly on a circle and builds the view for each slot. The
 * constructor snapshots the launcher's installed apps and creates one shared touch listener and
 * one shared click listener. Callers then set the item count, widget id, selected apps and mode
 * before ShapeView calls getItemView and getPosition for each index from 0 to itemCount - 1. The
 * listeners read the package-private fields context, mode, widgetId, selectedApps and itemCount
 * back from this object, so those values must be set before any tap arrives.
 */
package com.s9.customwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import java.util.Iterator;
import java.util.List;

public final class CircleLayout implements FreeStyleLayout {
    /**
     * Maps slot positions to chosen apps. getItemView searches this list, and the click listener
     * passes it on to the app picker as an ArrayList.
     */
    List<FreeStyleAppInfo> selectedApps;
    Context context;
    int itemCount;
    int widgetId;
    /**
     * 0 is edit mode and 1 is show mode; it starts at 0 and only setShowMode changes it.
     */
    int mode;
    private View.OnClickListener clickListener;
    private View.OnTouchListener touchListener;
    private List<AppInfo> installedApps;
    private boolean showTitles = false;
    private int screenWidth;

    public CircleLayout(Context paramContext) {
        this.selectedApps = new ArrayList();
        this.mode = 0;
        this.context = paramContext;
        this.screenWidth = paramContext.getResources().getDisplayMetrics().widthPixels;
        LauncherModel localLauncherModel = LauncherAppState.getInstance().getModel();
        // Works on a clone of the model's app list, so the fallback below appends to its own list.
        // If the model has no apps loaded yet, the list is filled from the package manager
        // instead.
        this.installedApps = ((ArrayList) localLauncherModel.allAppsList.data.clone());
        if (this.installedApps.size() == 0) {
            loadInstalledApps(localLauncherModel, paramContext);
        }
        this.touchListener = new CircleTouchListener(this);
        this.clickListener = new CircleClickListener(this);
    }

    /**
     * Builds AppInfo entries from every activity that answers MAIN/LAUNCHER. When app hiding is
     * enabled, it skips those in the hidden-apps string. An empty or null query result leaves
     * installedApps empty.
     */
    private void loadInstalledApps(LauncherModel paramLauncherModel, Context paramContext) {
        PackageManager localPackageManager = paramContext.getPackageManager();
        Intent localIntent = new Intent("android.intent.action.MAIN", null);
        localIntent.addCategory("android.intent.category.LAUNCHER");
        List localList = localPackageManager.queryIntentActivities(localIntent, 0);
        if ((localList == null) || (localList.isEmpty())) {
            return;
        }
        Object localObject1;
        String str;
        if (Launcher.hideAppsEnabled) {
            localObject1 = PreferenceUtils.getHiddenAppsGuest(paramContext);
        } else {
            localObject1 = null;
        }
        for (int m = 0; ; m++) {
            if (m >= localList.size())
                return;
            ResolveInfo localResolveInfo = (ResolveInfo) localList.get(m);
            str = new ComponentName(localResolveInfo.activityInfo.applicationInfo.packageName, localResolveInfo.activityInfo.name).flattenToString();
            // The hidden list is matched as a plain substring. For example, "com.a/com.a.Main;"
            // must appear in the string for com.a/com.a.Main to be skipped.
            if ((localObject1 == null) || (!((String) localObject1).contains(new StringBuilder().append(str).append(";").toString()))) {
                this.installedApps.add(new AppInfo(localResolveInfo, paramLauncherModel.mModelLoader));
            }
        }
    }

    /**
     * Returns the slot centre in screen-width pixel units, which ShapeView scales to its own size.
     * For example, with screenWidth 1000 and itemCount 4, the centre is 500, the radius is 400 and
     * the step is 90 degrees. Index 0 sits at -90 degrees, giving (500, 100), the top; index 1
     * sits at 0 degrees, giving (900, 500). Because y grows downward, the slots run clockwise from
     * the top.
     */
    public final LayoutPoint getPosition(int paramInt) {
        int i = this.screenWidth / 2;
        this.context.getResources().getDisplayMetrics();
        int j = (int) (this.screenWidth / 2.5F);
        // The division is integer: 360 / 6 gives 60 degrees, while 360 / 7 truncates to 51.
        // itemCount must therefore be set to a non-zero value before layout.
        double d= 360 / this.itemCount;
        // 0.017453292519943295 is pi/180 and converts the degree angle to radians.
        int k = (int) (i + j * Math.cos(0.017453292519943295D * ((double) paramInt * d - 90.0D)));
        int m = (int) (i + j * Math.sin(0.017453292519943295D * (d * paramInt - 90.0D)));
        return new LayoutPoint(k, m);
    }

    public final void setShowMode() {
        this.mode = 1;
    }

    public final void setSelectedApps(List<FreeStyleAppInfo> paramList) {
        this.selectedApps = paramList;
    }

    public final void setShowTitles(boolean paramBoolean) {
        this.showTitles = paramBoolean;
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    /**
     * Produces either an app view or an add placeholder for slot paramInt. The item width is a
     * dimension resource that depends on the mode.
     */
    public final View getItemView(int paramInt) {
        int i = 0;
        switch (this.mode) {
            case 0:
                i = this.context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                break;
            case 1:
                i = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                break;
        }
        // The first selected entry whose position matches wins, so duplicate positions after it
        // are ignored.
        for (FreeStyleAppInfo localFreeStyleAppInfo : this.selectedApps) {
            if (localFreeStyleAppInfo.position == paramInt) {
                ComponentName localComponentName = localFreeStyleAppInfo.componentName;
                Iterator localIterator = this.installedApps.iterator();
                AppInfo localAppInfo;
                do {
                    if (!localIterator.hasNext()) {
                        localAppInfo = null;
                        break;
                    }
                    localAppInfo = (AppInfo) localIterator.next();
                } while (!localAppInfo.componentName.equals(localComponentName));
                // If the selected app is no longer among installedApps, no view is produced for
                // this slot.
                if (localAppInfo == null) {
                    return null;
                }
                View localView;
                switch (this.mode) {
                    case 0:
                        localView = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                        break;
                    case 1:
                        localView = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                        break;
                    default:
                        localView = null;
                }
                ImageView localImageView = (ImageView) localView.findViewById(R.id.icon);
                TextView localTextView = (TextView) localView.findViewById(R.id.title);
                localImageView.setImageBitmap(localAppInfo.iconBitmap);
                localView.setOnTouchListener(this.touchListener);
                if (this.showTitles)
                    localTextView.setText(localAppInfo.title);
                else
                    localTextView.setVisibility(View.GONE);
                // The component tag is how the click listener tells an app view from the
                // placeholder, and it is also what it launches.
                localView.setTag(localComponentName);
                // The width is the mode's item size and the height is -2 (WRAP_CONTENT), leaving
                // room for the optional title.
                localView.setLayoutParams(new ViewGroup.LayoutParams(i, -2));
                localView.setOnClickListener(this.clickListener);
                // The id carries the slot index to the click listener, which forwards it to the
                // app picker.
                localView.setId(paramInt);
                return localView;
            }
        }
        // A slot with no selected app gets a square placeholder with no tag and no touch listener,
        // so tapping it always opens the picker.
        View localView = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
        localView.setLayoutParams(new ViewGroup.LayoutParams(i, i));
        localView.setOnClickListener(this.clickListener);
        localView.setId(paramInt);
        return localView;
    }

    /**
     * The compact capacity is 6 slots and the full capacity is 20. getPosition itself accepts any
     * item count.
     */
    public final int getCompactCapacity() {
        return 6;
    }

    public final void setItemCount(int paramInt) {
        this.itemCount = paramInt;
    }

    public final int getFullCapacity() {
        return 20;
    }

    public final void setWidgetId(int paramInt) {
        this.widgetId = paramInt;
    }

    public final int getLayoutVariant() {
        return 14;
    }

    public final int getLayoutId() {
        return 101;
    }
}
