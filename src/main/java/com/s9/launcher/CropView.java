package com.s9.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.android.photos.BitmapTileSource;

/**
 * Shows a picture source filling the view, centred; while touch is enabled a drag moves the
 * picture, never so far that an empty edge shows.
 */
public class CropView extends ImageView {
    private BitmapTileSource source;
    private boolean touchEnabled = true;
    private final Matrix position = new Matrix();
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Shows the source; onLoad, when given, runs once it shows. */
    public void setTileSource(BitmapTileSource tileSource, Runnable onLoad) {
        source = tileSource;
        setImageBitmap(tileSource.getPreview());
        resetPosition();
        if (onLoad != null) {
            onLoad.run();
        }
    }

    /** Centres the picture again. */
    public void resetPosition() {
        offsetX = 0;
        offsetY = 0;
        place();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** The picture scaled to cover the view, centred, then moved by the offset within its overhang. */
    private void place() {
        Bitmap picture = source == null ? null : source.getPreview();
        if (picture == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.max((float) getWidth() / picture.getWidth(), (float) getHeight() / picture.getHeight());
        float overX = (picture.getWidth() * scale - getWidth()) / 2;
        float overY = (picture.getHeight() * scale - getHeight()) / 2;
        offsetX = Math.max(-overX, Math.min(overX, offsetX));
        offsetY = Math.max(-overY, Math.min(overY, offsetY));
        position.setScale(scale, scale);
        position.postTranslate(-overX + offsetX, -overY + offsetY);
        setImageMatrix(position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            offsetX += event.getX() - lastX;
            offsetY += event.getY() - lastY;
            place();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
