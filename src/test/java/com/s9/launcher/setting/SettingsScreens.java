package com.s9.launcher.setting;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.s9.launcher.Launcher;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.start.Device;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the settings screens as a user does: taps list rows and dialog buttons. */
public final class SettingsScreens {
    private SettingsScreens() {
    }

    /**
     * Points PrefsManager at this test's Application. Robolectric makes a new Application (with
     * empty preferences) for every test, while the singleton keeps the first test's one.
     */
    public static void freshPrefs() {
        Device.forgetSingletons(com.midelor.prefs.PrefsManager.class);
    }

    public static SettingsActivity start() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Device.idle();
        return activity;
    }

    /** Starts the launcher and waits until the loader has handed it the installed apps. */
    public static Launcher launcher() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 20 && launcher.allApps.size() < 4; i++) {
            Device.idle();
        }
        return launcher;
    }

    /** The screen the activity shows now. */
    public static PreferenceFragment current(Activity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
    }

    /** Taps a section of the settings list and returns its screen. */
    public static PreferenceFragment open(SettingsActivity activity, String sectionKey) {
        tap(current(activity), sectionKey);
        return current(activity);
    }

    /** Taps the row of a preference. */
    public static void tap(PreferenceFragment screen, String key) {
        Device.idle();
        ListView list = (ListView) screen.getView().findViewById(android.R.id.list);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == screen.findPreference(key)) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                Device.idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** The view of the open dialog. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Taps the first view in the open dialog that shows the text. */
    public static void press(String text) {
        View view = find(dialog(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in\n" + Device.describe(dialog()));
        }
        view.performClick();
        Device.idle();
    }

    /** Taps a row of the first list in the open dialog. */
    public static void pick(int position) {
        ListView list = first(dialog(), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Device.idle();
    }

    public static View find(View root, String text) {
        return Device.find(root, TextView.class, view -> text.contentEquals(view.getText()) && view.isShown());
    }

    public static <T extends View> T first(View root, Class<T> type) {
        return Device.find(root, type, view -> true);
    }
}
