/*
 * Handles taps in the applications tab of AppChooserActivity. The chosen app is encoded as
 * "package;class;title;". For gesture type 0 this string is saved under the key plus "_string"
 * with action 6; for types 3 and 4 it is handed to applyGesture as the package-name field.
 */
package com.s9.launcher.gesture;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.midelor.prefs.PrefsManager;
import com.s9.launcher.AppInfo;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * {@link AdapterView.OnItemClickListener} for the list of applications.
 */
final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity mActivity;

    AppItemClickListener(AppChooserActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted by one when the adapter has a header, so that it indexes into
        // items.
        AppInfo item = mActivity.mAppAdapter.items.get(position
                - (mActivity.mAppAdapter.hasHeader ? 1 : 0));
        StringBuffer strBuffer = new StringBuffer();
        // The description is empty only when the item is null; in that case an unsaved toast is
        // shown and the chooser stays open.
        if (item != null) {
            strBuffer.append(item.componentName.getPackageName()).append(";").append(item.componentName.getClassName()).append(";").append(item.title).append(";");
        }
        String description = strBuffer.toString();
        if (description.length() == 0) {
            Toast.makeText(mActivity.mContext, R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT).show();
        } else {
            if (description != null) {
                switch (mActivity.mGestureType) {
                case 0:
                    PrefsManager.getInstance(mActivity.mContext).putStringAsync(
                            PrefsManager.getDefaultName(mActivity.mContext), mActivity.mPreferenceKey, "6");
                    PreferenceUtils.setNotificationString(mActivity.mContext, description, mActivity.mPreferenceKey + "_string");
                    Toast.makeText(mActivity.mContext, R.string.pre_more_notification_save, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                case 4:
                    // The title is passed as the label, so setUpLabel or setDownLabel is used
                    // instead of deriving the label from action 6.
                    mActivity.applyGesture(AppChooserActivity.sPendingItem, 6, description, null, item.title, mActivity.mGestureType);
                    break;
                }
            }
            // Only reached when a description was built; it closes the chooser.
            mActivity.applyGesturePreference(true);
        }
    }
}
