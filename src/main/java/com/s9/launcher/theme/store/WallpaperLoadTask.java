package com.s9.launcher.theme.store;

import android.os.AsyncTask;

import com.s9.launcher.util.WallpaperUtil;

/**
 * Sets the wallpaper file of a downloaded theme off the main thread, then hides the installed
 * view's progress.
 */
final class WallpaperLoadTask extends AsyncTask<String, Void, Boolean> {
    final ThemeInstalledView view;

    WallpaperLoadTask(ThemeInstalledView view) {
        this.view = view;
    }

    @Override
    protected final Boolean doInBackground(String... paths) {
        return WallpaperUtil.applyWallpaperFile(view.context, paths[0]);
    }

    @Override
    protected final void onPostExecute(Boolean done) {
        view.hideProgress();
    }
}
