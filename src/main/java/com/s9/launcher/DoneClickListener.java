package com.s9.launcher;

import android.view.View;

/**
 * Done button of the app pickers. ChoseAppsActivity returns packages in package mode (request
 * 0x21) and components otherwise; the group editor saves the group and refreshes the drawer.
 */
final class DoneClickListener implements View.OnClickListener {
    final ChoseAppsActivity choseApps;
    final AppsDrawerGroupSelectAppsActivity groupApps;

    DoneClickListener(ChoseAppsActivity activity) {
        this.choseApps = activity;
        this.groupApps = null;
    }

    DoneClickListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.choseApps = null;
        this.groupApps = activity;
    }

    @Override
    public final void onClick(View v) {
        if (choseApps != null) {
            if (choseApps.requestCode == 0x21) {
                choseApps.setPackageResult();
            } else {
                choseApps.setComponentResult();
            }
            choseApps.finish();
        } else {
            if (groupApps.selectedComponents == null) {
                return;
            }
            groupApps.saveGroup();
            if (groupApps.appInfos != null) {
                groupApps.updateLauncher();
            }
            groupApps.finish();
        }
    }
}
