/*
 * Closes the preference's shared dialog without touching its value.
 */
package com.s9.launcher.setting.sub;

import android.view.View;

/**
 * Cancel closes the list and keeps the value.
 */
final class MaterialListCancelListener implements View.OnClickListener {
    final MaterialListPreference preference;

    MaterialListCancelListener(MaterialListPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View v) {
        preference.dialog.dismiss();
    }
}
