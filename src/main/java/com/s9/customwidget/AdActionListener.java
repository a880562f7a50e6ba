/*
 * Ad callback that logs a click event, using the activity's application context, each time the ad
 * reports an event.
 */
package com.s9.customwidget;

import com.s9.adcore.AdCallback;
import com.s9.analytics.EventLogger;

final class AdActionListener implements AdCallback {
    final ClearAdDialogActivity activity;

    AdActionListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent() {
        EventLogger.logEvent(this.activity.getApplicationContext(), "fbad_booster_action_para", "click");
    }
}
