/*
 * Lets the user pick a free-style widget's shape from buttons built in code, one for each entry of
 * STYLES. It stores the layout that LayoutFactory creates for the pick, then hands over to
 * FreeStyleSettingActivity in creating mode. The widget id and drop flag arrive as intent extras
 * from start and are passed on unchanged.
 */
package com.s9.customwidget.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.customwidget.freestyle.util.FreeStyleLayout;
import com.s9.customwidget.freestyle.util.FreeStylePrefs;
import com.s9.customwidget.freestyle.util.LayoutFactory;

/**
 * First step of placing a free-style widget: the user picks its shape (a circle of apps or a
 * shape template); the choice is stored for the widget and its app setting opens next.
 */
public class FreeStyleSelectStyleActivity extends Activity {
    static final String EXTRA_WIDGET_ID = "appWidgetId";
    /**
     * STYLES and STYLE_NAMES are parallel arrays: the style at index i gets the label at the same
     * index, so both must keep the same length and order.
     */
    private static final int[] STYLES = {0, 1};
    private static final int[] STYLE_NAMES = {R.string.free_style_circle, R.string.free_style_shape};

    private int widgetId;
    private boolean dropWidget;

    public static void start(Context context, int widgetId, boolean dropWidget) {
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        intent.putExtra(EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(FreeStylePrefs.EXTRA_IS_DROP_WIDGET, dropWidget);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.free_style_select_style);
        // Reads as -1 when no id was passed, and that value is then used as the key for the stored
        // settings.
        widgetId = getIntent().getIntExtra(EXTRA_WIDGET_ID, -1);
        dropWidget = getIntent().getBooleanExtra(FreeStylePrefs.EXTRA_IS_DROP_WIDGET, false);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < STYLES.length; i++) {
            // Copied into a final local so that each button's listener keeps its own style value.
            final int style = STYLES[i];
            Button button = new Button(this);
            button.setText(STYLE_NAMES[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choose(style);
                }
            });
            list.addView(button);
        }
        setContentView(list);
    }

    /**
     * Stores the style's layout id as the widget's pattern and opens the app setting.
     */
    void choose(int style) {
        FreeStyleLayout layout = LayoutFactory.createLayout(this, style);
        // The layout's id is stored, not the style number; FreeStyleSettingActivity.layoutType
        // maps it back to a layout type, treating 101 as the circle.
        FreeStylePrefs.setSwitchPattern(this, widgetId, layout.getLayoutId());
        // The app count starts at the layout's compact capacity, which the setting screen reads
        // back as its item count.
        FreeStylePrefs.setAppsCount(this, widgetId, layout.getCompactCapacity());
        // true marks creation, so Done there sends the create action instead of the change action.
        // Finishing here removes this step from the back stack.
        FreeStyleSettingActivity.start(this, widgetId, true, dropWidget);
        finish();
    }
}
