package com.s9.launcher;

import java.util.ArrayList;

/**
 * Runs on the main thread when the Launcher's views go away: folders forget the views that
 * listened to them.
 */
final class UnbindWorkspaceTask implements Runnable {
    final LauncherModel model;
    final ArrayList<ItemInfo> workspaceItems;
    final ArrayList<SpecialItemInfo> specialItems;

    UnbindWorkspaceTask(LauncherModel model, ArrayList<ItemInfo> workspaceItems, ArrayList<SpecialItemInfo> specialItems) {
        this.model = model;
        this.workspaceItems = workspaceItems;
        this.specialItems = specialItems;
    }

    @Override
    public void run() {
        for (ItemInfo item : this.workspaceItems) {
            if (item instanceof FolderInfo) {
                ((FolderInfo) item).listeners.clear();
            }
        }
    }
}
