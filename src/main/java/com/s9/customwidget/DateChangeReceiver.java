/*
 * Forwards date, time and time zone broadcasts to the search widget by posting its date-update
 * runnable on the widget's handler, so updateDate runs on that handler's thread.
 */
package com.s9.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DateChangeReceiver extends BroadcastReceiver {
    final SearchWidgetView widget;

    DateChangeReceiver(SearchWidgetView searchWidgetView) {
        this.widget = searchWidgetView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.widget.handler.post(this.widget.dateUpdateRunnable);
    }
}
