/*
 * Wraps a preference click listener behind the same prime check as
 * SettingsPreferenceChangeListener, after first passing the preference to
 * SettingsActivity.handlePreferenceAction. Allowed clicks go to the wrapped listener.
 */
package com.s9.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.s9.ad.billing.PrimeGate;

final class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final Context context;
    final Preference.OnPreferenceClickListener listener;

    SettingsPreferenceClickListener(Context context, Preference.OnPreferenceClickListener onPreferenceClickListener) {
        this.context = context;
        this.listener = onPreferenceClickListener;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.handlePreferenceAction(preference);
        // A blocked click is reported as handled so the preference does nothing
        boolean allowed = this.context instanceof SettingsActivity
                ? ((SettingsActivity) this.context).isPrime ? true : PrimeGate.requirePrime((Activity) this.context)
                : false;
        boolean result;
        if (allowed) {
            // Returning false, as when there is no wrapped listener, leaves the preference to run
            // its default click handling, such as launching its intent.
            result = this.listener != null ? this.listener.onPreferenceClick(preference) : false;
        } else {
            result = true;
        }

        return result;
    }
}
