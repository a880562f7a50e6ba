/*
 * Steps the progress bar of a running CleanMemoryTask every 15 ms. It first counts the old
 * percentage down to zero. Once the task has a result, it counts up to the new percentage, then
 * shows a toast with the megabytes freed and stops.
 */
package com.s9.customwidget;

import android.util.Log;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class CleanProgressRunnable implements Runnable {
    final CleanMemoryTask task;

    CleanProgressRunnable(CleanMemoryTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Log.e("LONG", "logg:3 ");
        if (this.task.displayProgress > 0) {
            this.task.displayProgress = (-1 + this.task.displayProgress);
            this.task.widget.progressBar.setProgress(this.task.displayProgress);
            this.task.widget.progressBar.postDelayed(this, 15L);
        } else if (this.task.targetProgress != -1) {
            int j = Math.round(this.task.targetProgress * 100.0F);
            if (this.task.shownProgress < j) {
                this.task.shownProgress++;
                this.task.widget.progressBar.setProgress(this.task.shownProgress);
                this.task.widget.progressBar.postDelayed(this, 15L);
            } else {
                // released memory in MB
                float k = this.task.remainMemory >> 20;
                // Shifting right by 20 turns bytes into whole megabytes; for example, 1200 MB used
                // before and 900 MB now gives 300 freed.
                int m = (int) ((this.task.savedRemainSize >> 20) - k);
                if (m <= 0)
                    Toast.makeText(this.task.widget.context, R.string.cleaner_widget_toast_have_nothing_to_release, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this.task.widget.context, this.task.widget.context.getString(R.string.cleaner_widget_toast_have_release, new Object[]{Integer.valueOf(m)}), Toast.LENGTH_SHORT).show();

                this.task.widget.progressBar.removeCallbacks(this);
            }
        }
    }
}
