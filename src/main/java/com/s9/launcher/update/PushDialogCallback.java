/*
 * Positive-button handler for the push dialog that PushDialogHelper builds. It routes the stored
 * push target according to its form.
 */
package com.s9.launcher.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.s9.launcher.theme.store.ThemeStoreTabHostActivity;
import com.s9.launcher.util.IntentUtils;

final class PushDialogCallback extends MaterialDialog.ButtonCallback {
    final String url;
    final Activity activity;

    PushDialogCallback(String string, Activity activity) {
        super();
        url = string;
        this.activity = activity;
    }

    @Override
    public final void onPositive(MaterialDialog mmaterialdialog) {
        super.onPositive(mmaterialdialog);
        // Checked in order: an http or https URL opens in the browser, the literal keys
        // theme_store and wallpaper open the matching theme store tab, and any other value goes to
        // IntentUtils.openStoreListing.
        if (URLUtil.isNetworkUrl(url)) {
            IntentUtils.openBrowserUrl(activity, url);
        } else if (TextUtils.equals(url, "theme_store")) {
            ThemeStoreTabHostActivity.open(activity, "THEME");
        } else if (TextUtils.equals(url, "wallpaper")) {
            ThemeStoreTabHostActivity.open(activity, "WALLPAPER");
        } else {
            IntentUtils.openStoreListing((Context) activity, url);
        }
    }
}
