/*
 * Shows a list of launcher shortcut choices. onCreate builds the ListView in code and fills
 * shortcuts with eleven ShortcutEntry items in display order, each with an icon, a key string and
 * a label resource. It then hands the activity to a ShortcutAdapter and a
 * ShortcutItemClickListener.
 */
package com.s9.launcher;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortcutActivity extends ListActivity {
    /**
     * Package-private, so classes in this package that hold the activity can read the entries and
     * the flag.
     */
    List<ShortcutEntry> shortcuts;
    /**
     * Result of IntentUtils.shouldHideAds, taken once at creation before any entry is built.
     */
    boolean enabledFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // ListActivity looks up its list by android.R.id.list; giving the view this id before
        // setContentView makes it the activity's list.
        listView.setId(android.R.id.list);
        setContentView(listView);
        enabledFlag = IntentUtils.shouldHideAds(this);
        shortcuts = new ArrayList<ShortcutEntry>();
        ShortcutEntry entry = new ShortcutEntry(this, this,
                R.drawable.all_apps_button_icon, "kk_launcher_custompageview", R
                .string.shortcut_appdrawer);
        shortcuts.add(entry);

        ShortcutEntry entry1 = new ShortcutEntry(this, this,
                R.drawable.action_system_setting, "kk_launcher_system_settings", R
                .string.shortcut_system_settings);
        shortcuts.add(entry1);

        ShortcutEntry entry2 = new ShortcutEntry(this, this,
                R.drawable.action_edit_mode, "kk_launcher_edit_mode", R
                .string.shortcut_edit_mode);
        shortcuts.add(entry2);

        ShortcutEntry entry3 = new ShortcutEntry(this, this,
                R.drawable.action_toggle_notification_bar, "kk_launcher_toggle_notificationbar", R
                .string.shortcut_toggle_notificationbar);
        shortcuts.add(entry3);

        ShortcutEntry entry4 = new ShortcutEntry(this, this,
                R.drawable.action_expand_notification_bar, "kk_launcher_expand_otificationbar", R
                .string.shortcut_expand_notificationbar);
        shortcuts.add(entry4);


        ShortcutEntry entry5 = new ShortcutEntry(this, this,
                R.drawable.action_recent_apps, "kk_launcher_recent_apps", R
                .string.shortcut_recent_apps);
        shortcuts.add(entry5);

        ShortcutEntry entry6 = new ShortcutEntry(this, this,
                R.drawable.action_default_screen, "kk_launcher_default_page", R
                .string.shortcut_default_page);
        shortcuts.add(entry6);


        ShortcutEntry entry7 = new ShortcutEntry(this, this,
                R.drawable.action_search, "kk_launcher_search", R
                .string.shortcut_search);
        shortcuts.add(entry7);

        ShortcutEntry entry8 = new ShortcutEntry(this, this,
                R.drawable.action_voice, "kk_launcher_voice", R
                .string.shortcut_voice);
        shortcuts.add(entry8);


        ShortcutEntry entry9 = new ShortcutEntry(this, this,
                R.drawable.action_gesture, "kk_gestures", R
                .string.setting_guesture_and_buttons);
        shortcuts.add(entry9);

        // The only entry built with an activity class; the others carry just icon, key and label.
        ShortcutEntry entry10 = new ShortcutEntry(this, this, SettingsActivity.class,
                R.drawable.action_launcher_setting, "kk_setting", R
                .string.shortcut_settings);
        shortcuts.add(entry10);


        // Attached last, once shortcuts holds all eleven entries; both helpers are given the
        // activity itself.
        setListAdapter(new ShortcutAdapter(this, (byte) 0));
        getListView().setOnItemClickListener(new ShortcutItemClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
