/*
 * Click handler holding a download URL from the update result. On click it opens that URL in a
 * browser through IntentUtils, then finishes the update activity.
 */
package com.s9.launcher.update;

import android.view.View;

import com.s9.launcher.util.IntentUtils;

final class DownloadClickListener implements View.OnClickListener {
    final CheckUpdateActivity activity;
    final String url;

    DownloadClickListener(CheckUpdateActivity checkupdateactivity, String string) {
        activity = checkupdateactivity;
        url = string;
    }

    @Override
    public final void onClick(View view) {
        IntentUtils.openBrowserUrl(activity, url);
        activity.finish();
    }
}
