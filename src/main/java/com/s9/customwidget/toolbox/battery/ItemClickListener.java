/*
 * Opens the system app details screen for an app tapped in the CPU monitor. The row is looked up
 * through the adapter's snapshot, so the position matches what is shown.
 */
package com.s9.customwidget.toolbox.battery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the details screen of the tapped app, where it can be stopped.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final CPUMonitorActivity activity;

    ItemClickListener(CPUMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CpuItem item = activity.adapter.getItem(position);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", item.packageName, null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any failure to start, such as no activity handling the settings action, is swallowed,
        // and the tap then does nothing.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
