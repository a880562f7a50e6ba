/*
 * Each comparison first checks both packages against the activity's pinnedPackages list, then
 * compares trimmed titles with a default-locale Collator. Before that, any title whose first
 * character is not an ASCII letter is rewritten into a LabelSortHelper key. The list is read again
 * on every call.
 */
package com.s9.launcher.setting;

import com.s9.launcher.AppInfo;
import com.s9.launcher.util.LabelSortHelper;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps listed by the activity ahead of the rest, then by label, then by component.
 */
final class AppLabelComparator implements Comparator {
    final MoreAppsCountActivity activity;

    private final Collator collator;

    AppLabelComparator(MoreAppsCountActivity moreAppsCountActivity) {
        this.activity = moreAppsCountActivity;
        this.collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object first, Object second) {
    	int i1 = 0, i2 = 0;
    	// A null or empty list leaves both flags 0, so ordering falls through to the labels;
    	// indexOf needs an exact package string match.
    	if (this.activity.pinnedPackages != null && !activity.pinnedPackages.isEmpty()) {
    		if (this.activity.pinnedPackages.indexOf(((AppInfo) first).componentName.getPackageName()) >= 0) i1 = 1;
    		if (this.activity.pinnedPackages.indexOf(((AppInfo) second).componentName.getPackageName()) >= 0) i2 = 1;
    	}
    	// Only a mixed pair is decided here; when both or neither app is pinned, the labels
    	// decide.
    	if (1 == i1 && 0 == i2) return -1;
        if (1 == i2 && 0 == i1) return 1;

        String s1 = "", s2 = "";
        if (((AppInfo) first).title != null) s1 = ((AppInfo) first).title.toString().trim();
        // A null or blank title stays empty, and the first character is tested only when one
        // exists, so substring cannot fail.
        if (s1.length() == 0) s1="";
        else if(!((s1.substring(0, 1)).matches("[a-zA-Z]+"))) {   
            // Labels not starting with a Latin letter are converted to a sortable key
            s1 = LabelSortHelper.getInstance().getSortKey(s1);
         }

        if (((AppInfo) second).title != null) s2 = ((AppInfo) second).title.toString().trim();
        if (s2.length() == 0) s2 = "";
        else if(!((s2.substring(0, 1)).matches("[a-zA-Z]+"))) {   
          s2 = LabelSortHelper.getInstance().getSortKey(s2);
      }

        int i = this.collator.compare(s1, s2);
        // Equal keys fall back to ComponentName order, so two apps both labelled Mail still get a
        // fixed order.
        if (0 == i) return ((AppInfo) first).componentName.compareTo(((AppInfo) second).componentName);
        return i;
    }
}
