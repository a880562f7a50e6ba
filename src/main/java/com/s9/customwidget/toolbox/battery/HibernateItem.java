package com.s9.customwidget.toolbox.battery;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * A row of the hibernate list: an app, or the label heading a section. type is the section: 0
 * running, 1 hibernated.
 */
final class HibernateItem {
    final boolean section;
    final int type;
    final String label;
    final String packageName;
    final Drawable icon;
    /** Running apps only: picked to be stopped. */
    boolean selected;

    HibernateItem(HibernateActivity activity, ApplicationInfo info, int type) {
        this.section = false;
        this.type = type;
        this.packageName = info.packageName;
        this.label = String.valueOf(info.loadLabel(activity.packageManager));
        this.icon = info.loadIcon(activity.packageManager);
    }

    HibernateItem(HibernateActivity activity, String label, int type) {
        this.section = true;
        this.type = type;
        this.label = label;
        this.packageName = null;
        this.icon = null;
    }
}
