/*
 * Applies a grid click, run through the activity's handler. The more key opens the theme package's
 * store listing. Any other item, unless it is already selected, is saved to preferences and marked
 * applied; the previous selection is unmarked, selectedIndex moves, and the adapter redraws its
 * check icons.
 */
package com.s9.customwidget.clock;

import android.text.TextUtils;

import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.IntentUtils;

final class ItemClickRunnable implements Runnable {
    final ClockSettingActivity activity;
    final int position;

    ItemClickRunnable(ClockSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        ThemeItem item = this.activity.themes.get(this.position);
        if (TextUtils.equals(item.key, "kk_clock_theme_key_default_more")) {
            IntentUtils.openStoreListing(this.activity, "com.s9.customwidget.clockwidgettheme");
        } else {
            if (this.position != this.activity.selectedIndex) {
                PreferenceUtils.setWidgetClockTheme(this.activity, item.key);
                item.applied = true;
                if (this.activity.selectedIndex != -1) {
                    this.activity.themes.get(this.activity.selectedIndex).applied = false;
                }
                this.activity.selectedIndex = this.position;
                if (this.activity.adapter != null) {
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
