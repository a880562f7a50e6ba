package com.s9.launcher.setting.data;

import android.content.Context;

import com.s9.adcore.AdManager;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The folder and desktop settings the open folder reads, over the stored preferences.
 */
public final class SettingData {
    private SettingData() {
    }

    /** The paged folder layout goes with the non-native folder styles. */
    public static boolean isNewFolderStyle(Context context) {
        return PreferenceUtils.isFolderStyleNonNative(context);
    }

    /** Ids of the folders kept sorted by name; a copy that may be changed and stored back. */
    public static Set<String> getSortedFolderIds(Context context) {
        return new HashSet<String>(PreferenceUtils.getSortFolderSet(context));
    }

    public static void setSortedFolderIds(Context context, Set<String> ids) {
        PreferenceUtils.setSortFolderSet(context, ids);
    }

    public static int getFolderTextColor(Context context) {
        return PreferenceUtils.getFolderIconLabelColor(context);
    }

    public static String getFolderAnimation(Context context) {
        return PreferenceUtils.getFolderTransitionAnimation(context);
    }

    public static boolean isDesktopLocked(Context context) {
        return PreferenceUtils.isDesktopLocked(context);
    }

    public static boolean isTemporarilyUnlocked(Context context) {
        return PreferenceUtils.isDesktopUnlocked(context);
    }

    /** Loads ads when none is ready for the placement. */
    public static void requestAd(Context context, String placement) {
        AdManager ads = AdManager.getInstance(context);
        if (ads.isEnabled() && !ads.hasReadyAd(placement)) {
            ads.loadAllAds(context);
        }
    }
}
