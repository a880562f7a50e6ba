/*
 * Sorts mixed launcher entries by display label with the default-locale Collator. Each object's
 * label is resolved on its first comparison and cached in a map keyed by the object, so a sort
 * looks up each entry's label only once. SpecialItemInfo entries all share one fixed label, widget
 * providers are labeled through WidgetManagerCompat, and anything else is treated as a ResolveInfo
 * labeled by the PackageManager and trimmed.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.s9.launcher.compat.WidgetManagerCompat;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public final class AppLabelComparator implements Comparator<Object> {
    private PackageManager packageManager;
    private final WidgetManagerCompat appLookup;
    private
    HashMap<Object, String> labelCache;
    private Collator collator;

    AppLabelComparator(Context paramContext) {
        this.packageManager = paramContext.getPackageManager();
        this.appLookup = WidgetManagerCompat.getInstance(paramContext);
        this.labelCache = new HashMap();
        this.collator = Collator.getInstance();
    }

    public final int compare(Object o1, Object o2) {
        String label1 = null;
        if (this.labelCache.containsKey(o1)) {
            label1 = this.labelCache.get(o1);
        } else {
            if ((o1 instanceof SpecialItemInfo)) {
                label1 = "KK";
            } else {
                if ((o1 instanceof AppWidgetProviderInfo)) {
                    label1 = this.appLookup.loadLabel((AppWidgetProviderInfo) o1);
                } else {
                    // Any object that is neither a special item nor a widget provider must be a
                    // ResolveInfo, or this cast throws ClassCastException.
                    label1 = ((ResolveInfo) o1).loadLabel(this.packageManager).toString().trim();
                }
            }
            this.labelCache.put(o1, label1);
        }
        String label2 = null;
        if (this.labelCache.containsKey(o2)) {
            label2 = this.labelCache.get(o2);
        } else {
            if ((o2 instanceof SpecialItemInfo)) {
                label2 = "KK";
            } else {
                if ((o2 instanceof AppWidgetProviderInfo)) {
                    label2 = this.appLookup.loadLabel((AppWidgetProviderInfo) o2);
                } else {
                    label2 = ((ResolveInfo) o2).loadLabel(this.packageManager).toString().trim();
                }
            }
            this.labelCache.put(o2, label2);
        }
        // Collator ordering follows locale rules rather than plain character codes.
        return this.collator.compare(label1, label2);
    }
}
