package com.s9.customwidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.Collections;
import java.util.Comparator;

/**
 * Main-thread side of the CPU monitor. Message 2: the list grew or changed, show it. Message 1:
 * loading is over, stop the progress animation and sort by CPU use.
 */
final class UpdateHandler extends Handler {
    final CPUMonitorActivity activity;

    UpdateHandler(CPUMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == 1) {
            CPUMonitorActivity.stopRefreshing(activity);
            Collections.sort(activity.cpuItems, new Comparator<CpuItem>() {
                @Override
                public int compare(CpuItem a, CpuItem b) {
                    return Float.compare(b.cpuUsage, a.cpuUsage);
                }
            });
            activity.progressDrawable.setLevel(10000);
            activity.progressText.setText("100%");
        }
        if (!activity.initialized) {
            activity.cpuList.setAdapter(activity.adapter);
            activity.initialized = true;
        }
        activity.adapter.notifyDataSetChanged();
        activity.infoText.setText(activity.getString(R.string.running_app) + ": " + activity.adapter.getCount());
    }
}
