/*
 * One grid entry: its layout resource, preference key, applied flag, whether the theme package's
 * inflater builds it, and its inflated view.
 */
package com.s9.customwidget.clock;

import android.view.View;

public final class ThemeItem {
    int layoutRes;
    String key;
    boolean applied;
    boolean useOwnInflater;
    View view;

    public ThemeItem(int layoutRes, String key, boolean applied, boolean useOwnInflater) {
        this.layoutRes = layoutRes;
        this.key = key;
        this.applied = applied;
        this.useOwnInflater = useOwnInflater;
    }
}
