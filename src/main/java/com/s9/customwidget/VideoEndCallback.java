/*
 * Video lifecycle callback that only passes the end-of-video event on to the base implementation;
 * its activity field is not read.
 */
package com.s9.customwidget;

import com.google.android.gms.ads.VideoController;

final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    final ClearAdDialogActivity activity;

    VideoEndCallback(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
    }
}
