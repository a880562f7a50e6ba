/*
 * Opens a chooser for an image, decodes the picked one scaled down against the screen width, saves
 * it as a file and stores its name for the widget id in place of the old one. It then broadcasts
 * updateAction when started through startUpdate, or createAction for a new widget. The activity
 * finishes in every case: success, cancel or a failed read.
 */
package com.s9.customwidget.rahmen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.s9.customwidget.rahmen.util.BitmapUtils;
import com.s9.customwidget.rahmen.util.RahmenStore;

import java.io.IOException;

/**
 * Picks the picture of a photo-frame widget from the device's images. For a new widget it then
 * asks the launcher to place it (FrameWidget.createAction); for a placed one the frame updates.
 */
public class SelectRahmenActivity extends Activity {
    /**
     * Request code matched in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    private static final String EXTRA_UPDATE = "is_update_widget";

    private int widgetId;
    private boolean dropWidget;
    private boolean update;

    /** Chooses the picture of a new frame widget. */
    public static void start(Context context, int widgetId, boolean dropWidget) {
        // Unlike startUpdate, no new-task flag is added. startUpdate needs one because a widget
        // view's context starts it.
        context.startActivity(new Intent(context, SelectRahmenActivity.class)
                .putExtra(FrameWidget.widgetIdExtra, widgetId)
                .putExtra(FrameWidget.dropWidgetExtra, dropWidget));
    }

    static void startUpdate(Context context, int widgetId) {
        context.startActivity(new Intent(context, SelectRahmenActivity.class)
                .putExtra(FrameWidget.widgetIdExtra, widgetId)
                .putExtra(EXTRA_UPDATE, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra(FrameWidget.widgetIdExtra, FrameWidget.noId);
        dropWidget = getIntent().getBooleanExtra(FrameWidget.dropWidgetExtra, false);
        update = getIntent().getBooleanExtra(EXTRA_UPDATE, false);
        // Only on first creation; after a recreation the result of the chooser already open comes
        // back to the new instance.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                startActivityForResult(Intent.createChooser(pick, null), PICK_IMAGE);
            } catch (RuntimeException e) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result skips saving but still reaches finish.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // For example, a 4000-pixel-wide image and a screen 1080 pixels wide: 4000/2 =
                // 2000 is at least 1080, so the sample size becomes 2. Next, 4000/4 = 1000 is
                // below 1080, so the loop stops and the image decodes about 2000 pixels wide.
                int maxSize = getResources().getDisplayMetrics().widthPixels;
                Bitmap bitmap = BitmapUtils.decodeScaled(this, data.getData(), maxSize);
                String path = BitmapUtils.saveBitmap(this, bitmap);
                // saveBitmap returns "" for a null bitmap or a failed write, so then nothing is
                // stored or broadcast.
                if (path.length() > 0) {
                    RahmenStore store = new RahmenStore(this);
                    // The old entry is removed before the new path is put for the same id.
                    store.remove(this, widgetId);
                    store.put(widgetId, path);
                    // The drop flag goes out in both cases; in update mode it is false, because
                    // startUpdate does not set it.
                    sendBroadcast(new Intent(update ? FrameWidget.updateAction : FrameWidget.createAction)
                            .putExtra(FrameWidget.widgetIdExtra, widgetId)
                            .putExtra(FrameWidget.dropWidgetExtra, dropWidget));
                }
            } catch (IOException | SecurityException e) {
                // the picture can't be read: the widget keeps what it had
            }
        }
        // Runs after every result, including other request codes and failed reads.
        finish();
    }
}
