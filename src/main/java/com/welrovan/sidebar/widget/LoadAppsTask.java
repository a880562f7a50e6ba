/*
 * Rebuilds the favorite panel's app list in the background, favorites first and then every
 * launchable app from another package, and passes the result to the grid on the main thread.
 */
package com.welrovan.sidebar.widget;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.welrovan.sidebar.util.AppQueryUtils;

import java.util.List;

final class LoadAppsTask extends AsyncTask<Integer, Integer, Boolean> {
    final FavoriteAppContainerView owner;

    LoadAppsTask(FavoriteAppContainerView favoriteAppContainerView) {
        owner = favoriteAppContainerView;
    }

    @Override
    protected final Boolean doInBackground(Integer[] params) {
        // Replaces the owner's list on the worker thread, using the favorite package that
        // onPreExecute just reloaded.
        owner.apps = AppQueryUtils.getFavoriteApps(owner.mContext, owner.favoritePkg);
        List<ResolveInfo> all;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            all = AppQueryUtils.getLaunchableApps(owner.mContext);
        } else {
            all = AppQueryUtils.getLaunchableAppsCompat(owner.mContext);
        }
        // Only the first favoriteCount entries are favorites, so appended apps are never compared;
        // favorites [A, B] and launchable [A, C, B, D] give [A, B, C, D].
        int favoriteCount = owner.apps.size();
        if ((all.size() != 0)) {
            for (int i = 0; i < all.size(); i++) {
                // An app is skipped when its package name equals that of one of the favorites
                // already placed at the start of the list.
                if (!isFavorite(all.get(i).activityInfo.packageName, favoriteCount)) {
                    owner.apps.add(all.get(i));
                }
            }
        }
        return true;
    }

    private boolean isFavorite(String packageName, int favoriteCount) {
        // Two launchable activities from the same non-favorite package both stay, since appended
        // entries are not checked.
        for (int j = 0; j < favoriteCount; j++) {
            ResolveInfo favorite = owner.apps.get(j);
            if (favorite.activityInfo != null
                    && packageName.equals(favorite.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result && owner.apps != null && owner.gridView != null) {
            int size = owner.apps.size();
            owner.applyHeight();
            owner.gridView.setApps(owner.apps, owner.favoritePkg);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        owner.loadFavoritePkg();
    }
}
