/*
 * Base for the settings list fragments. onCreate sets compactMode from IntentUtils.shouldHideAds,
 * stores the application context and fills gridInfo. gridInfo comes from the app's DimensionUtils
 * when one exists; otherwise a profile is built from the default display. The view callbacks set
 * the preference list's divider height to 1 px.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.s9.launcher.DeviceProfile;
import com.s9.launcher.DimensionUtils;
import com.s9.launcher.LauncherAppState;
import com.s9.launcher.util.IntentUtils;

/**
 * The type Base settings list fragment.
 */
public class BaseSettingsListFragment extends PreferenceBaseFragment {

    /**
     * The Grid info.
     */
    protected DeviceProfile gridInfo = null;
    /**
     * The Compact mode.
     */
    protected boolean compactMode    = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // compactMode follows the ad-hiding check for the current activity.
        this.compactMode = IntentUtils.shouldHideAds(getActivity());
        LauncherAppState app = LauncherAppState.getInstance();
        DimensionUtils invariantDeviceProfile = app.getDimensionUtils();
        // The application context outlives the activity, so the inherited context field stays
        // usable independent of the activity's lifecycle.
        this.context = getActivity().getApplicationContext();
        // When a DimensionUtils is present, the early return skips all the display measuring
        // below.
        if (invariantDeviceProfile != null) {
            this.gridInfo = invariantDeviceProfile.getDeviceProfile();
            return;
        }
        // No profile available yet: build one from the current display
        Display display;
        Point smallestSize = new Point();
        Point largestSize = new Point();
        Point realSize = new Point();
        smallestSize.x = 1;
        smallestSize.y = 1;
        largestSize.x = 1000;
        largestSize.y = 1000;
        WindowManager wm = getActivity().getWindowManager();
        // From API 17, getRealSize includes the system bar areas; older releases only offer
        // getSize, which excludes them.
        if (Build.VERSION.SDK_INT >= 17) {
            display = wm.getDefaultDisplay();
            display.getRealSize(realSize);
        } else {
            display = wm.getDefaultDisplay();
            display.getSize(realSize);
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The smallest and largest sizes are fixed, so the two min calls pass 1 and 1000; the real
        // size and the metrics' width and height come from the display.
        this.gridInfo = app.createDeviceProfile(this.context, Math.min(smallestSize.x, smallestSize.y), Math.min(largestSize.x, largestSize.y), realSize.x, realSize.y, dm.widthPixels, dm.heightPixels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // A null view or a missing android.R.id.list skips the divider step instead of failing.
        if (result == null) {
            return result;
        }
        ListView list = (ListView) result.findViewById(android.R.id.list);
        if (list == null) {
            return result;
        }
        // Divider height is given in pixels, so this is a 1 px line between rows.
        list.setDividerHeight(1);
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity();
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        // The divider is set again on each resume, with the same null guards as onCreateView.
        ListView list = (ListView) rootView.findViewById(android.R.id.list);
        if (list != null) {
            list.setDividerHeight(1);
        }
    }
}
