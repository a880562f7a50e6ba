/*
 * run does its database work on the thread that calls it, then posts the binding through
 * runOnMainThreadForModel. Each workspace item becomes a ShortcutInfo, is dropped when untitled or
 * when shortcutExists finds its title and intent, gets a cell from findVacantSlot and is written
 * with addItemToDatabase under container -100. The local screens list is shared by every
 * iteration, so a screen added for one app is offered to the next, and the new order is saved once
 * after the loop.
 */
package com.s9.launcher;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;

/**
 * Puts newly installed apps on the desktop, each in the first free cell from the second screen on
 * (a new screen when all are full), skipping apps that already have a shortcut there, then hands
 * the new shortcuts and the new apps to the callbacks.
 */
final class AddAndBindAppsTask implements Runnable {
    final LauncherModel model;
    final Context context;
    final ArrayList<ItemInfo> workspaceApps;
    final ArrayList<AppInfo> allAppsApps;
    final ModelCallbacks callbacks;

    AddAndBindAppsTask(LauncherModel model, Context context, ArrayList<ItemInfo> workspaceApps,
            ArrayList<AppInfo> allAppsApps, ModelCallbacks callbacks) {
        this.model = model;
        this.context = context;
        this.workspaceApps = workspaceApps;
        this.allAppsApps = allAppsApps;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        final ArrayList<ItemInfo> addedShortcuts = new ArrayList<>();
        // A working copy of the screen ids from loadScreenRanks; new screens are appended here and
        // stored only after the loop.
        ArrayList<Long> screens = new ArrayList<>(LauncherModel.loadScreenRanks(this.context).values());
        boolean screensChanged = false;
        for (ItemInfo item : this.workspaceApps) {
            ShortcutInfo shortcut = item instanceof AppInfo ? ((AppInfo) item).makeShortcut()
                    : item instanceof ShortcutInfo ? (ShortcutInfo) item : null;
            if (shortcut == null || shortcut.title == null
                    || LauncherModel.shortcutExists(this.context, shortcut.title.toString(), shortcut.intent)) {
                continue;
            }
            Pair<Long, int[]> slot = LauncherModel.findVacantSlot(this.context, 1, screens);
            // No free cell: the new id is one above the largest of the provider's last id and
            // every listed id, e.g. last id 4 with screens [0, 1, 6] gives 7, so it clashes with
            // neither.
            if (slot == null) {
                LauncherProvider provider = LauncherAppState.getLauncherProvider();
                long screenId = provider.getLastScreenId();
                for (long id : screens) {
                    screenId = Math.max(screenId, id);
                }
                screenId++;
                screens.add(screenId);
                screensChanged = true;
                // The retry searches only from the new screen's index; an item that fits nowhere
                // even there is skipped.
                slot = LauncherModel.findVacantSlot(this.context, screens.size() - 1, screens);
                if (slot == null) {
                    continue;
                }
            }
            LauncherModel.addItemToDatabase(this.context, shortcut, -100L, slot.first, slot.second[0], slot.second[1]);
            addedShortcuts.add(shortcut);
        }
        if (screensChanged) {
            this.model.updateWorkspaceScreenOrder(this.context, screens);
        }
        LauncherModel.runOnMainThreadForModel(this.model, new Runnable() {
            @Override
            public void run() {
                ModelCallbacks current = model.getCallback();
                // The callbacks may have been replaced or cleared before this runs; binding is
                // then skipped, so a stale callbacks object never gets these items.
                if (callbacks != current || current == null) {
                    return;
                }
                if (!addedShortcuts.isEmpty()) {
                    current.bindItemRange(addedShortcuts, 0, addedShortcuts.size(), true);
                }
                if (allAppsApps != null && !allAppsApps.isEmpty()) {
                    current.bindAppsAdded(allAppsApps);
                }
            }
        });
    }
}
