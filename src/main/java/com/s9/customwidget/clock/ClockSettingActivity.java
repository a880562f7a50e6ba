/*
 * Lets the user pick a clock widget theme from a grid. onCreate reads the start type and drop
 * flag, uses the wallpaper as the grid background, records the current theme key and tries to get
 * the theme package's context and inflater. The first window focus change starts LoadThemesTask,
 * which fills themes through addTheme and installs a ThemeAdapter. Clicks reach ItemClickRunnable
 * 50 ms later, and that runnable saves the choice. On focus loss, a changed saved theme triggers
 * an update broadcast.
 */
package com.s9.customwidget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.BaseCompatActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ClockSettingActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener {

    GridView gridView;
    ThemeAdapter adapter;
    ProgressBar progressBar;
    LayoutInflater themeInflater, defaultInflater;
    List<ThemeItem> themes;
    /**
     * Position of the applied item in themes, or -1; addTheme and ItemClickRunnable keep it in
     * step with the applied flags.
     */
    int selectedIndex = -1;
    /**
     * Key at start: empty for type 101, the saved preference for 102; the focus-loss check
     * compares the saved value against it.
     */
    String selectedTheme;
    private int startType;
    private boolean isDropWidget;
    Context themeContext;
    private Handler handler;
    /**
     * Makes the theme load run only once, on the first focus change after onCreate.
     */
    private boolean needsLoad = true;

    public static void start(Context context, int type, boolean isDropWidget) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.putExtra("extra_start_type", type);
        intent.putExtra("extra_is_drop_widget", isDropWidget);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.clock_theme_list_view);

        // Defaults to 102 when the extra is missing; any type other than 101 or 102 leaves
        // selectedTheme null.
        startType = getIntent().getIntExtra("extra_start_type", 102);
        isDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);

        progressBar = (ProgressBar) findViewById(R.id.kk_clock_progressbar);
        progressBar.setVisibility(View.VISIBLE);

        gridView = (GridView) findViewById(R.id.kk_clock_grid_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            gridView.setBackground(getWallpaper());
        } else {
            gridView.setBackgroundDrawable(getWallpaper());
        }
        gridView.setOnItemClickListener(this);

        handler = new ActivityHandler(this);

        themes = new ArrayList<>();
        
        switch (startType) {
            case 101:
                selectedTheme = "";
                break;

            case 102:
                selectedTheme = PreferenceUtils.getWidgetClockTheme(this);
                break;
        }

        defaultInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try {
            // Throws NameNotFoundException when the theme package is absent; themeContext and
            // themeInflater then stay null and only built-in themes load.
            themeContext = createPackageContext("com.s9.customwidget.clockwidgettheme", CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (themeContext != null) {
            themeInflater = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        needsLoad = true;
    }

    @Override
    protected void onDestroy() {
        // Nulling progressBar and defaultInflater makes a LoadThemesTask that finishes later
        // return early.
        super.onDestroy();
        defaultInflater = null;
        themeInflater = null;
        themeContext = null;
        progressBar = null;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // ItemClickRunnable handles the position 50 ms later on the handler's thread.
        handler.postDelayed(new ItemClickRunnable(this, i), 50L);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (needsLoad) {
            (new LoadThemesTask(this, (byte) 0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Integer) null);
            needsLoad = false;
        }
        // Example: with type 101, selectedTheme is empty, so any saved key differs; the broadcast,
        // carrying the drop flag, goes out only if a theme was picked. With 102, it goes out
        // whenever the saved key changed.
        if (!hasFocus) {
            if (!TextUtils.equals(selectedTheme, PreferenceUtils.getWidgetClockTheme(this))) {
                if (startType == 101) {
                    if (selectedIndex != -1) {
                        Intent intent = new Intent("action_clock_view_update");
                        intent.putExtra("extra_is_drop_widget", isDropWidget);
                        sendBroadcast(intent);
                    }
                } else {
                    sendBroadcast(new Intent("action_clock_view_update"));
                }
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Appends in order; an applied item sets selectedIndex to its position, e.g. the second item
     * gets 1, and a later applied item overwrites it.
     */
    final void addTheme(int layoutRes, String key, boolean applied, boolean useOwnInflater) {
        if (applied) {
            this.selectedIndex = this.themes.size();
        }
        this.themes.add(new ThemeItem(layoutRes, key, applied, useOwnInflater));
    }
}
