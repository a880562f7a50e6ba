/*
 * Handles taps in the actions tab of AppChooserActivity. The header row clears the gesture; any
 * other row supplies an AppInfo whose index becomes the action. That action is written to
 * preferences for gesture type 0, or applied to the pending dock dialog for types 3 and 4. Finally
 * applyGesturePreference updates the workspace flags and closes the chooser.
 */
package com.s9.launcher.gesture;

import android.view.View;
import android.widget.AdapterView;

import com.midelor.prefs.PrefsManager;
import com.s9.launcher.AppInfo;

/**
 * {@link AdapterView.OnItemClickListener} for the list of shortcut actions.
 */
final class ActionItemClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity mActivity;

    ActionItemClickListener(AppChooserActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int action;
        boolean bEnabled;
        // An id of -1 at position 0 marks the header row, so choosing it stores action 0 and
        // reports the gesture as disabled.
        if (id == -1L && position == 0) {
            action = 0;
            bEnabled = false;
        } else {
            AppInfo item = mActivity.mActionAdapter.items.get(position
                    - (mActivity.mActionAdapter.hasHeader ? 1 : 0));
            action = item.index;
            // An index of -1 returns before anything is stored, so the chooser stays open.
            if (action == -1) {
                return;
            }
            bEnabled = true;
        }
        switch (mActivity.mGestureType) {
            case 0:
                PrefsManager.getInstance(mActivity.mContext).putStringAsync(
                        PrefsManager.getDefaultName(mActivity.mContext), mActivity.mPreferenceKey, String.valueOf(action));
                break;
            case 3:
            case 4:
                mActivity.applyGesture(AppChooserActivity.sPendingItem, action, null, null, null, mActivity.mGestureType);
                break;
        }
        mActivity.applyGesturePreference(bEnabled);
    }
}
