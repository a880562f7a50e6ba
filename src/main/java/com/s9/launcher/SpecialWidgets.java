package com.s9.launcher;

import android.graphics.Point;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;

/**
 * The launcher's own widgets offered in the edit-mode widget list, by widget type: 8080 cleaner,
 * 8081 search bar, 8083 weather, 8086 super widget, 8088 contact; the frame, switch, free style,
 * analog clock, boost and digital clock (8087, 8089 to 8093) are added by EditModePagedView.
 * Types -1000, -1001 and -1002 are the entries that open the system widget picker, the system
 * action picker and the shortcut picker.
 */
final class SpecialWidgets {
    static final Point defaultMinSpan = new Point(1, 1);
    static final Point switchMinSpan = new Point(4, 1);
    static final Point digitalClockMinSpan = new Point(2, 1);

    private static final int[][] WIDGETS = {
            // type, spanX, spanY, title
            {8080, 1, 1, R.string.widget_title_cleaner},
            {8081, 4, 1, R.string.widget_title_search},
            {8083, 4, 1, R.string.widget_title_weather},
            {8086, 4, 1, R.string.widget_title_super},
            {8088, 1, 1, R.string.contact_widget_title},
    };

    private SpecialWidgets() {
    }

    static ArrayList<SpecialItemInfo> getWidgetItems() {
        ArrayList<SpecialItemInfo> items = new ArrayList<>();
        for (int[] widget : WIDGETS) {
            SpecialItemInfo info = createItem(widget[0]);
            info.spanX = widget[1];
            info.spanY = widget[2];
            info.minSpanX = defaultMinSpan.x;
            info.minSpanY = defaultMinSpan.y;
            items.add(info);
        }
        return items;
    }

    /**
     * A 1x1 item of the given widget type, titled for the list.
     */
    static SpecialItemInfo createItem(int widgetType) {
        return new SpecialItemInfo(widgetType, 5);
    }

    /** The widget type's title resource, 0 for a type that has none. */
    static int titleOf(int widgetType) {
        for (int[] widget : WIDGETS) {
            if (widget[0] == widgetType) {
                return widget[3];
            }
        }
        switch (widgetType) {
            case -1000:
                return R.string.widget_title_system_widgets;
            case -1001:
                return R.string.widget_title_system_actions;
            case -1002:
                return R.string.widget_title_shortcuts;
            case 8087:
                return R.string.widget_title_frame;
            case 8089:
                return R.string.widget_title_switch;
            case 8090:
                return R.string.widget_title_analog_clock;
            case 8091:
                return R.string.widget_title_free_style;
            case 8092:
                return R.string.boost;
            case 8093:
                return R.string.widget_title_digital_clock;
            default:
                return 0;
        }
    }

    /**
     * The preview image of the widget's list entry, 0 for a type that has none.
     */
    static int getPreviewResource(SpecialItemInfo info) {
        switch (info.widgetType) {
            case 8080:
            case 8092:
                return R.drawable.widget_preview_cleaner;
            case 8081:
                return R.drawable.widget_preview_search;
            case 8083:
                return R.drawable.widget_preview_weather;
            case 8086:
                return R.drawable.widget_preview_super_widget;
            case 8087:
                return R.drawable.widget_preview_frame;
            case 8088:
                return R.drawable.widget_preview_contact;
            case 8089:
                return R.drawable.widget_preview_switch;
            case 8090:
                return R.drawable.widget_preview_analog_clock;
            case 8091:
                return R.drawable.widget_preview_free_style;
            case 8093:
                return R.drawable.widget_preview_digital_clock;
            default:
                return 0;
        }
    }
}
