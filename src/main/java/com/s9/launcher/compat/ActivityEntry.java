/*
 * Wraps one ResolveInfo with the package manager that resolved it and the profile it was resolved
 * for. The label and icon are loaded from the package manager on every call and are not kept. Only
 * the component name is computed up front, from the activity's package and class name.
 */
package com.s9.launcher.compat;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launcher activity of an installed app, as the package manager resolves it.
 */
public final class ActivityEntry {
    private final PackageManager mPm;
    private final ResolveInfo mResolveInfo;
    private final ComponentName mComponentName;
    private final AppSource mUser;

    ActivityEntry(PackageManager pm, ResolveInfo info, AppSource user) {
        mPm = pm;
        mResolveInfo = info;
        // activityInfo must be non-null here, or the constructor throws a NullPointerException.
        mComponentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        mUser = user;
    }

    public ComponentName getComponentName() {
        return mComponentName;
    }

    public AppSource getUser() {
        return mUser;
    }

    public CharSequence getLabel() {
        return mResolveInfo.loadLabel(mPm);
    }

    public Drawable getIcon(int density) {
        return mResolveInfo.loadIcon(mPm);
    }

    public ApplicationInfo getApplicationInfo() {
        return mResolveInfo.activityInfo.applicationInfo;
    }

    public ResolveInfo getResolveInfo() {
        return mResolveInfo;
    }

    /** When the package was installed, 0 when the package manager doesn't know it. */
    public long getFirstInstallTime() {
        try {
            // Flags 0 asks for no extra data; firstInstallTime is filled in regardless.
            PackageInfo info = mPm.getPackageInfo(mComponentName.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
