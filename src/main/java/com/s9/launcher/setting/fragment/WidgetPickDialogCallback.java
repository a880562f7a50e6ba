/*
 * The positive button starts the system widget picker. The fragment's widget host is ensured, a
 * new widget id is allocated and kept in pickedWidgetId, and the picker starts for a result with
 * request code 1110.
 */
package com.s9.launcher.setting.fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;

/**
 * The type Widget pick dialog callback.
 */
final class WidgetPickDialogCallback extends MaterialDialog.ButtonCallback {

    /**
     * The Fragment.
     */
    final NotificationPreFragment fragment;

    WidgetPickDialogCallback(NotificationPreFragment npfIn) {
        this.fragment = npfIn;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent();
        intent.setAction("android.appwidget.action.APPWIDGET_PICK");
        // ensureWidgetHost has to run first because the allocation on the next line goes through
        // widgetHost.
        this.fragment.ensureWidgetHost();
        this.fragment.pickedWidgetId = this.fragment.widgetHost.allocateAppWidgetId();
        // The picker reads the allocated id from the "appWidgetId" extra.
        intent.putExtra("appWidgetId", this.fragment.pickedWidgetId);
        this.fragment.startActivityForResult(intent, 1110);
    }
}
