/*
 * Shows a short toast with the version name and, in brackets, the version code, both read through
 * IntentUtils with the fragment's context.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;
import android.widget.Toast;

import com.s9.launcher.util.IntentUtils;

/**
 * Shows the installed version and build.
 */
final class VersionClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    VersionClickListener(AboutPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // For example, name 1.0 and code 7 give the text 1.0 (7).
        Toast.makeText(fragment.getActivity(), IntentUtils.getVersionName(fragment.context) + " (" + IntentUtils.getVersionCode(fragment.context) + ")",
                Toast.LENGTH_SHORT).show();
        return true;
    }
}
