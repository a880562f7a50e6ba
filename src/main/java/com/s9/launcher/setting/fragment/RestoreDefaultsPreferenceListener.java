/*
 * Reports the click, then shows a confirm dialog for restoring default settings. The confirm
 * button's ResetDefaultsConfirmListener gets this same builder so it can dismiss it after
 * resetting; the cancel button has no listener.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.pref.SettingsActivity;

/**
 * The type Restore defaults preference listener.
 */
final class RestoreDefaultsPreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;

    RestoreDefaultsPreferenceListener(MorePreFragment mpfIn) {
        this.fragment = mpfIn;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceClicked(preference);
        MorePreFragment mpfVar = this.fragment;
        DialogBuilder builder = new DialogBuilder(mpfVar.getActivity());
        builder.setTitle(R.string.restore_default_title).setMessage(R.string.restore_dialog_msg).setPositiveButton(R.string.confirm, new ResetDefaultsConfirmListener(mpfVar, builder)).setNegativeButton(R.string.cancel, null).show();
        // Returning false leaves the click unconsumed for default handling.
        return false;
    }
}
