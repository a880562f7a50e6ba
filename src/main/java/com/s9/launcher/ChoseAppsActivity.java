/*
 * Lets the user pick apps from the launcher's app list and returns the choice to the calling
 * activity. It has two modes: package mode, seeded by a ';'-separated package string, and
 * component mode, seeded by a list of ComponentName. The static starters pack the mode data,
 * request code and title into the Intent extras, and onCreate reads them back. onCreate then
 * copies the model's app list, adjusts and filters it according to the request code, sorts it and
 * attaches the adapter. Row clicks go to ItemClick, which changes the state that isSelected
 * reports; setPackageResult or setComponentResult turns that state into the activity result.
 */
package com.s9.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ChoseAppsActivity extends BaseCompatActivity {

    private ListView appListView;
    private LinearLayout buttonLayout;
    /**
     * Package names, each followed by ';'. A package is matched when its name plus ';' occurs
     * anywhere in this string.
     */
    String filterPkgs;
    ArrayList<AppInfo> allApps;
    LauncherModel launcherModel;
    Drawable iconDrawable;
    /**
     * When non-null, the activity runs in package mode, and this mode wins over selectedApps in
     * ItemClick and isSelected.
     */
    private String selectedPkg;

    ArrayList<ComponentName> selectedApps;
    /**
     * Chooses the extra behaviour. 0x21 shows the system-wide hide checkbox and keeps hidden apps;
     * 51 limits favorites to 9 and adds missing favorites; 34 filters the list for shortcuts.
     */
    int requestCode;
    String activityTitle;
    CheckBox hideSystemCheckBox;
    /**
     * Selection state for package mode. onCreate clears it and fills it by splitting selectedPkg.
     */
    ArrayList<String> selectedPackages = new ArrayList<String>();


    /**
     * Always starts package mode with request code 0x21 (33), which also turns on the system-wide
     * hide checkbox.
     */
    public static void startWithSelectedPkg(Activity activity, String selectedPkg, String activityTitle) {
        Intent i = new Intent(activity, ChoseAppsActivity.class);
        i.putExtra("bound_selected_pkg", selectedPkg);
        i.putExtra("bound_request_code", 0x21);
        i.putExtra("bound_activity_title", activityTitle);
        activity.startActivityForResult(i, 0x21);
    }

    /**
     * A null list is rejected so that the started activity is sure to run in component mode, not
     * in a mode with no selection state.
     */
    public static void startWithSelectedApps(Activity activity, ArrayList<ComponentName> selectedApps, String activityTitle, final int requestCode) {
        if (selectedApps == null) {
            throw new NullPointerException("the param list cannot be null,you can make it a new ArrayList<ComponentName>() ");
        } else {
            Intent i = new Intent(activity, ChoseAppsActivity.class);
            i.putParcelableArrayListExtra("bound_selected_apps", selectedApps);
            i.putExtra("bound_request_code", requestCode);
            i.putExtra("bound_activity_title", activityTitle);
            activity.startActivityForResult(i, requestCode);
        }
    }

    /**
     * Same as startWithSelectedApps, but it also passes a string of packages to leave out of the
     * list.
     */
    public static void startWithFilter(Activity activity, ArrayList<ComponentName> selectedApps, String filterPkgs, String activityTitle, final int requestCode) {
        if (selectedApps == null) {
            throw new NullPointerException("the param list cannot be null,you can make it a new ArrayList<ComponentName>() ");
        } else {
            Intent i = new Intent(activity, ChoseAppsActivity.class);
            i.putParcelableArrayListExtra("bound_selected_apps", selectedApps);
            i.putExtra("bound_filter_apps", filterPkgs);
            i.putExtra("bound_request_code", requestCode);
            i.putExtra("bound_activity_title", activityTitle);
            activity.startActivityForResult(i, requestCode);
        }
    }

    /**
     * Removes the filtered packages from allApps. For example, filterPkgs "com.a;com.b;" drops
     * every app of com.a and com.b. Matches are collected first and then removed, because removing
     * while the for-each loop runs would throw ConcurrentModificationException.
     */
    private void applyFilters() {
        if (!TextUtils.isEmpty(filterPkgs) && allApps != null) {
            ArrayList<AppInfo> removeApps = new ArrayList<AppInfo>();
            for (AppInfo appInfo : allApps) {
                ComponentName component = appInfo.componentName;
                if (filterPkgs.contains(component.getPackageName() + ";")) {
                    removeApps.add(appInfo);
                }
            }
            allApps.removeAll(removeApps);
            removeApps.clear();
        }

        // For favorites, the hidden and private-folder lists prune the preselected components
        // rather than the displayed apps. Hidden apps match by package and private-folder apps
        // match by flattened component.
        if (requestCode == 51) {
            String hideApps = PreferenceUtils.getHiddenApps(ChoseAppsActivity.this);
            String hideAppsGuest = PreferenceUtils.getPrivateFolderApps(ChoseAppsActivity.this);
            if(!hideApps.equals("") || !hideAppsGuest.equals("")) {
                ArrayList<ComponentName> removeApps = new ArrayList<>();
                for(ComponentName name : selectedApps) {
                    if(hideApps.contains(name.getPackageName() + ";") || hideAppsGuest.contains(name.flattenToString() + ";")) {
                        removeApps.add(name);
                    }
                }
                selectedApps.removeAll(removeApps);
                removeApps.clear();
            }
        }
    }

    /**
     * The row's tag holds its AppInfo. In package mode, selection is stored per package, so every
     * row of that package then reports as selected.
     */
    public void ItemClick(View v) {
        AppInfo app = (AppInfo) v.getTag();
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.mark);
        String packageName = app.componentName.getPackageName();
        if (isSelected(app.componentName)) {
            if (selectedPkg != null) {
                selectedPackages.remove(packageName);
            } else if (selectedApps != null) {
                selectedApps.remove(app.componentName);
            }
            checkBox.setChecked(false);
        } else {
            if (selectedPkg != null) {
                selectedPackages.add(packageName);
            } else if (selectedApps != null) {
                // Favorite Apps select limit is 9
                if(selectedApps.size() >= 9 && (requestCode == 51)) {
                    Toast.makeText(ChoseAppsActivity.this, R.string.sidebar_favorite_app_select_limit, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedApps.add(app.componentName);
            }
            checkBox.setChecked(true);
        }
    }

    /**
     * If neither mode data is set, no app is reported as selected.
     */
    final boolean isSelected(ComponentName componentName) {
        if (selectedPkg != null) {
            return selectedPackages.contains(componentName.getPackageName());
        } else if (selectedApps != null) {
            return selectedApps.contains(componentName);
        }
        return false;
    }

    /**
     * Stores the system-wide hiding choice and sends the selected
     * package names back as a string list.
     */
    protected final void setPackageResult() {
        // The checkbox is only set up for request code 0x21, so other modes leave the preference
        // unchanged.
        if (hideSystemCheckBox != null) {
            PreferenceUtils.setHideAppsSystemWide(this, hideSystemCheckBox.isChecked());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("intent_key_apps", selectedPackages);
        this.setResult(RESULT_OK, data);
    }

    /**
     * Set a string with component names separated with break(;),
     * then send it back as the result.
     */
    protected final void setComponentResult() {
        // In package mode selectedApps is null, so this result is a cancel.
        if (selectedApps == null) {
            this.setResult(RESULT_CANCELED);
            return;
        }
        ArrayList<ComponentName> pkgs = selectedApps;
        // Builds one string with each component followed by ';'. For example, com.a/com.a.Main and
        // com.b/com.b.X give "com.a/.Main;com.b/.X;", because flattenToString shortens a class
        // that starts with its package.
        StringBuffer sb = new StringBuffer();
        if (pkgs != null) {
            for (ComponentName cn : pkgs) {
                if(cn != null) {
                    sb.append(cn.flattenToString());
                    sb.append(";");
                }
            }
        }
        final String pkgsFlattened = sb.toString();

        Intent data = new Intent();
        data.putExtra("intent_key_apps", pkgsFlattened);
        this.setResult(RESULT_OK, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.applist_activity);
        /**Set StatusBar Color*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.theme_color_primary));
        }

        LauncherAppState appState = LauncherAppState.getInstance();
        launcherModel = appState.getModel();
        iconDrawable = appState.getIconCache().getDefaultIcon();
        selectedPkg = getIntent().getStringExtra("bound_selected_pkg");
        selectedApps = getIntent().getParcelableArrayListExtra("bound_selected_apps");
        filterPkgs = getIntent().getStringExtra("bound_filter_apps");
        // A missing code falls back to 0x21, the package-mode code.
        requestCode = getIntent().getIntExtra("bound_request_code", 0x21);
        activityTitle = getIntent().getStringExtra("bound_activity_title");
        appListView = (ListView) findViewById(R.id.appList);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        if (requestCode == 0x21) {
            View hideSystem = findViewById(R.id.hide_system_wide);
            if (hideSystem != null) {
                hideSystem.setVisibility(View.VISIBLE);
                hideSystemCheckBox = (CheckBox) findViewById(R.id.hide_system_wide_checkbox);
                hideSystemCheckBox.setChecked(PreferenceUtils.isHideAppsSystemWide(this));
                hideSystem.setOnClickListener(new HideSystemClickListener(this));
            }
        }
        if (activityTitle != null) {
            ActionBar toolbar = getSupportActionBar();
            if (toolbar != null) {
                toolbar.setTitle(activityTitle);
            }
        }

        selectedPackages.clear();
        if (selectedPkg != null) {
            // String.split drops trailing empty strings, so "com.a;com.b;" gives exactly com.a and
            // com.b.
            String[] data = selectedPkg.split(";");
            for (int i = 0; i < data.length; i++) {
                selectedPackages.add(data[i]);
            }
        }


        buttonLayout.setVisibility(View.VISIBLE);
        Button buttonOK = (Button) findViewById(R.id.done);
        buttonOK.setOnClickListener(new DoneClickListener(this));
        Button buttonCancel = (Button) findViewById(R.id.cancel);
        buttonCancel.setOnClickListener(new CancelClickListener(this));

        // A shallow clone, so adding, filtering and sorting below don't change the model's own
        // list.
        allApps = (ArrayList<AppInfo>) launcherModel.allAppsList.data.clone();
        // Favorites that the model doesn't list are resolved through PackageManager and appended
        // so that they can still be shown and unticked. Entries are compared by
        // ComponentName.toString.
        if (requestCode == 51 && (selectedApps == null || selectedApps.size() > 0)) {
            // if a favorite apps is added, but not in launchermodel, add it here ;)

            ArrayList<AppInfo> addition = new ArrayList<AppInfo>();
            PackageManager pm = getPackageManager();
            for(ComponentName name : selectedApps) {
                boolean hasStored = false;
                for(AppInfo info : allApps) {
                    if(TextUtils.equals(name.toString(), info.componentName.toString())) {
                        hasStored = true;
                        break;
                    }
                }

                if(!hasStored) {
                    // Any exception while resolving the component or building its AppInfo skips
                    // only that component.
                    try {
                        Intent i = new Intent();
                        i.setComponent(name);
                        ResolveInfo app = pm.resolveActivity(i, 0);
                        AppInfo resApp = new AppInfo(app, launcherModel.mModelLoader);
                        addition.add(resApp);
                    } catch (Exception e) {
                        // app not found in local exception
                    }
                }
            }
            allApps.addAll(addition);
        }

        if (requestCode == 34) {
            Launcher.filterShortcutApps(allApps);
        }

        // Hidden apps stay visible only for request codes 0x21, 68, 69 and 71.
        if (requestCode != 0x21 && requestCode != 68 && requestCode != 69 && requestCode != 71) {
            Launcher.removeHiddenApps(this, allApps);
        }

        // Runs after the favorites were appended, so the filter string also removes those apps.
        applyFilters();


        // Sorting happens after every removal and addition, so the adapter gets the final order.
        Collections.sort(allApps, new AppComparator(this));
        AppListAdapter adapter = new AppListAdapter(this);
        appListView.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list and the references held by the activity; allApps is cleared first because
        // the AppInfo objects are shared with the model's list.
        selectedPkg = null;
        allApps.clear();
        allApps = null;
        iconDrawable = null;
        hideSystemCheckBox = null;

    }

    /**
     * These lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


}
