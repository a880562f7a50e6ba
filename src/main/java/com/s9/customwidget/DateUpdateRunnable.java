/*
 * Runnable that refreshes the search widget's date texts; it is posted on attach and after date
 * broadcasts.
 */
package com.s9.customwidget;

final class DateUpdateRunnable implements Runnable {
    final SearchWidgetView widget;

    DateUpdateRunnable(SearchWidgetView searchWidgetView) {
        this.widget = searchWidgetView;
    }

    @Override
    public final void run() {
        this.widget.updateDate();
    }
}
