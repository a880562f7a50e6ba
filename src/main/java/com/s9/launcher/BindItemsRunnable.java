/*
 * Defers Launcher.bindWorkspaceItems with four lists that are held by reference, so the binding
 * can be posted and run later.
 */
package com.s9.launcher;

import java.util.ArrayList;

final class BindItemsRunnable implements Runnable {
    BindItemsRunnable(Launcher launcher, ArrayList shortcuts, ArrayList folders, ArrayList widgets,
                       ArrayList screens) {
        this.launcher = launcher;
        this.shortcuts = shortcuts;
        this.folders = folders;
        this.widgets = widgets;
        this.screens = screens;
    }

    @Override
    public final void run() {
        // The constructor takes shortcuts, folders, widgets, screens, and the call passes them in
        // that same order, so swapping arguments where the runnable is created would bind the
        // wrong kinds.
        launcher.bindWorkspaceItems(this.shortcuts, this.folders, this.widgets, this.screens);
    }

    final ArrayList screens;
    final ArrayList folders;
    final ArrayList widgets;
    final ArrayList shortcuts;
    final Launcher launcher;
}
