/*
 * Ad callback that logs a click event under the booster action key each time the ad library calls
 * onEvent. It also holds the popup dialog and context it was created with.
 */
package com.s9.customwidget;

import android.content.Context;

import com.s9.adcore.AdCallback;
import com.s9.analytics.EventLogger;

final class BoosterAdListener
    implements AdCallback
{

    BoosterAdListener(AdPopupDialog adpopupdialog, Context context1)
    {
    	dialog = adpopupdialog;
    	context = context1;
    }

    @Override
    public final void onEvent()
    {
        EventLogger.logEvent(context, "fbad_booster_action_para", "click");
    }

    final AdPopupDialog dialog;
    final Context context;
}
