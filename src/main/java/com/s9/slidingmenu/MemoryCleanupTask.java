/*
 * One memory cleanup run. onPreExecute, on the main thread, restores the last progress and used
 * memory from preferences when the view holds zero, marks the view as cleaning, and starts the
 * CleanupProgressRunner countdown. doInBackground kills background apps and measures memory.
 * onPostExecute fills the labels, sets the target so the runner counts up, persists the result and
 * clears the cleaning flag.
 */
package com.s9.slidingmenu;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.midelor.prefs.PrefsManager;
import com.s9.cleanupwidget.MemoryUtils;
import com.s9.cleanupwidget.SizeFormatter;

final class MemoryCleanupTask extends AsyncTask<Integer, Integer, Integer> {
    final CleanupToolView toolView;
    String freeMemString;
    int progressCounter;
    int startProgress;
    String usedMemString;
    long totalMemory;
    /**
     * Despite the name, holds used memory in bytes (total minus available) measured after the
     * cleanup.
     */
    long freedMemory;

    MemoryCleanupTask(CleanupToolView cleanupToolView) {
        this.freeMemString = "";
        this.usedMemString = "";
        this.totalMemory = 0;
        this.freedMemory = 0;
        this.toolView = cleanupToolView;
    }

    @Override
    protected final Integer doInBackground(Integer... params) {
        MemoryUtils.killBackgroundApps(this.toolView.context);
        totalMemory = MemoryUtils.getTotalMemory();
        // Example: 4096 MiB total and 1500 MiB available give 2596 MiB used. Available memory is
        // read again for the free label, so the two labels come from separate reads.
        this.freedMemory = totalMemory - MemoryUtils.getAvailableMemory(this.toolView.context);
        this.usedMemString = SizeFormatter.formatSize(this.freedMemory);
        this.freeMemString = SizeFormatter.formatSize(MemoryUtils.getAvailableMemory(this.toolView.context));
        return 0;
    }

    @Override
    protected final void onPostExecute(Integer num) {
        super.onPostExecute(num);
        if (this.toolView.usedMemText != null) {
            this.toolView.usedMemText.setText(this.toolView.context.getString(R.string.cleaner_widget_memory_used, this.usedMemString));
        }
        if (this.toolView.freeMemText != null) {
            this.toolView.freeMemText.setText(this.toolView.context.getString(R.string.cleaner_widget_memory_free, this.freeMemString));
        }
        // Example: 2596 MiB used of 4096 MiB gives about 0.634; the runner rounds this to 63
        // percent.
        float progress = ((float) this.freedMemory) / this.totalMemory;
        final CleanupToolView cleanupToolView = this.toolView;
        this.toolView.progress = progress;
        cleanupToolView.targetProgress = progress;
        // Removing before reposting keeps a single copy of the runner cycling; with targetProgress
        // now set, it counts up to the new value.
        if (this.toolView.progressBar != null && this.toolView.progressRunnable != null) {
            this.toolView.progressBar.removeCallbacks(this.toolView.progressRunnable);
            this.toolView.progressBar.postDelayed(this.toolView.progressRunnable, 15);
        }
        // Persisted so a freshly created view can restore the progress and baseline in a later
        // onPreExecute.
        PrefsManager.getInstance(this.toolView.context).putFloat("cleanup_widget_pref", "progress", progress).putLong("cleanup_widget_pref", "RemainMemorySize", this.freedMemory).commit("cleanup_widget_pref");
        this.toolView.cleaning = false;
    }

    @Override
    protected final void onPreExecute() {
        SharedPreferences sharedPreferences = this.toolView.context.getSharedPreferences("cleanup_widget_pref", 0);
        // Zero means this view has no value yet, so the saved one is used; a nonzero value from an
        // earlier run in this view takes precedence.
        if (this.toolView.progress == 0.0f) {
            this.toolView.progress = sharedPreferences.getFloat("progress", 0.0f);
        }
        if (this.toolView.remainMemory == 0) {
            this.toolView.remainMemory = sharedPreferences.getLong("RemainMemorySize", 0);
        }
        this.toolView.cleaning = true;
        // −1 tells the runner to stop after its countdown until onPostExecute supplies the real
        // target.
        this.toolView.targetProgress = -1.0f;
        // Example: progress 0.65 makes the bar count down from 65 to 0.
        this.startProgress = Math.round(this.toolView.progress * 100.0f);
        this.progressCounter = 0;
        if (this.toolView.progressBar != null) {
            this.toolView.progressRunnable = new CleanupProgressRunner(this);
            this.toolView.progressBar.postDelayed(this.toolView.progressRunnable, 15);
        }
        super.onPreExecute();
    }
}
