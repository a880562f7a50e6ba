/*
 * Wraps a preference change listener behind a prime check. Each change first goes to
 * SettingsActivity.handlePreferenceAction, even one that is then rejected. A change passes only
 * from a SettingsActivity that is prime, or where PrimeGate.requirePrime returns true. Passing
 * changes go to the wrapped listener, or are accepted when there is none.
 */
package com.s9.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.s9.ad.billing.PrimeGate;

final class SettingsPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final Context context;
    final Preference.OnPreferenceChangeListener listener;

    SettingsPreferenceChangeListener(Context context, Preference.OnPreferenceChangeListener onPreferenceChangeListener) {
        this.context = context;
        this.listener = onPreferenceChangeListener;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        SettingsActivity.handlePreferenceAction(preference);
        // Changes are only allowed inside SettingsActivity once prime access is confirmed
        boolean val = this.context instanceof SettingsActivity
                ? ((SettingsActivity) this.context).isPrime ? true : PrimeGate.requirePrime((Activity) this.context)
                : false;
        // Returning false rejects the new value.
        if (!val) {
            return val;
        }
        if (this.listener != null) {
            return this.listener.onPreferenceChange(preference, value);
        }
        return val;
    }
}
