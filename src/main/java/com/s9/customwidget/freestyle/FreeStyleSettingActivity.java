/*
 * Edits a free-style widget's apps in a working copy, the clone list, and keeps them only when
 * Done is pressed. onCreate copies the stored apps into the clone list and builds the layout from
 * the stored pattern and app count. It shows that layout in a ShapeView, with a title box and a
 * Done button. changeReceiver redraws from the clone list whenever a setting-change broadcast
 * names this widget, so apps picked elsewhere appear. save copies the clone list back, stores the
 * title flag and broadcasts create or change.
 */
package com.s9.customwidget.freestyle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.customwidget.freestyle.util.FreeStyleLayout;
import com.s9.customwidget.freestyle.util.FreeStylePrefs;
import com.s9.customwidget.freestyle.util.LayoutFactory;
import com.s9.customwidget.freestyle.util.ShapeView;

/**
 * Sets up a free-style widget: its shape shows the chosen apps; a tap on a slot picks an app
 * (AppsSelectActivity), a box turns app titles on, and Done keeps the choice. When the widget is
 * being created, Done asks the launcher to place it; otherwise the widget on the desktop updates.
 */
public class FreeStyleSettingActivity extends Activity {
    /**
     * The first action is received here to redraw the apps; save sends the create action for a new
     * widget and the change action otherwise.
     */
    static final String ACTION_SETTING_CHANGE = "com.s9.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE";
    static final String ACTION_WIDGET_CHANGE = "com.s9.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE";
    static final String ACTION_WIDGET_CREATE = "com.s9.customwidget.ACTION_FREE_STYLE_WIDGET_CREATE";

    private int widgetId;
    private boolean creating;
    private boolean dropWidget;
    private FreeStyleLayout layout;
    private ShapeView shapeView;
    private CheckBox titles;

    /**
     * A missing id reads as -1, so broadcasts without one are ignored unless this widget's id is
     * also -1.
     */
    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("intent_widget_id", -1) == widgetId) {
                showApps();
            }
        }
    };

    /** Edits the apps of a free-style widget on the desktop. */
    public static void start(Context context, int widgetId) {
        // Editing an existing widget: save sends the change action, and the drop flag is false.
        start(context, widgetId, false, false);
    }

    static void start(Context context, int widgetId, boolean creating, boolean dropWidget) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra(FreeStyleSelectStyleActivity.EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(FreeStylePrefs.EXTRA_IS_CREATE_SETTING, creating);
        intent.putExtra(FreeStylePrefs.EXTRA_IS_DROP_WIDGET, dropWidget);
        context.startActivity(intent);
    }

    /** The layout type (LayoutFactory) of a stored pattern: 101 is the circle, others the template. */
    public static int layoutType(int pattern) {
        // For example, 101 gives 0, the circle; any other value gives 1.
        return pattern == 101 ? 0 : 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.free_style_setting);
        Intent intent = getIntent();
        widgetId = intent.getIntExtra(FreeStyleSelectStyleActivity.EXTRA_WIDGET_ID, -1);
        creating = intent.getBooleanExtra(FreeStylePrefs.EXTRA_IS_CREATE_SETTING, false);
        dropWidget = intent.getBooleanExtra(FreeStylePrefs.EXTRA_IS_DROP_WIDGET, false);
        // edits go to the clone list until Done
        FreeStylePrefs.setSelectedApps(this, widgetId, FreeStylePrefs.getSelectedApps(this, widgetId, false), true);

        // The layout type comes from the pattern stored by the select-style step. The copy into
        // the clone list just above must come first, because showApps reads from the clone list.
        layout = LayoutFactory.createLayout(this, layoutType(FreeStylePrefs.getSwitchPattern(this, widgetId)));
        layout.setWidgetId(widgetId);
        layout.setItemCount(FreeStylePrefs.getAppsCount(this, widgetId));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        shapeView = new ShapeView(this);
        shapeView.setLayout(layout);
        // A height of 0 with weight 1 lets the shape take the space left after the box and the
        // button.
        root.addView(shapeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        titles = new CheckBox(this);
        titles.setText(R.string.free_style_show_titles);
        // The box is read only in showApps and save; ticking it alone does not redraw the shape.
        titles.setChecked(FreeStylePrefs.isEnableAppTitle(this, widgetId));
        root.addView(titles);
        Button done = new Button(this);
        done.setText(R.string.free_style_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        root.addView(done);
        setContentView(root);
        // Registered after the views exist, because the receiver calls showApps, which uses
        // layout, titles and shapeView.
        registerReceiver(changeReceiver, new IntentFilter(ACTION_SETTING_CHANGE));
        showApps();
    }

    void showApps() {
        // Always reads the clone list, so picks not yet saved are shown.
        layout.setSelectedApps(FreeStylePrefs.getSelectedApps(this, widgetId, true));
        layout.setShowTitles(titles.isChecked());
        shapeView.reloadChildren();
    }

    /**
     * Keeps the edited apps and the title setting, and tells the launcher.
     */
    void save() {
        // The only step that moves edits from the clone list into the stored list; leaving without
        // Done keeps the old apps.
        FreeStylePrefs.setSelectedApps(this, widgetId, FreeStylePrefs.getSelectedApps(this, widgetId, true), false);
        FreeStylePrefs.setEnableAppTitle(this, widgetId, titles.isChecked());
        Intent broadcast = new Intent(creating ? ACTION_WIDGET_CREATE : ACTION_WIDGET_CHANGE);
        // The id goes under two keys; "intent_widget_id" is the key that changeReceiver checks.
        broadcast.putExtra("appWidgetId", widgetId);
        broadcast.putExtra("intent_widget_id", widgetId);
        broadcast.putExtra(FreeStylePrefs.EXTRA_IS_DROP_WIDGET, dropWidget);
        sendBroadcast(broadcast);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(changeReceiver);
        super.onDestroy();
    }
}
