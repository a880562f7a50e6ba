/*
 * Animates the cleanup bar one step every 15 ms by reposting itself on the bar: first down from
 * the saved value, then, once CleanTask has a result, up to the new value, and finally reports how
 * much memory was released. It changes the task's counters and the owner's remainMemory, and ends
 * by removing its own callbacks.
 */
package com.welrovan.sidebar.widget;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrovan.sidebar.R;

final class ProgressTicker implements Runnable {
    final CleanTask task;
    ProgressTicker(CleanTask cleanTask) {
        task = cleanTask;
    }

    @Override
    public final void run() {
        if (task.startProgress > 0) {
            task.startProgress -= 1;
            task.owner.progressBar.setProgress(task.startProgress);
            task.owner.progressBar.postDelayed(this, 15);
        } else if (task.owner.targetProgress != -1.0f) {
            if (task.displayedProgress < Math.round(task.owner.targetProgress * 100)) {
                task.displayedProgress += 1;
                task.owner.progressBar.setProgress(task.displayedProgress);
                task.owner.progressBar.postDelayed(this, 15);
            } else {
                float release = (task.freedMemory >> 20);
                // Released MiB is the previous used memory minus the new, each shifted right by
                // 20; 3000 MiB before and 2600 after gives 400, and the new figure becomes the
                // next baseline.
                int released = (int) ((task.owner.remainMemory >> 20) - release);
                task.owner.remainMemory = task.freedMemory;
                // Bar steps to degrees: 63 gives 0.63 * 360 = 226.8.
                float sweepAngle = (float) task.displayedProgress / 100;
                sweepAngle *= 360;
                String message;
                if (released > 0) {
                    message = task.owner.getContext().getString(R.string.g, released);
                } else {
                    message = task.owner.getResources().getString(R.string.f);
                }
                if (task.owner.listener != null) {
                    task.owner.listener.onResult(message, sweepAngle);
                } else {
                    // Without a listener the result goes to a dialog activity inside this app, its
                    // class picked by matching the package name; a failed launch shows a toast.
                    Intent intent = new Intent();
                    intent.putExtra("sweepAngle", sweepAngle);
                    intent.putExtra("message", message);
                    intent.putExtra("extra_ad_place", "sidebar");
                    String packageName = task.owner.mContext.getPackageName();
                    if (TextUtils.equals(packageName, "com.experience.galaxylauncher.s9edge.s9plus")) {
                        intent.setComponent(new ComponentName(packageName, "com.s9.customwidget.ClearAdDialogActivity"));
                    } else if (TextUtils.equals(packageName, "launcher.super.p.launcher")) {
                        intent.setComponent(new ComponentName(packageName, "com.sp.customwidget.ClearAdDialogActivity"));
                    } else {
                        intent.setComponent(new ComponentName(packageName, "com.kk.customwidget.ClearAdDialogActivity"));
                    }
                    try {
                        task.owner.mContext.startActivity(intent);
                    } catch (Exception localException) {
                        Toast.makeText(task.owner.mContext, "Unknown Error", Toast.LENGTH_SHORT).show();
                    }
                }
                task.owner.progressBar.removeCallbacks(this);
            }
        }
    }
}
