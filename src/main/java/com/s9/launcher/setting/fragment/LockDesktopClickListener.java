/*
 * Click listener for the desktop lock switch; it holds the switch itself besides the fragment.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;

import com.s9.launcher.setting.pref.CheckBoxPreference;

/**
 * Locking the desktop waits for the notice to be confirmed (BackupNoticeConfirmListener);
 * unlocking applies at once.
 */
final class LockDesktopClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;
    final CheckBoxPreference lockDesktopPref;

    LockDesktopClickListener(DesktopPreFragment fragment, CheckBoxPreference lockDesktopPref) {
        this.fragment = fragment;
        this.lockDesktopPref = lockDesktopPref;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // When the switch reads checked, the lock is held back: the box is cleared and the backup
        // dialog gets the switch so it can be checked once the notice is confirmed.
        if (lockDesktopPref.isChecked()) {
            lockDesktopPref.setChecked(false);
            DesktopPreFragment.showBackupDialog(fragment.getActivity(), lockDesktopPref);
        }
        // An unchecked switch needs nothing more, and true ends the click.
        return true;
    }
}
