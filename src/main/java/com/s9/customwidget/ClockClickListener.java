/*
 * Opens the clock widget's click intent when the widget is tapped. It does nothing when no intent
 * was found, and it swallows any exception thrown while starting the activity.
 */
package com.s9.customwidget;

import android.view.View;

final class ClockClickListener implements View.OnClickListener {
    final ClockWidget clockWidget;

    ClockClickListener(ClockWidget clockWidget) {
        this.clockWidget = clockWidget;
    }

    @Override
    public final void onClick(View v) {
        if (clockWidget.clickIntent != null)
            try {
                clockWidget.getContext().startActivity(clockWidget.clickIntent);
            } catch (Exception localException) {
                // no activity to handle the clock intent
            }
    }


}
