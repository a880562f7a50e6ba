/*
 * Returns the same edit-mode paged view as the content for every tab and ignores the tag, so all
 * tabs share one view instance.
 */
package com.s9.launcher;

import android.view.View;
import android.widget.TabHost;

final class PagedViewTabFactory implements TabHost.TabContentFactory {
    final EditModeTabHost tabHost;
    final EditModePagedView pagedView;

    PagedViewTabFactory(EditModeTabHost tabHost, EditModePagedView pagedView) {
        this.tabHost = tabHost;
        this.pagedView = pagedView;
    }

    public final View createTabContent(String s) {
        return this.pagedView;
    }
}
