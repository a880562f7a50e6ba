/*
 * Sidebar memory-cleaner widget. It inflates its layout, applies the app typeface to the used and
 * free memory labels, widens the side margins to fit the screen, and makes a tap on the progress
 * bar act as a tap on the clean button. Its package-private fields are shared state that
 * MemoryCleanupTask and CleanupProgressRunner read and write. Any exception during setup is
 * swallowed, which can leave later fields null, so the task null-checks the bar and labels.
 */
package com.s9.slidingmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Launcher;
import com.s9.launcher.DimensionUtils;
import com.s9.launcher.db.AppFontUtil;

public class CleanupToolView extends BaseContainer {
    Context context;
    /**
     * True from the task's onPreExecute until its onPostExecute; it blocks a second cleanup from
     * starting.
     */
    boolean cleaning;
    Runnable progressRunnable;
    /**
     * Last used-memory fraction (0 to 1), restored from preferences when zero; it sets the value
     * the bar counts down from at the start of a run.
     */
    float progress;
    /**
     * −1 while a run is in progress; otherwise the new used fraction that the runner counts up to.
     */
    float targetProgress;
    /**
     * Used memory in bytes from the previous run, persisted as "RemainMemorySize"; the runner
     * compares it with the new value to report what was freed.
     */
    long remainMemory;
    ProgressBar progressBar;
    TextView usedMemText;
    TextView freeMemText;

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        try {
            layoutInflater.inflate(R.layout.cleaner_widget_sidebar_base, this);

            View btnClean = findViewById(R.id.part_fastclean);
            usedMemText = (TextView) findViewById(R.id.used_mem);
            freeMemText = (TextView) findViewById(R.id.last_mem);

            final Typeface tpface = AppFontUtil.getTypeface(this.context);

            if (tpface != null) {
                final int mStyle = AppFontUtil.getTypefaceStyle(this.context);
                this.usedMemText.setTypeface(tpface, mStyle);
                this.freeMemText.setTypeface(tpface, mStyle);
            }
            // Margins are adjusted only when Launcher.screenSize is known. Example: width 1080,
            // icon size 120 and 21 dp at density 3 (63 px) give (1080 − 663) / 10 = 41.7,
            // truncated to 41, which is added to each side.
            if (Launcher.screenSize != null) {
                final Resources resources = this.getResources();
                final DisplayMetrics displayMetrics = resources
                        .getDisplayMetrics();
                final LinearLayout linearLayout = (LinearLayout) this
                        .findViewById(R.id.main_frame);
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout
                        .getLayoutParams();

                // spread the space left beside five icon columns over both sides
                int margin = (int) ((Launcher.screenSize.x - (resources.getDimensionPixelSize(
                        R.dimen.sidebar_app_icon_size) * 5 + DimensionUtils.dpToPx(
                        21.0f, displayMetrics))) / 10.0f);

                layoutParams.setMargins(layoutParams.leftMargin + margin,
                        layoutParams.topMargin,
                        margin + layoutParams.rightMargin,
                        layoutParams.bottomMargin);
                linearLayout.setLayoutParams(layoutParams);
            }

            progressBar = (ProgressBar) this.findViewById(R.id.memory_progress);
            // The bar forwards its clicks to the clean button, so both views run
            // CleanerClickListener.
            progressBar.setOnClickListener(new ClickForwarder(this, btnClean));
            btnClean.setOnClickListener(new CleanerClickListener(this));
        } catch (Exception e) {
        }
    }

}
