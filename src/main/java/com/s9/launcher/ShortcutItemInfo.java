package com.s9.launcher;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

/** A shortcut offered in edit mode: the activity that creates it, not placed yet. */
public class ShortcutItemInfo extends PendingAddItemInfo {
    public final ActivityInfo activityInfo;

    public ShortcutItemInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        this.itemType = 1;
        this.componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
    }
}
