package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

/**
 * Base of the settings screens: a platform preference fragment that keeps its host activity and a
 * context for the screens' listeners.
 */
public class PreferenceBaseFragment extends PreferenceFragment {

    /**
     * The host activity until onCreate, then the application context (see BaseSettingsListFragment).
     */
    protected Context context;
    /**
     * The activity this fragment was attached to.
     */
    protected Activity hostActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        this.context = activity;
    }

    /**
     * The title the host's toolbar shows for this screen: the preference screen's title, else the
     * activity's.
     */
    public String getToolbarTitle() {
        PreferenceScreen screen = getPreferenceScreen();
        CharSequence title = screen != null ? screen.getTitle() : null;
        if (title == null && hostActivity != null) {
            title = hostActivity.getTitle();
        }
        return title != null ? title.toString() : "";
    }
}
