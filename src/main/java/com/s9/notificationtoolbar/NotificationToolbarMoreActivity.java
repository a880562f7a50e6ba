package com.s9.notificationtoolbar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks what the notification toolbar shows: up to five tools or apps, in the order picked. The
 * choice is stored as codes joined by ";" and a shown toolbar is rebuilt with it.
 */
public class NotificationToolbarMoreActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String CODE_ALL_APPS = "all_apps";
    public static final String CODE_WIFI = "wifi";
    public static final String CODE_DATA = "data";
    public static final String CODE_TORCH = "torch";
    public static final String CODE_CLEAN = "clean";
    public static final String DEFAULT_TOOLS = CODE_ALL_APPS + ";" + CODE_WIFI + ";" + CODE_DATA + ";" + CODE_TORCH + ";" + CODE_CLEAN;
    public static final String ACTION_NOTIFICATION_TOOLBAR_CHANGED = "com.s9.launcher.ACTION_NOTIFICATION_TOOLBAR_CHANGED";
    static final int MAX_SLOTS = 5;

    private final List<String> codes = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final List<String> picked = new ArrayList<>();
    private ListView listView;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationToolbarMoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_toolbar_more);
        addItem(CODE_ALL_APPS, getString(R.string.switch_all_apps));
        addItem(CODE_WIFI, getString(R.string.switcher_wifi));
        addItem(CODE_DATA, getString(R.string.switch_apnswitch));
        addItem(CODE_TORCH, getString(R.string.switch_torch));
        addItem(CODE_CLEAN, getString(R.string.switch_boost));
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo app : apps) {
            addItem(new ComponentName(app.activityInfo.packageName, app.activityInfo.name).flattenToString(),
                    String.valueOf(app.loadLabel(pm)));
        }
        listView = (ListView) findViewById(R.id.toolbar_more_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        listView.setOnItemClickListener(this);
        ArrayList<String> saved = savedInstanceState == null ? null : savedInstanceState.getStringArrayList("picked");
        if (saved != null) {
            picked.addAll(saved);
        } else {
            for (String code : PreferenceUtils.getNotificationToolbarMore(this).split(";")) {
                int position = codes.indexOf(code);
                if (position >= 0 && !picked.contains(code) && picked.size() < MAX_SLOTS) {
                    picked.add(code);
                    listView.setItemChecked(position, true);
                }
            }
        }
        findViewById(R.id.toolbar_more_done).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("picked", new ArrayList<>(picked));
    }

    private void addItem(String code, String label) {
        codes.add(code);
        labels.add(label);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String code = codes.get(position);
        if (!listView.isItemChecked(position)) {
            picked.remove(code);
        } else if (picked.size() >= MAX_SLOTS) {
            listView.setItemChecked(position, false);
            Toast.makeText(this, getString(R.string.app_select_limit, MAX_SLOTS), Toast.LENGTH_SHORT).show();
        } else {
            picked.add(code);
        }
    }

    /**
     * Done: stores the picked slots and rebuilds the toolbar when it is on.
     */
    @Override
    public void onClick(View view) {
        String value = TextUtils.join(";", picked);
        PreferenceUtils.setNotificationToolbarMore(this, value);
        if (PreferenceUtils.isNotificationToolbarEnabled(this)) {
            startService(new Intent("com.s9.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName())
                    .putExtra("extra_tools_notify_operation", 100));
        }
        finish();
    }
}
