/*
 * Builds the preview for the icon-theme preference once the preview is rendered. For the listed
 * built-in theme names, the saved theme package name selects the app's own launcher icon. For any
 * other name, it uses the installed package's application icon, and the resulting image becomes
 * the preference's preview.
 */
package com.s9.launcher.setting.fragment;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.setting.sub.PreviewListener;

/**
 * The type Theme icon callback.
 */
final class ThemeIconCallback implements PreviewListener {

    /**
     * The Fragment.
     */
    final ThemePreFragment fragment;

    ThemeIconCallback(ThemePreFragment tpfIn) {
        this.fragment = tpfIn;
    }

    @Override
    public final boolean onPreviewRendered() {
        ImageView imageView = new ImageView(this.fragment.context);
        String themePackageName = PreferenceUtils.getThemePackageName(this.fragment.context);
        try {
            // These names, "native" included, are handled as built-in themes and never looked up
            // in the package manager.
            if (TextUtils.equals(themePackageName, "com.s9.launcher.androidL") || TextUtils.equals(themePackageName, "com.s9.launcher.androidN_1") || TextUtils.equals(themePackageName, "com.s9.launcher.android.S") || TextUtils.equals(themePackageName, "com.s9.launcher.android.S.unity") || TextUtils.equals(themePackageName, "native") || TextUtils.equals(themePackageName, "com.s9.launcher")) {
                imageView.setImageResource(R.mipmap.ic_launcher_home);
            } else {
                imageView.setImageDrawable(this.fragment.context.getPackageManager().getApplicationIcon(themePackageName));
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        this.fragment.iconThemePref.setPreviewView(imageView);
        return true;
    }
}
