/*
 * Starts a new memory-cleaning task when the clean area is tapped, unless the widget's cleaning
 * flag shows that a task is already running.
 */
package com.s9.customwidget;

import android.view.View;

final class CleanButtonListener implements View.OnClickListener {
    final MemoryCleanerWidget widget;

    CleanButtonListener(MemoryCleanerWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        if (!widget.cleaning)
            (new CleanMemoryTask(widget)).execute(new Integer[0]);
    }
}
