/*
 * Builds a list of every launchable activity, with its label and a bitmap icon, sorts it and hands
 * it to a RecyclerView adapter. The stored badge choice is loaded into pinnedPackages. Each time
 * the screen pauses it broadcasts ACTION_UPDATE_UNREAD so the icons refresh their badges.
 */
package com.s9.launcher.setting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.AppInfo;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Picks the apps whose notification counts show as badges. Apps already picked are listed first.
 */
public class MoreAppsCountActivity extends Activity {
    static final String ACTION_UPDATE_UNREAD = "com.s9.launcher.ACTION_UPDATE_UNREAD";

    /**
     * Package names from the stored badge setting, which separates them with ";".
     */
    ArrayList<String> pinnedPackages = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps_count);
        String stored = PreferenceUtils.getShowBadgeApp(this);
        if (!TextUtils.isEmpty(stored)) {
            // split drops trailing empty strings, so "a;b;" gives the two entries a and b. An
            // empty or null setting leaves the list empty.
            pinnedPackages.addAll(Arrays.asList(stored.split(";")));
        }
        List<AppInfo> apps = loadApps();
        Collections.sort(apps, new AppLabelComparator(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.apps_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BadgeAppAdapter(this, apps));
        findViewById(R.id.close).setOnClickListener(new MoreAppsCloseListener(this));
    }

    /**
     * The icons take the new choice when this screen closes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sendBroadcast(new Intent(ACTION_UPDATE_UNREAD));
    }

    /**
     * Makes one AppInfo per launcher activity, holding its component, its label and an icon bitmap
     * of the system app icon size.
     */
    private List<AppInfo> loadApps() {
        PackageManager pm = getPackageManager();
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (ResolveInfo info : pm.queryIntentActivities(launchable, 0)) {
            AppInfo app = new AppInfo();
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            app.title = info.loadLabel(pm);
            app.iconBitmap = toBitmap(info.loadIcon(pm), size);
            apps.add(app);
        }
        return apps;
    }

    /**
     * A BitmapDrawable's own bitmap is returned as it is, at whatever size it has. Any other
     * drawable is drawn into a new size-by-size ARGB_8888 bitmap.
     */
    static Bitmap toBitmap(Drawable icon, int size) {
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // A drawable's default bounds are empty, so without this nothing would be painted.
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
