/*
 * Launcher widget that shows used and free memory with a progress bar and starts a CleanMemoryTask
 * when its fast-clean area is tapped. The constructor inflates the layout and wires the views.
 * onAttachedToWindow measures memory, fills the labels and the bar, and saves the used fraction
 * and bytes to the cleanup_widget_pref preferences. The task later reads those values to animate
 * from and to report the megabytes freed. The cleaning flag is shared with the listener and the
 * task to block overlapping runs.
 */
package com.s9.customwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.midelor.prefs.PrefsManager;
import com.s9.cleanupwidget.MemoryUtils;
import com.s9.cleanupwidget.SizeFormatter;
import com.s9.launcher.CustomWidgetView;
import com.s9.launcher.db.AppFontUtil;

public final class MemoryCleanerWidget extends CustomWidgetView {

    boolean cleaning;
    Context context;
    TextView lastMemText;
    ProgressBar progressBar;
    TextView usedMemText;

    /**
     * Creates a new widget.
     */
    public MemoryCleanerWidget(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inf = (LayoutInflater) context.getSystemService("layout_inflater");

        // Any exception while inflating or wiring leaves the remaining views null, which is why
        // the attach code and the task check the labels and the bar for null before using them.
        try {
            final View basePart;

            basePart = inf.inflate(R.layout.cleaner_widget_sidebar_base, this);

            final View fastCleanPart = basePart.findViewById(R.id.part_fastclean);
            usedMemText = (TextView) basePart.findViewById(R.id.used_mem);
            lastMemText = (TextView) basePart.findViewById(R.id.last_mem);

            Typeface typeface = AppFontUtil.getTypeface(this.context);

            // Without an app typeface, the labels keep the layout's font.
            if (typeface != null) {
                int mType = AppFontUtil.getTypefaceStyle(this.context);
                this.usedMemText.setTypeface(typeface, mType);
                this.lastMemText.setTypeface(typeface, mType);
            }

            progressBar = (ProgressBar) basePart.findViewById(R.id.memory_progress);
            fastCleanPart.setOnClickListener(new CleanButtonListener(this));
        } catch (Exception localException) {
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        String longStr1;
        String longStr2;
        long totalAvailSpace = MemoryUtils.getTotalMemory();

        long remainMemSize = totalAvailSpace - MemoryUtils.getAvailableMemory(this.context);
        longStr1 = SizeFormatter.formatSize(remainMemSize);
        longStr2 = SizeFormatter.formatSize(MemoryUtils.getAvailableMemory(this.context));
        if (this.usedMemText != null)
            this.usedMemText.setText(this.context.getString(R.string.cleaner_widget_memory_used, longStr1));
        if (this.lastMemText != null)
            this.lastMemText.setText(this.context.getString(R.string.cleaner_widget_memory_free, longStr2));
        if (this.progressBar != null) {
            // Used over total; for example, 2.5 GB of 4 GB gives 0.625 and a progress of 63. The
            // values are saved only when the bar exists, and they give the next cleaning run its
            // starting point.
            float f = ((float) remainMemSize) / (float) totalAvailSpace;
            this.progressBar.setProgress(Math.round(f * 100.0F));
            PrefsManager.getInstance(this.context).putFloat("cleanup_widget_pref", "progress", f).putLong("cleanup_widget_pref", "RemainMemorySize", remainMemSize).commit("cleanup_widget_pref");
        }
        super.onAttachedToWindow();
    }


}
