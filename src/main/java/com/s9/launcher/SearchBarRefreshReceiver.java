/*
 * Refreshes the launcher's search bar on a broadcast, but only when the search bar background
 * setting is 3 or 4.
 */
package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s9.launcher.setting.preferences.PreferenceUtils;

final class SearchBarRefreshReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The double negation reduces to "the value is 4 or the value is 3". The setting is read
        // once per comparison.
        if (!(PreferenceUtils.getSearchBarBackground(context) != 4 && PreferenceUtils.getSearchBarBackground(context) != 3)) {
            this.launcher.updateSearchBar();
        }
    }

    SearchBarRefreshReceiver(Launcher l) {
        super();
        launcher = l;
    }

    final Launcher launcher;
}
