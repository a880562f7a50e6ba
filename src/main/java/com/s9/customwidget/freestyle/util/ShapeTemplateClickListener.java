/*
 * Handles taps on ShapeTemplateLayout item views. In edit mode (0) a tap opens the app picker for
 * the tapped slot with the setting-change action. In show mode (1) a tagged app view launches its
 * component, and an untagged add-slot opens the picker with the widget-change action.
 */
package com.s9.customwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.s9.launcher.AppsSelectActivity;

import java.util.ArrayList;

final class ShapeTemplateClickListener implements View.OnClickListener {

    final ShapeTemplateLayout owner;

    ShapeTemplateClickListener(ShapeTemplateLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (owner.mode) {
            case 0:
                // selectedApps must be an ArrayList, or this cast throws. The id passed on is the
                // slot index set by getItemView.
                ArrayList<FreeStyleAppInfo> list = (ArrayList) owner.selectedApps;
                AppsSelectActivity.startSelect(owner.context,
                        owner.widgetId,
                        id,
                        "com.s9.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE",
                        list,
                        owner.itemCount);
                break;
            case 1:
                ComponentName cn = (ComponentName) v.getTag();
                // Only app views carry a ComponentName tag, so null identifies the add-slot
                // placeholder.
                if (cn == null) {
                    list = (ArrayList) owner.selectedApps;
                    AppsSelectActivity.startSelect(owner.context,
                            owner.widgetId, id,
                            "com.s9.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE",
                            list,
                            owner.itemCount);
                } else {
                    Intent intent = new Intent();
                    // The app is started with ACTION_MAIN on its exact component, in a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setComponent(cn);
                    owner.context.startActivity(intent);
                }
                break;
        }
    }
}
