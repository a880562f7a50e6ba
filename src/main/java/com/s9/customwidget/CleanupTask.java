/*
 * Frees memory by killing background apps off the main thread, measuring available memory before
 * and after. It then shows an AdPopupDialog on the main thread with a result message and a circle
 * angle for the share of memory still used. doInBackground writes both fields, and onPostExecute,
 * which runs after it returns, reads them.
 */
package com.s9.customwidget;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.cleanupwidget.MemoryUtils;
import com.s9.launcher.LauncherApplication;

import java.lang.ref.WeakReference;

final class CleanupTask extends AsyncTask {
    private String message = "";
    private float usedAngle = 60.0f;
    /**
     * Held weakly so the pending task does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;

    CleanupTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Log.e("LONG", "logg:2 ");
        Context context = LauncherApplication.getAppContext();
        long availBefore = MemoryUtils.getAvailableMemory(context);
        long totalMemory = MemoryUtils.getTotalMemory();
        MemoryUtils.killBackgroundApps(context);
        long availAfter = MemoryUtils.getAvailableMemory(context);
        long released = availAfter - availBefore;
        // Share of used memory expressed as an angle on a full circle
        this.usedAngle = (((float) (totalMemory - availAfter)) / ((float) totalMemory)) * 360.0f;
        // Shifting right by 20 divides by 1,048,576 and drops the remainder, so 157,286,400
        // becomes 150.
        int releasedMb = (int) (Math.abs(released) >> 20);
        // A zero or negative change selects the nothing-to-release message.
        if (released > 0) {
            this.message = context.getString(R.string.cleaner_widget_toast_have_release, new Object[]{Integer.valueOf(releasedMb)});
        } else {
            this.message = context.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        try {
            Activity activity = this.activityRef.get();
            AdPopupDialog adPopupDialog = new AdPopupDialog(activity);
            adPopupDialog.source = "boost";
            adPopupDialog.chargingPopup = true;
            adPopupDialog.circleAngle = this.usedAngle;
            adPopupDialog.message = this.message;
            adPopupDialog.show();
        } catch (Exception e) {
        }
    }
}
