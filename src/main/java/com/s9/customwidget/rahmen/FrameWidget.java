package com.s9.customwidget.rahmen;

import android.content.Context;
import android.content.Intent;

/**
 * The protocol of the photo-frame widget: SelectRahmenActivity sends createAction (with the
 * widget id and whether the widget was dropped) once a picture is chosen for a new widget, the
 * launcher places the widget and binds it, and a RahmenWidget of that id shows the picture.
 */
public final class FrameWidget {
    public static final String createAction = "com.s9.widget.ACTION_SELECT_CREATE_RAHMEN";
    public static final String updateAction = "com.s9.widget.ACTION_RAHMEN_UPDATE";
    public static final String widgetIdExtra = "widget_id";
    public static final String dropWidgetExtra = "is_drop_widget";
    public static final int noId = -1;

    private FrameWidget() {
    }

    /**
     * The widget of this id was placed: its frame shows its picture now.
     */
    public static void bindWidget(Context context, int widgetId) {
        context.sendBroadcast(new Intent(updateAction).putExtra(widgetIdExtra, widgetId));
    }
}
