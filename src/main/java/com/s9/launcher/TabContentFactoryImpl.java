/*
 * Supplies tab content to a TabHost: every tag, whatever its value, gets the same paged view, so
 * all tabs share one content view.
 */
package com.s9.launcher;

import android.view.View;
import android.widget.TabHost;

final class TabContentFactoryImpl implements TabHost.TabContentFactory {
    final AppsCustomizePagedView pagedView;
    final AppsCustomizeTabHost tabHost;

    TabContentFactoryImpl(AppsCustomizeTabHost tabHost, AppsCustomizePagedView pagedView) {
        this.tabHost = tabHost;
        this.pagedView = pagedView;
    }

    @Override
    public final View createTabContent(String tag) {
        return pagedView;
    }
}
