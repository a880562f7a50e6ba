/*
 * On each click of the change-unlock preference, builds a dialog around a new numeric password
 * field. The confirm button gets an UnlockPatternConfirmListener holding that same field and
 * dialog, so the confirm step reads what was typed in this dialog.
 */
package com.s9.launcher.setting.fragment;

import android.preference.Preference;
import android.text.InputType;
import android.widget.EditText;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;

/**
 * Asks for a new unlock code for locked apps, hidden apps and the private folder.
 */
final class ChangeUnlockPatternClickListener implements Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPreFragment fragment;

    ChangeUnlockPatternClickListener(CommonSecurityAndPrivacyPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        EditText input = new EditText(fragment.getActivity());
        // Digits only, shown masked. The two flags are OR-ed because the number class and the
        // password variation are separate bit fields of the input type.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        DialogBuilder dialog = new DialogBuilder(fragment.getActivity());
        dialog.setTitle(R.string.pref_common_change_unlock_pattern_title)
                .setView(input)
                .setPositiveButton(R.string.confirm, new UnlockPatternConfirmListener(fragment.context, input, dialog))
                .setNegativeButton(R.string.cancel, null)
                .show();
        // True reports the click as handled, so no other click handling runs for it.
        return true;
    }
}
