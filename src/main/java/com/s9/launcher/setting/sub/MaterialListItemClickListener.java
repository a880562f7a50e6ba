package com.s9.launcher.setting.sub;

import android.preference.Preference;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped row becomes the value if the preference's change listener accepts it; the dialog
 * closes either way.
 */
final class MaterialListItemClickListener implements AdapterView.OnItemClickListener {
    final MaterialListPreference preference;

    MaterialListItemClickListener(MaterialListPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String value = preference.getEntryValues()[position].toString();
        Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
        if (listener == null || listener.onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
        preference.dialog.dismiss();
    }
}
