/*
 * Click handler of the about screen's feedback preference. It reports the click to
 * SettingsActivity, then asks IntentUtils.sendEmail for a mail to the feedback address. The
 * subject carries the app's version name and the body is empty.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.util.IntentUtils;

/**
 * Writes a feedback mail.
 */
final class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    FeedbackClickListener(AboutPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        IntentUtils.sendEmail(fragment.getActivity(), fragment.getString(R.string.feedback_email),
                fragment.getString(R.string.feedback_subject, IntentUtils.getVersionName(fragment.context)), "");
        // False leaves the click unconsumed, unlike the true returned by the other click listeners
        // here.
        return false;
    }
}
