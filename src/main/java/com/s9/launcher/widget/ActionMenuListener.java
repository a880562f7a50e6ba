package com.s9.launcher.widget;

import android.view.View;

/** Runs an entry picked in an item's long-press menu; dragObject describes the item. */
public interface ActionMenuListener {
    void onMenuAction(int action, View view, Object dragObject);
}
