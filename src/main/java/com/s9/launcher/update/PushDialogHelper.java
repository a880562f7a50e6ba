/*
 * Decides whether to show a one-button push dialog on an activity, using push settings held by
 * ChargingVersionService. It returns early when ads are hidden or when the push came from another
 * package. It then requires either no earlier showing or, with daily pushes on, more than a day
 * since the last one. The push version string defines a range that the fixed current version must
 * fall in, and only then is the dialog shown with a PushDialogCallback and the show time saved.
 */
package com.s9.launcher.update;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lib.ch.ChargingVersionService;
import com.s9.launcher.util.IntentUtils;

public final class PushDialogHelper {

    public static void showPushDialogIfNeeded(Activity activity) {
        if (IntentUtils.shouldHideAds(activity))
            return;

        String pushSourcePkg = ChargingVersionService.getPushSourcePkg(activity);
        //如果不是从主包push出来的数据,不显示Charging push dialog
        if (!TextUtils.equals("com.experience.galaxylauncher.s9edge.s9plus", pushSourcePkg))
            return;
        long lastShow = ChargingVersionService.getLastPushShow(activity);
        boolean isPushEveryday = ChargingVersionService.isPushEveryday(activity);
        long currentTime = System.currentTimeMillis();
        // A negative lastShow means never shown, so the dialog may appear regardless of the daily
        // flag. After that it reappears only when pushes are daily and enough time has passed, for
        // example 25 hours later but not 23.
        if (lastShow < 0 || (isPushEveryday && currentTime - lastShow > DateUtils.DAY_IN_MILLIS)) {
            //compare avaliable version and push condition.
            boolean isValid = false;
            String latestVersion = ChargingVersionService.getPushVersion(activity);
            String currentVersion;
            currentVersion = "2.6";
            // This exact string accepts every version without any parsing.
            if (TextUtils.equals(latestVersion, "1.0-n.n")) {
                isValid = true;
            } else {
                String minVersion;
                String maxVersion;
                // A value of 2.0-2.9 gives min 2.0 and max 2.9, which parse to 2.0 and 2.09, so
                // current 2.06 passes. A single value such as 2.6 makes min equal to max, so only
                // that version qualifies.
                String[] versions = latestVersion.split("-");
                if (versions.length > 1) {
                    minVersion = versions[0];
                    maxVersion = versions[1];
                } else {
                    maxVersion = versions[0];
                    minVersion = maxVersion;
                }
                float min = parseVersion(minVersion);
                float max = parseVersion(maxVersion);
                float current = parseVersion(currentVersion);
                if (current >= min && current <= max) {
                    isValid = true;
                }
            }
            if (isValid) {
                String[] pushData = ChargingVersionService.getPushInfo(activity);

                MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);

                String url = ChargingVersionService.getPushTarget(activity);
                // pushData must hold the title, content and button text at indexes 0 to 2. The
                // dialog is not cancelable, so the positive button is what dismisses it.
                dialog.theme(Theme.LIGHT).title(pushData[0]).content(pushData[1]).positiveText(pushData[2]).cancelable(false).callback(new PushDialogCallback(url, activity)).show();
                // Recorded only when the dialog is actually shown, so a version mismatch leaves
                // the daily timer unchanged.
                ChargingVersionService.setLastPushShow(activity, currentTime);
            }
        }
    }

    /**
     * Each dot-separated part is weighted by a further factor of 100: 2.6 gives 2 + 6/100 = 2.06,
     * and 2.10.5 gives 2 + 0.10 + 0.0005 = 2.1005. A non-numeric part adds nothing but still
     * shifts the weight of later parts, and null yields 0.
     */
    private static float parseVersion(String version) {
        float value = 0.0f;
        if (version != null) {
            String[] parts = version.split("\\.");
            int i = 0;
            for (String part : parts) {
                try {
                    value += Integer.parseInt(part) * 1.0f / Math.pow(100, i);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                i++;
            }
        }
        return value;
    }

}
