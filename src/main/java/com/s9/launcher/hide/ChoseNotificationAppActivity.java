/*
 * Lists every launcher activity, sorted by display name, as a single-choice list with the stored
 * choice checked. A tapped row is saved under the preference name that start passed in. apps and
 * the label list are filled in the same order, so a list position indexes apps directly. A tap
 * also broadcasts ACTION_UPDATE_UNREAD and closes the screen.
 */
package com.s9.launcher.hide;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the app whose unread count a badge shows (missed calls, messages, mail). The choice is
 * stored as "package;activity;" under the given preference name, and the icons are told to update.
 */
public class ChoseNotificationAppActivity extends Activity implements AdapterView.OnItemClickListener {
    static final String EXTRA_SELECTED = "extra_selected_app";
    static final String EXTRA_PREF_NAME = "extra_pref_name";
    static final String ACTION_UPDATE_UNREAD = "com.s9.launcher.ACTION_UPDATE_UNREAD";

    final List<ResolveInfo> apps = new ArrayList<ResolveInfo>();
    String prefName;

    public static void start(Activity activity, String selected, String prefName) {
        Intent intent = new Intent(activity, ChoseNotificationAppActivity.class);
        intent.putExtra(EXTRA_SELECTED, selected);
        intent.putExtra(EXTRA_PREF_NAME, prefName);
        activity.startActivity(intent);
    }

    /**
     * The same format serves the stored value and the match in onCreate; for example, package a.b
     * with activity a.b.Main gives "a.b;a.b.Main;".
     */
    static String toValue(ResolveInfo info) {
        return info.activityInfo.packageName + ";" + info.activityInfo.name + ";";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefName = getIntent().getStringExtra(EXTRA_PREF_NAME);
        String selected = getIntent().getStringExtra(EXTRA_SELECTED);
        PackageManager pm = getPackageManager();
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addAll(pm.queryIntentActivities(launchable, 0));
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        List<CharSequence> labels = new ArrayList<CharSequence>();
        // Stays -1 when the stored value matches no app or is absent, and then no row is checked.
        int checked = -1;
        for (int i = 0; i < apps.size(); i++) {
            labels.add(apps.get(i).loadLabel(pm));
            // Only an exact string match, trailing separator included, marks the row.
            if (TextUtils.equals(toValue(apps.get(i)), selected)) {
                checked = i;
            }
        }
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_single_choice, labels));
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the package;activity; string of the tapped row; the index is valid because apps
        // and the adapter's labels share one order.
        PreferenceUtils.setNotificationString(this, toValue(apps.get(position)), prefName);
        // Sent after the write, so the icons refresh their unread badges from the new choice.
        sendBroadcast(new Intent(ACTION_UPDATE_UNREAD));
        setResult(RESULT_OK);
        finish();
    }
}
