/*
 * Video lifecycle callback attached to an ad popup; on video end it only calls the base callback
 * and leaves the dialog untouched.
 */
package com.s9.customwidget;

import com.google.android.gms.ads.VideoController;

final class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    final AdPopupDialog dialog;

    VideoLifecycleListener(AdPopupDialog adPopupDialog) {
        this.dialog = adPopupDialog;
    }

    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
    }
}
