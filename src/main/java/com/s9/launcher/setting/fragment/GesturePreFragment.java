/*
 * Loads the gesture screen, sends clicks on every key in KEYS to onPreferenceClick, and fills each
 * summary from the stored action. getAction maps a key to its PreferenceUtils getter, and
 * describeAction turns the resulting code into text. Writes to pref_guesture_ keys come back
 * through onSharedPreferenceChanged, which rebuilds every summary. The listener is registered in
 * onCreate and removed in onDestroy, so change callbacks are received only between the two.
 */
package com.s9.launcher.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.gesture.AppChooserActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.GestureStringUtils;

import java.net.URISyntaxException;

/**
 * The gesture settings (res/xml/preference_gesture.xml): one entry per desktop gesture. A tap
 * opens AppChooserActivity for its key; the summary names the action stored for it.
 */
public class GesturePreFragment extends BaseSettingsListFragment
        implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Each key must exist in preference_gesture.xml, because onCreate and refreshSummaries use
     * findPreference's result with no null check. Each key also needs its own case in getAction,
     * or it falls to the rotate-clockwise getter.
     */
    static final String[] KEYS = {"pref_guesture_swipe_down", "pref_guesture_swipe_up", "pref_guesture_pinch_in",
            "pref_guesture_pinch_out", "pref_guesture_desktop_double_tap", "pref_guesture_two_fingers_up",
            "pref_guesture_two_fingers_down", "pref_guesture_two_fingers_rotate_ccw", "pref_guesture_two_fingers_rotate_cw"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_gesture);
        for (String key : KEYS) {
            findPreference(key).setOnPreferenceClickListener(this);
        }
        // Summaries are filled before the listener is registered, so the screen opens with the
        // stored actions and later writes are picked up by the callback.
        refreshSummaries();
        // The chooser stores its choice from another activity, on the preferences' own thread.
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so no preference change reaches this fragment
        // after it is destroyed.
        PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppChooserActivity.startChooserWithKey(getActivity(), preference.getKey());
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key is skipped, and isAdded avoids touching preferences on a detached fragment.
        // Keys such as pref_guesture_swipe_up_string also match the prefix, so storing an app's
        // details also triggers a refresh of all nine summaries.
        if (key != null && key.startsWith("pref_guesture_") && isAdded()) {
            refreshSummaries();
        }
    }

    final void refreshSummaries() {
        for (String key : KEYS) {
            findPreference(key).setSummary(describeAction(context, key, getAction(context, key)));
        }
    }

    /** The action stored for the key, with the getter's default when none is. */
    static int getAction(Context context, String key) {
        // A key that matches none of the cases, not only the rotate-clockwise one, reads the
        // rotate-clockwise getter.
        switch (key) {
            case "pref_guesture_swipe_down": return PreferenceUtils.getGuestureSwipeDown(context);
            case "pref_guesture_swipe_up": return PreferenceUtils.getGuestureSwipeUp(context);
            case "pref_guesture_pinch_in": return PreferenceUtils.getGuesturePinchIn(context);
            case "pref_guesture_pinch_out": return PreferenceUtils.getGuesturePinchOut(context);
            case "pref_guesture_desktop_double_tap": return PreferenceUtils.getGestureDesktopDoubleTap(context);
            case "pref_guesture_two_fingers_up": return PreferenceUtils.getGestureTwoFingersUp(context);
            case "pref_guesture_two_fingers_down": return PreferenceUtils.getGestureTwoFingersDown(context);
            case "pref_guesture_two_fingers_rotate_ccw": return PreferenceUtils.getGestureRotateCcw(context);
            default: return PreferenceUtils.getGestureRotateCw(context);
        }
    }

    /**
     * 6 names the app stored beside the key ("package;class;label;"), 7 the shortcut's name; any
     * other action its entry in pref_guesture_action_entries, and none for a code it doesn't list.
     */
    static CharSequence describeAction(Context context, String key, int action) {
        // When codes 6 and 7 find no specific name, they fall through to the entry lookup below,
        // so an app or shortcut without stored details still shows its action's entry.
        if (action == 6) {
            // The app details are read from the key with "_string" appended, e.g.
            // pref_guesture_swipe_up_string, and null is passed on when nothing is stored.
            String[] app = GestureStringUtils.getAppInfo(
                    PreferenceManager.getDefaultSharedPreferences(context).getString(key + "_string", null));
            if (app != null) {
                return app[2];
            }
        } else if (action == 7) {
            try {
                // The stored shortcut intent is parsed as a URI with flags 0. A null
                // shortcut_extra_name or a URISyntaxException leads to the entry lookup.
                String name = Intent.parseUri(PreferenceUtils.getShortcutIntent(context, key), 0)
                        .getStringExtra("shortcut_extra_name");
                if (name != null) {
                    return name;
                }
            } catch (URISyntaxException e) {
                // falls back to the entry
            }
        }
        String[] entries = context.getResources().getStringArray(R.array.pref_guesture_action_entries);
        // Both bounds are checked, so a negative code such as -1 never indexes the array.
        return action >= 0 && action < entries.length ? entries[action] : null;
    }
}
