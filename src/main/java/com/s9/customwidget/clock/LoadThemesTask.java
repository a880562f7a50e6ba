/*
 * Builds ClockSettingActivity's theme list in two phases. doInBackground appends the two built-in
 * themes and then, when the theme package is installed and its context loaded, pairs that
 * package's layout id array with its key array. onPostExecute inflates a view for each item and
 * sets a new ThemeAdapter on the grid. Both phases work on the activity's themes list directly,
 * and the returned list is that same object.
 */
package com.s9.customwidget.clock;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.util.IntentUtils;

import java.util.List;

final class LoadThemesTask extends AsyncTask<Integer, Integer, List<ThemeItem>> {
    final ClockSettingActivity activity;

    private LoadThemesTask(ClockSettingActivity activity) {
        super();
        this.activity = activity;
    }

    LoadThemesTask(ClockSettingActivity activity, byte b) {
        this(activity);
    }

    @Override
    protected final List<ThemeItem> doInBackground(Integer... params) {
        // applied is true when the key equals selectedTheme, which makes addTheme record
        // selectedIndex.
        this.activity.addTheme(R.layout.clock_widget_theme_default_first,
                "kk_clock_theme_key_default_first",
                TextUtils.equals(this.activity.selectedTheme, "kk_clock_theme_key_default_first"),
                false);
        this.activity.addTheme(R.layout.clock_widget_theme_default_second,
                "kk_clock_theme_key_default_second",
                TextUtils.equals(this.activity.selectedTheme, "kk_clock_theme_key_default_second"),
                false);

        if (IntentUtils.isPackageInstalled(this.activity, "com.s9.customwidget.clockwidgettheme")) {
            if (this.activity.themeContext != null) {
                Resources res = this.activity.themeContext.getResources();
                // getIdentifier returns 0 for a missing array, so both arrays must be found before
                // reading.
                int listIdRes = res.getIdentifier("widget_clock_style_list_id", "array", "com.s9.customwidget.clockwidgettheme");
                int listKeyRes = res.getIdentifier("widget_clock_style_list_key", "array", "com.s9.customwidget.clockwidgettheme");
                if (listIdRes != 0 && listKeyRes != 0) {
                    TypedArray layoutIds = res.obtainTypedArray(listIdRes);
                    String[] layoutKeys = res.getStringArray(listKeyRes);
                    // Ids and keys pair by position, so arrays of different lengths are skipped
                    // entirely; an entry whose id is 0 is skipped alone, e.g. ids [a, 0, c] with
                    // keys [x, y, z] add x and z.
                    if (layoutIds.length() == layoutKeys.length) {
                        for (int i = 0; i < layoutIds.length(); ++i) {
                            int id = layoutIds.getResourceId(i, 0);
                            if (id != 0) {
                                this.activity.addTheme(id,
                                        layoutKeys[i],
                                        TextUtils.equals(this.activity.selectedTheme, layoutKeys[i]),
                                        true);
                            }
                        }
                    }
                    // Recycled whether or not the lengths matched.
                    layoutIds.recycle();
                }
            }
        }

        return this.activity.themes;
    }

    @Override
    protected final void onPostExecute(List<ThemeItem> result) {
        // Both fields are nulled in onDestroy, so this returns early after the activity is
        // destroyed.
        if (this.activity.progressBar == null || this.activity.defaultInflater == null) {
            return;
        }
        this.activity.progressBar.setVisibility(View.GONE);

        for (ThemeItem item : this.activity.themes) {
            // Plugin layout ids belong to the theme package's resources, so that package's
            // inflater must build them.
            if (item.useOwnInflater) {
                item.view = this.activity.themeInflater.inflate(item.layoutRes, null);
            } else {
                item.view = this.activity.defaultInflater.inflate(item.layoutRes, null);
            }
        }

        if (this.activity.adapter != null) {
            this.activity.adapter.release();
        }
        this.activity.adapter = new ThemeAdapter(this.activity.defaultInflater, this.activity.themes, this.activity.themeInflater);
        this.activity.gridView.setAdapter(this.activity.adapter);

        super.onPostExecute(result);
    }
}
