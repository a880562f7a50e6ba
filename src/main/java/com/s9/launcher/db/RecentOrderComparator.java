package com.s9.launcher.db;

import com.s9.launcher.AppInfo;
import com.s9.launcher.LauncherModel;

import java.util.Comparator;
import java.util.List;

// Orders apps by their position in the given list (higher index first), then by the model's default order.
final class RecentOrderComparator implements Comparator {
    final FavoriteStore store;
    final List order;

    RecentOrderComparator(FavoriteStore store, List order) {
        this.store = store;
        this.order = order;
    }

    /**
     * Only AppInfo objects may be compared; anything else fails the cast.
     */
    public final int compare(Object object1, Object object2) {
        AppInfo app1 = (AppInfo) object1;
        AppInfo app2 = (AppInfo) object2;

        // indexOf gives -1 for apps not in the list, so they sort after all listed ones. With
        // order [X, Y], Y comes first, then X, then unlisted apps.
        int index1 = order.indexOf(app1.componentName.flattenToString());
        int index2 = order.indexOf(app2.componentName.flattenToString());
        if (index1 > index2) {
            return -1;
        } else if (index1 < index2) {
            return 1;
        }
        // Equal positions, including two unlisted apps, fall back to the model's comparator.
        return LauncherModel.getAppNameComparator().compare(app1, app2);

    }
}
