/*
 * Redraws the clock widget from the current time. It picks the hour according to the system
 * 12/24-hour setting, sets the four digit images from the widget's digit icon table, and writes a
 * date line formatted by the configured language. It runs on the widget's handler and is posted
 * from the attach handler, the visibility handler and the broadcast receivers.
 */
package com.s9.customwidget;

import android.content.res.Configuration;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class ClockUpdater implements Runnable {
    final ClockWidget clockWidget;

    ClockUpdater(ClockWidget clockWidget) {
        this.clockWidget = clockWidget;
    }

    @Override
    public final void run() {
        int hrs = 12;
        Calendar now = Calendar.getInstance();
        int min = now.get(Calendar.MINUTE);

        if (DateFormat.is24HourFormat(clockWidget.getContext())) {
            hrs = now.get(Calendar.HOUR_OF_DAY);
        } else {
            // 12-hour clock shows 12 instead of 0
            int hour = now.get(Calendar.HOUR);
            if (hour != 0)
                hrs = hour;
        }

        // Hours below 10 leave the tens image empty, so 9:05 shows as 9 0 5 while 21:05 shows as 2
        // 1 0 5.
        if (hrs >= 10)
            clockWidget.hourTens.setImageDrawable(clockWidget.getResources().getDrawable
                    (ClockWidget.digitIcons[hrs / 10]));
        else {
            clockWidget.hourTens.setImageDrawable(null);
        }

        clockWidget.hourDigit.setImageDrawable(clockWidget.getResources().getDrawable
                (ClockWidget.digitIcons[hrs % 10]));

        // Minutes run from 0 to 59, so min / 10 always stays within the ten-entry icon table.
        clockWidget.minuteTens.setImageDrawable(clockWidget.getResources().getDrawable
                (ClockWidget.digitIcons[min / 10]));

        clockWidget.minuteDigit.setImageDrawable(clockWidget.getResources().getDrawable
                (ClockWidget.digitIcons[min % 10]));

        Configuration cfg = clockWidget.getResources().getConfiguration();
        String language = cfg.locale.getLanguage();
        language = language.toLowerCase();

        // The lowercased language code is compared with Chinese codes, which get a month, day and
        // weekday pattern in Chinese; every other language gets an English abbreviated weekday, a
        // two-digit day and an abbreviated month.
        if (language.equals("zh") || language.equals("zh_CN")) {
            if (language.equals("zh")) {
                SimpleDateFormat DateFor1 = new SimpleDateFormat("M月dd日 EEEE", Locale.CHINA);
                String dt1 = DateFor1.format(new java.util.Date(System.currentTimeMillis()));
                clockWidget.dateText.setText(dt1);
            } else {
                SimpleDateFormat DateFor2 = new SimpleDateFormat("M月dd日 EEEE", Locale.CHINA);
                String dt2 = DateFor2.format(new java.util.Date(System.currentTimeMillis()));
                clockWidget.dateText.setText(dt2);
            }

        } else {
            SimpleDateFormat DateFor = new SimpleDateFormat("E, dd MMM", Locale.ENGLISH);
            String dt = DateFor.format(new java.util.Date(System.currentTimeMillis()));
            clockWidget.dateText.setText(dt);
        }
    }
}
