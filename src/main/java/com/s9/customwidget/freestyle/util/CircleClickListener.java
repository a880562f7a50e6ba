/*
 * Handles taps on the circle layout's item views, choosing the action from the owning layout's
 * mode. In edit mode (0) every tap opens the app picker for the tapped slot. In show mode (1) a
 * view tagged with a component launches that app, and an untagged add-slot opens the picker.
 */
package com.s9.customwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.s9.launcher.AppsSelectActivity;

import java.util.ArrayList;

final class CircleClickListener implements View.OnClickListener {
    final CircleLayout owner;

    CircleClickListener(CircleLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (owner.mode) {
            case 0:
                // The view id is the slot index that CircleLayout.getItemView assigned, so the
                // picker knows which position to fill. selectedApps must be an ArrayList, or this
                // cast throws.
                AppsSelectActivity.startSelect(owner.context,
                        owner.widgetId,
                        id,
                        "com.s9.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE",
                        (ArrayList) owner.selectedApps,
                        owner.itemCount);
                break;
            case 1:
                ComponentName cn = (ComponentName) v.getTag();
                // Only app views get a ComponentName tag, so null means the tap landed on the
                // empty add-slot placeholder.
                if (cn == null) {
                    AppsSelectActivity.startSelect(owner.context,
                            owner.widgetId, id,
                            "com.s9.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE",
                            (ArrayList) owner.selectedApps,
                            owner.itemCount);
                } else {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setComponent(cn);
                    // A failed launch, such as one for an app that is no longer installed, is
                    // swallowed, so the tap does nothing.
                    try {
                        owner.context.startActivity(intent);
                    } catch (Exception e) {
                        //ignore
                    }
                }
                break;
        }
    }
}
