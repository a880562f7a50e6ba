/*
 * Measures memory without killing anything and shows it on the cleanup panel: used and available
 * sizes as text, and the used ratio set on the bar with no animation. It also sets the owner's
 * progress and remainMemory, the baseline a later clean compares against.
 */
package com.welrovan.sidebar.widget;

import android.os.AsyncTask;

import com.welrovan.sidebar.R;
import com.s9.cleanupwidget.MemoryUtils;

final class ScanTask extends AsyncTask<Integer, Integer, Integer> {
    private long totalMemory;
    private String freedText;
    private String remainingText;
    final CleanupToolView owner;
    private long freedMemory;
    ScanTask(CleanupToolView cleanupToolView) {
        owner = cleanupToolView;
    }

    @Override
    protected final Integer doInBackground(Integer[] params) {
        totalMemory = MemoryUtils.getTotalMemory();
        freedMemory = totalMemory - MemoryUtils.getAvailableMemory(owner.mContext);
        freedText = CleanupToolView.formatSize(freedMemory);
        remainingText = CleanupToolView.formatSize(MemoryUtils.getAvailableMemory(owner.mContext));
        return null;
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (owner.memoryText != null) {
            owner.memoryText.setText(owner.mContext.getString(R.string.e, freedText));
        }
        if (owner.sizeText != null) {
            owner.sizeText.setText(owner.mContext.getString(R.string.d, remainingText));
        }
        if (owner.progressBar != null) {
            float progress = (float) freedMemory / (float) totalMemory;
            owner.progress = progress;
            // Stores used memory, which ProgressTicker later compares against to report released
            // MiB; set only when the bar exists.
            owner.remainMemory = freedMemory;
            // A ratio of 0.456 rounds to 46.
            owner.progressBar.setProgress(Math.round(progress * 100));
        }
    }
}
