/*
 * Runs one memory cleanup and reports how much it freed. onPreExecute stores the application
 * context and the used-memory figure saved by the previous run. doInBackground kills background
 * apps and measures used memory as total minus available. onPostExecute compares the two figures
 * in MiB, shows a toast through a view cached on the service, and saves the new figure as the next
 * baseline. doInBackground relies on the context set in onPreExecute, which AsyncTask runs first.
 */
package com.s9.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.midelor.prefs.PrefsManager;
import com.s9.cleanupwidget.MemoryUtils;
import com.s9.cleanupwidget.SizeFormatter;
import com.s9.notificationtoolbar.CleanToastView;

final class MemoryCleanupTask extends AsyncTask<Void, Void, Integer> {
    Context context;
    long remainMemory = 0;
    long remainBefore;
    boolean started;
    String sizeText = "";
    String memoryText = "";
    long freeMemory = 0;
    final LauncherService service;

    MemoryCleanupTask(LauncherService service) {
        super();
        this.service = service;
    }

    @Override
    protected final Integer doInBackground(Void[] arg0) {
        MemoryUtils.killBackgroundApps(this.service.getApplicationContext());
        // freeMemory holds the total figure, and remainMemory the part in use.
        freeMemory = MemoryUtils.getTotalMemory();
        remainMemory = freeMemory - MemoryUtils.getAvailableMemory(this.context);
        memoryText = SizeFormatter.formatSize(remainMemory);
        sizeText = SizeFormatter.formatSize(MemoryUtils.getAvailableMemory(context));
        return 0;
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);

        SharedPreferences pref = this.context.getSharedPreferences(
                "cleanup_widget_pref",
                0);
        // Shifting by 20 divides by 1,048,576; a baseline of 1,610,612,736 and a new figure of
        // 1,342,177,280 give 1536 - 1280 = 256 released.
        final float remainMemoryInMB = (remainMemory >> 20);
        int toastInt = (int) ((remainBefore >> 20) - remainMemoryInMB);
        // Zero or negative means usage did not drop. This includes the first run, whose baseline
        // defaults to 0.
        if (toastInt <= 0) {
            if (service.cleanToastView == null) {
                service.cleanToastView = new CleanToastView(context);
            }
            service.cleanToastView.setMessage(this.service
                    .getString(
                            R.string.cleaner_widget_toast_have_nothing_to_release,
                            toastInt));
            service.cleanToastView.show();
        } else {
            if (service.cleanToastView == null) {
                service.cleanToastView = new CleanToastView(context);
            }
            service.cleanToastView.setMessage(this.service.getString(
                    R.string.cleaner_widget_toast_have_release, toastInt));
            service.cleanToastView.show();
        }
        // Saved as the baseline for the next run.
        PrefsManager.getInstance(context).putLongAsync(
                "cleanup_widget_pref",
                "RemainMemorySize", remainMemory);

    }

    @Override
    protected final void onPreExecute() {
        this.context = this.service.getApplicationContext();
        SharedPreferences pref = this.context.getSharedPreferences(
                "cleanup_widget_pref",
                0);

        remainBefore = pref.getLong("RemainMemorySize", 0);
        started = true;
        super.onPreExecute();
    }
}
