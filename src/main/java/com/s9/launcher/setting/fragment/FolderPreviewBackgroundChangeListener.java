package com.s9.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;
import android.provider.MediaStore;

import com.s9.launcher.Utilities;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Saves the folder icon background; the custom one first asks for a picture (request 1, cropped in
 * onActivityResult).
 */
final class FolderPreviewBackgroundChangeListener implements Preference.OnPreferenceChangeListener {
    /**
     * The entry value of the custom picture background in pref_folder_preview_background_values.
     */
    static final String CUSTOM_BACKGROUND = "3";
    final FolderPreFragment fragment;

    FolderPreviewBackgroundChangeListener(FolderPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.handlePreferenceChange(preference, newValue);
        PreferenceUtils.setFolderPreviewBackground(fragment.context, (String) newValue);
        if (CUSTOM_BACKGROUND.equals(newValue)) {
            FolderPreFragment.resetIconChanged(fragment);
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Utilities.startActivitySafely(fragment.getActivity(), pick, 1);
        }
        return true;
    }
}
