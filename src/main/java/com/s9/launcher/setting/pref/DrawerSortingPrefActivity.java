/*
 * Drawer sorting screen that hosts a DrawerSortPreference fragment in the shared settings layout
 * under the tag SETTINGS_FRAGMENT. onCreate sets the toolbar's parent to the sort_dialog_height
 * dimension, hides the toolbar divider, makes the toolbar the action bar and registers
 * DrawerSortingBackStackListener to retitle the toolbar as the back stack changes. start() opens
 * the screen and logs the launch.
 */
package com.s9.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.launcher.setting.fragment.BaseSettingsListFragment;
import com.s9.launcher.setting.fragment.DrawerSortPreference;

public class DrawerSortingPrefActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ViewGroup toolbarParent;
    private BaseSettingsListFragment sortFragment = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, DrawerSortingPrefActivity.class);
        context.startActivity(intent);
        EventLogger.logEvent(context, "StartPrefActivity", "DrawerSortingPrefActivity");
    }

    public final void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's parent container takes the new height, not the toolbar itself; the params
        // are set back so the change is applied.
        this.toolbarParent = (ViewGroup) toolbar.getParent();
        ViewGroup.LayoutParams params = this.toolbarParent.getLayoutParams();
        params.height = this.getResources().getDimensionPixelSize(R.dimen.sort_dialog_height);
        this.toolbarParent.setLayoutParams(params);
        View toolbarDivider = findViewById(R.id.toolbar_divider);

        // The divider may be absent from the layout, hence the check.
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }

        setSupportActionBar(toolbar);
        sortFragment = new DrawerSortPreference();

        // The tag must match the one DrawerSortingBackStackListener looks up.
        getFragmentManager().beginTransaction().add(R.id.fragment_container, sortFragment, "SETTINGS_FRAGMENT").commit();
        getFragmentManager().addOnBackStackChangedListener(new DrawerSortingBackStackListener(this));
    }

    @Override
    protected void onDestroy() {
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
