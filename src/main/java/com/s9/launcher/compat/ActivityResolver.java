package com.s9.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the launcher activities (MAIN / LAUNCHER) of installed packages.
 */
public final class ActivityResolver {
    private static ActivityResolver sInstance;
    private final Context mAppContext;
    private final PackageManager mPm;

    private ActivityResolver(Context context) {
        mAppContext = context;
        mPm = context.getPackageManager();
    }

    public static synchronized ActivityResolver getInstance(Context context) {
        // One per application; a new Application object (a restarted process) gets its own.
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new ActivityResolver(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The launcher activities of one package, or of every package when packageName is null. */
    public List<ActivityEntry> getActivityList(String packageName, AppSource user) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List<ResolveInfo> infos = mPm.queryIntentActivities(intent, 0);
        ArrayList<ActivityEntry> list = new ArrayList<>();
        if (infos != null) {
            for (ResolveInfo info : infos) {
                list.add(new ActivityEntry(mPm, info, user));
            }
        }
        return list;
    }

    /** The launcher activity the intent names, or null when it isn't installed. */
    public ActivityEntry resolveActivity(Intent intent, AppSource user) {
        ResolveInfo info = mPm.resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : new ActivityEntry(mPm, info, user);
    }
}
