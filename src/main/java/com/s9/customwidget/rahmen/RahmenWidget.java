/*
 * Shows the picture stored in RahmenStore for one widget id, or a placeholder when no path is
 * stored or the file does not decode. While the widget is attached it listens for the update
 * action and reloads only when the broadcast carries its own id. SelectRahmenActivity and
 * FrameWidget.bindWidget send that broadcast. A tap opens SelectRahmenActivity in update mode for
 * the same id.
 */
package com.s9.customwidget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.customwidget.rahmen.util.BitmapUtils;
import com.s9.customwidget.rahmen.util.RahmenStore;
import com.s9.launcher.CustomWidgetView;

/**
 * The photo-frame widget: shows the picture chosen for its widget id in a frame; a tap picks
 * another picture.
 */
public final class RahmenWidget extends CustomWidgetView {
    public static final String selectCreateAction = FrameWidget.createAction;

    final int widgetId;
    private final ImageView photo;
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an id reads as noId and is ignored unless this widget's id is
            // also noId.
            if (intent.getIntExtra(FrameWidget.widgetIdExtra, FrameWidget.noId) == widgetId) {
                showPhoto();
            }
        }
    };

    public RahmenWidget(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding lets the frame background show around the picture as a border about 6 dp
        // wide.
        int border = pxFromDp(6, getResources().getDisplayMetrics());
        photo.setPadding(border, border, border, border);
        photo.setBackgroundResource(R.drawable.widget_preview_frame);
        addView(photo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectRahmenActivity.startUpdate(getContext(), RahmenWidget.this.widgetId);
            }
        });
        // Loaded once at construction, so the frame has content before any broadcast arrives.
        showPhoto();
    }

    void showPhoto() {
        String path = new RahmenStore(getContext()).get(widgetId);
        // The placeholder covers both a missing path and a file that loadBitmap cannot decode,
        // which returns null.
        Bitmap bitmap = path == null ? null : BitmapUtils.loadBitmap(getContext(), path);
        if (bitmap != null) {
            photo.setImageBitmap(bitmap);
        } else {
            photo.setImageResource(R.drawable.contact_photo_add);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver lives only while attached; onDetachedFromWindow unregisters it.
        getContext().registerReceiver(updateReceiver, new IntentFilter(FrameWidget.updateAction));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(updateReceiver);
        super.onDetachedFromWindow();
    }
}
