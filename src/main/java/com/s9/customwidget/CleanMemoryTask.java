/*
 * Cleans memory and animates the widget's progress bar from the previously saved usage down to
 * zero, then up to the new usage. onPreExecute reads the saved fraction and byte count, sets the
 * widget's cleaning flag and schedules a CleanProgressRunnable. doInBackground kills background
 * apps and measures memory. onPostExecute fills the labels, sets targetProgress so the runnable
 * can climb, saves the new values and clears the flag.
 */
package com.s9.customwidget;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.midelor.prefs.PrefsManager;
import com.s9.cleanupwidget.MemoryUtils;
import com.s9.cleanupwidget.SizeFormatter;

final class CleanMemoryTask extends AsyncTask {
    final MemoryCleanerWidget widget;
    String freeMemoryLabel = "";
    long remainMemory = 0L;
    /**
     * Used fraction from the previous measurement, from 0 to 1, read from preferences.
     */
    float savedProgress;
    /**
     * Used bytes saved by the previous measurement; compared with remainMemory to work out how
     * much this run freed.
     */
    long savedRemainSize;
    /**
     * Percent shown while climbing toward targetProgress; it starts at 0.
     */
    int shownProgress;

    String usedMemoryLabel = "";
    long totalMemory = 0L;

    float targetProgress;
    Runnable progressRunnable;
    /**
     * Percent still to count down, taken from savedProgress; for example, 0.62 gives 62.
     */
    int displayProgress;

    CleanMemoryTask(MemoryCleanerWidget widget) {
        this.widget = widget;
    }

    @Override
    protected final Object doInBackground(Object[] paramVarArgs) {
        MemoryUtils.killBackgroundApps(widget.context);
        this.totalMemory = MemoryUtils.getTotalMemory();
        // remainMemory holds the used bytes, that is, total minus available.
        this.remainMemory = (this.totalMemory - MemoryUtils.getAvailableMemory(this.widget.context));
        this.usedMemoryLabel = SizeFormatter.formatSize(this.remainMemory);
        this.freeMemoryLabel = SizeFormatter.formatSize(MemoryUtils.getAvailableMemory(this.widget.context));
        return 0;
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        super.onPostExecute((Integer) paramObject);
        if (widget.usedMemText != null)
            widget.usedMemText.setText(this.widget.context.getString(R.string.cleaner_widget_memory_used, this.usedMemoryLabel));

        if (this.widget.lastMemText != null)
            this.widget.lastMemText.setText(this.widget.context.getString(R.string.cleaner_widget_memory_free, this.freeMemoryLabel));

        // For example, 3 GB used of 4 GB gives 0.75; once this value is no longer -1, the runnable
        // can start climbing after its countdown reaches zero.
        this.targetProgress = (float) this.remainMemory / (float) this.totalMemory;
        if ((this.widget.progressBar != null) && (this.progressRunnable != null)) {
            // Reposting restarts the runnable in case it already stopped: that happens when the
            // countdown finished while targetProgress was still -1.
            this.widget.progressBar.removeCallbacks(this.progressRunnable);
            this.widget.progressBar.postDelayed(this.progressRunnable, 15L);
        }

        PrefsManager.getInstance(this.widget.context).putFloat("cleanup_widget_pref", "progress", this.targetProgress).putLong("cleanup_widget_pref", "RemainMemorySize", this.remainMemory).commit("cleanup_widget_pref");
        this.widget.cleaning = false;
    }

    @Override
    protected final void onPreExecute() {
        SharedPreferences sp = this.widget.context.getSharedPreferences("cleanup_widget_pref", 0);
        this.savedProgress = sp.getFloat("progress", 0.0F);
        this.savedRemainSize = sp.getLong("RemainMemorySize", 0L);
        this.widget.cleaning = true;
        this.displayProgress = Math.round(this.savedProgress * 100.0F);
        this.shownProgress = 0;
        // -1 marks that the cleaning result is not known yet
        this.targetProgress = -1;

        if (this.widget.progressBar != null) {
            this.progressRunnable = new CleanProgressRunnable(this);
            this.widget.progressBar.postDelayed(this.progressRunnable, 300L);
        }
        super.onPreExecute();
    }

}
