package com.s9.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.s9.launcher.compat.WidgetManagerCompat;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Widget providers, shortcut activities and the launcher's own widgets by label.
 */
final class WidgetAndShortcutNameComparator implements Comparator<Object> {
    private final PackageManager mPackageManager;
    private final WidgetManagerCompat mWidgetManager;
    private final HashMap<Object, String> mLabelCache = new HashMap<>();
    private final Collator mCollator = Collator.getInstance();

    WidgetAndShortcutNameComparator(Context context) {
        mPackageManager = context.getPackageManager();
        mWidgetManager = WidgetManagerCompat.getInstance(context);
    }

    private String labelOf(Object o) {
        String label = mLabelCache.get(o);
        if (label == null) {
            if (o instanceof AppWidgetProviderInfo) {
                label = mWidgetManager.loadLabel((AppWidgetProviderInfo) o);
            } else if (o instanceof ResolveInfo) {
                label = String.valueOf(((ResolveInfo) o).loadLabel(mPackageManager)).trim();
            } else if (o instanceof ItemInfo && ((ItemInfo) o).title != null) {
                label = ((ItemInfo) o).title.toString().trim();
            } else {
                label = "";
            }
            mLabelCache.put(o, label);
        }
        return label;
    }

    @Override
    public int compare(Object a, Object b) {
        return mCollator.compare(labelOf(a), labelOf(b));
    }
}
