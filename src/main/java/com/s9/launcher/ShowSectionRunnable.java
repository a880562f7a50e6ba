package com.s9.launcher;

/**
 * After a jump in the sectioned app list: marks the section now on top in the A-Z bar.
 */
final class ShowSectionRunnable implements Runnable {
    final AppsListView listView;
    final Object section;

    ShowSectionRunnable(AppsListView listView, Object section) {
        this.listView = listView;
        this.section = section;
    }

    @Override
    public final void run() {
        if (listView.rulerView != null && section != null) {
            listView.rulerView.setVisibleSections(section.toString(), section.toString(), true);
        }
    }
}
