/*
 * Opens SearchStyleActivity from the desktop settings when its preference is clicked. It returns
 * false, so the click is reported as not consumed.
 */
package com.s9.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.s9.launcher.setting.SearchStyleActivity;

final class SearchStyleOpenListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;
    SearchStyleOpenListener(DesktopPreFragment just) {
        fragment = just;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), SearchStyleActivity.class);
        fragment.startActivity(intent);
        return false;
    }
}
