/*
 * Shows the icons of the icon-pack package named by the package_name extra as rows the user can
 * pick from. onCreate loads the pack's theme data, gets that package's Resources and builds the
 * list of icon names. It then creates the adapter, which builds its rows from those fields
 * straight away. Any load failure finishes the activity instead, and the click listener returns
 * the chosen icon.
 */
package com.s9.launcher.desktop;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.theme.IconThemeLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xml.sax.SAXException;

public class ChangeIconSelectActivity extends Activity {
    IconListAdapter adapter;
    ListView listView;
    IconThemeLoader themeLoader;
    Resources resources;
    String packageName;
    ArrayList<String> iconNames;
    View.OnClickListener iconClickListener;
    private final int iconsPerRow = 5;
    private boolean hasCustomIcons;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon_selected_activity);
        setTitle(getIntent().getStringExtra("app_name"));
        this.packageName = getIntent().getStringExtra("package_name");
        themeLoader = new IconThemeLoader(false);

        try {
            // Every failure closes the screen, so the rest of onCreate can rely on a loaded theme.
            themeLoader.loadTheme(this, packageName);
        } catch (PackageManager.NameNotFoundException | IOException | SAXException e) {
            finish();
            return;
        } catch (Exception e) {
            finish();
            return;
        }

        // Resources are looked up only when not already set; if the package is not installed,
        // resources stays null.
        if (resources == null) {
            PackageManager localPackageManager = getPackageManager();
            try {
                resources = localPackageManager.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            }
        }

        try {
            iconNames = themeLoader.getDrawableNames();
            if ((iconNames != null) && (iconNames.size() != 0)) {
                hasCustomIcons = true;
            } else {
                // No drawable list in the theme: fall back to the component map keys, sorted
                HashMap<String, String> componentMap = themeLoader.getComponentMap();
                iconNames = new ArrayList(componentMap.keySet());
                // The sort puts day-numbered calendar, sunrise and today icons in numeric order
                // and everything else in alphabetical order.
                Collections.sort(iconNames, new IconNameComparator(this));
                hasCustomIcons = false;
            }
        } catch (Exception r) {
            finish();
            return;
        }

        listView = findViewById(R.id.change_icon_listview);
        // Must come after iconNames and resources are set, because the adapter builds its rows
        // from them in its constructor.
        adapter = new IconListAdapter(this, this);
        listView.setAdapter(adapter);
        // Assigned after the adapter is created, which still works because the adapter reads it
        // only when rows are drawn during layout, after onCreate returns.
        iconClickListener = new IconClickListener(this);
    }

    protected void onDestroy() {
        android.os.Process.myPid();
        super.onDestroy();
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
