/*
 * Animates the memory progress bar for a MemoryCleanupTask by reposting itself on the bar every 15
 * ms. It first counts startProgress down to 0. While targetProgress is still -1 it does nothing
 * and stops reposting; onPostExecute posts it again. Once a target is set, it counts
 * progressCounter up to that percentage and then shows a toast with the memory freed.
 */
package com.s9.slidingmenu;

import android.util.Log;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class CleanupProgressRunner implements Runnable {
    final MemoryCleanupTask task;

    CleanupProgressRunner(MemoryCleanupTask memoryCleanupTask) {
        this.task = memoryCleanupTask;
    }



    @Override
    public final void run() {
        Log.e("LONG","logg:1 ");
        if (this.task.startProgress > 0) {
            this.task.startProgress = this.task.startProgress - 1;
            this.task.toolView.progressBar.setProgress(this.task.startProgress);
            this.task.toolView.progressBar.postDelayed(this, 15);
        } else if (this.task.toolView.targetProgress != -1.0f) {
            // Example: targetProgress 0.42 rounds to 42, so the bar climbs by 1 per tick from 0 to
            // 42, which takes about 630 ms.
            if (this.task.progressCounter < Math.round(this.task.toolView.targetProgress * 100.0f)) {
                this.task.progressCounter = this.task.progressCounter + 1;
                this.task.toolView.progressBar.setProgress(this.task.progressCounter);
                this.task.toolView.progressBar.postDelayed(this, 15);
                return;
            }
            // freedMemory holds used bytes, and >> 20 converts bytes to MiB. The difference is the
            // previous run's used MiB minus the current one, e.g. 1500 − 1200 = 300. A result of 0
            // or less shows the nothing-to-release toast.
            float freedMb = this.task.freedMemory >> 20;
            int freed = (int) ((this.task.toolView.remainMemory >> 20) - freedMb);
            // The current used memory becomes the baseline that the next run compares against.
            this.task.toolView.remainMemory = this.task.freedMemory;
            if (freed <= 0) {
                Toast.makeText(this.task.toolView.context, R.string.cleaner_widget_toast_have_nothing_to_release, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.task.toolView.context, this.task.toolView.context.getString(R.string.cleaner_widget_toast_have_release, freed), Toast.LENGTH_SHORT).show();
            }
            this.task.toolView.progressBar.removeCallbacks(this);
        }
    }

}
