package com.s9.launcher;

import android.graphics.Bitmap;

/**
 * One slot of the notification toolbar: what it shows, the operation its click sends to the
 * service, and the ids of its views in the toolbar layout.
 */
final class ToolbarItem {
    final LauncherService service;
    final Bitmap icon;
    final String title;
    final int operation;
    /** The slot's code: a tool code or, for an app slot, the flattened component. */
    final String componentName;
    final int parentId;
    final int imageId;
    final int textId;

    ToolbarItem(LauncherService service, Bitmap icon, String title, int operation, String componentName,
                int parentId, int imageId, int textId) {
        this.service = service;
        this.icon = icon;
        this.title = title;
        this.operation = operation;
        this.componentName = componentName;
        this.parentId = parentId;
        this.imageId = imageId;
        this.textId = textId;
    }
}
