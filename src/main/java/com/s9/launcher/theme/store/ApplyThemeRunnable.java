package com.s9.launcher.theme.store;

import android.content.Context;
import android.content.Intent;

import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.theme.store.model.ThemeInfo;

/**
 * Applies a built-in theme or an installed theme package: marks it applied, stores it as the
 * current theme, sets the package's wallpaper and asks the launcher to reload its icons. The
 * handler then hides the progress.
 */
final class ApplyThemeRunnable implements Runnable {
    final ThemeInstalledView view;
    final int position;

    ApplyThemeRunnable(ThemeInstalledView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        Context context = view.context;
        ThemeInfo info = view.themes.get(position);
        Integer currentPos = view.positions.get(view.currentPackage);
        if (currentPos != null && currentPos < view.themes.size()) {
            view.themes.get(currentPos).applied = false;
        }
        view.currentPackage = info.packageName;
        info.applied = true;

        PreferenceUtils.setThemeFileName(context, "");
        PreferenceUtils.setThemeAppName(context, info.name);
        PreferenceUtils.setThemePackageName(context, info.packageName);
        view.loadWallpaper(info.packageName);

        Intent intent = new Intent("com.s9.launcher.ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_FILE_NAME", "");
        intent.putExtra("EXTRA_THEME_PKG", info.packageName);
        intent.putExtra("EXTRA_THEME_NAME", info.name);
        context.sendBroadcast(intent);

        view.handler.sendEmptyMessage(0);
    }
}
