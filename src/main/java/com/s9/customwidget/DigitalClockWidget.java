/*
 * Launcher widget that hosts a single clock view, chosen at construction: a weather widget view
 * when Utilities.isNote8Build is set, otherwise a digital clock view. If creating or adding the
 * view throws, the stack trace is printed and the widget is left without a child; clockView may
 * still be set if only addView failed.
 */
package com.s9.customwidget;

import android.content.Context;
import android.view.View;

import com.s9.launcher.CustomWidgetView;
import com.s9.launcher.Utilities;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.view.WeatherWidgetView;

public final class DigitalClockWidget extends CustomWidgetView {


    View clockView = null;

    /**
     * Creates a new widget.
     */
    public DigitalClockWidget(Context context) {
        super(context);
        if (Utilities.isNote8Build) {
            try {
                clockView = new WeatherWidgetView(context);
                addView(clockView);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        } else {
            try {
                clockView = new LiuDigtalClock(context);
                addView(clockView);
            } catch (Exception localException2) {
                localException2.printStackTrace();
            }
        }
    }

}
