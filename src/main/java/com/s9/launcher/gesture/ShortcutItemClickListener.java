/*
 * Handles taps in the shortcuts tab: it launches the shortcut-creating activity for the tapped row
 * with REQUEST_SHORTCUT, and AppChooserActivity.onActivityResult stores the shortcut that comes
 * back.
 */
package com.s9.launcher.gesture;

import android.view.View;
import android.widget.AdapterView;

/**
 * {@link AdapterView.OnItemClickListener} for the list of shortcuts.
 */
final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity mActivity;

    ShortcutItemClickListener(AppChooserActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mActivity.startActivityForResult(mActivity.mShortcutAdapter.getIntent(position), AppChooserActivity.REQUEST_SHORTCUT);
    }
}
