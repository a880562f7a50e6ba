package com.s9.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * Gives an image a glowing look while it is pressed or focused: its drawable becomes a
 * StateListDrawable of the plain image and a tinted copy for those states.
 */
final class HolographicEffect {
    private final int mHighlightColor;
    private boolean mStatesUpdated;

    HolographicEffect(Context context) {
        mHighlightColor = Color.argb(0xcc, 0x33, 0xb5, 0xe5);
    }

    /** Builds the states anew, e.g. after the image changed. */
    void applyEffect(ImageView v) {
        mStatesUpdated = false;
        drawEffect(v);
    }

    /** Builds the states once for v's image. */
    void drawEffect(ImageView v) {
        if (mStatesUpdated || v == null) {
            return;
        }
        Drawable image = v.getDrawable();
        if (image == null || image instanceof StateListDrawable) {
            mStatesUpdated = image != null;
            return;
        }
        mStatesUpdated = true;
        int w = Math.max(1, image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : v.getWidth());
        int h = Math.max(1, image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : v.getHeight());
        Bitmap normal = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(normal);
        image.setBounds(0, 0, w, h);
        image.draw(canvas);
        Bitmap glow = normal.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(glow).drawColor(mHighlightColor, PorterDuff.Mode.SRC_ATOP);
        StateListDrawable states = new StateListDrawable();
        BitmapDrawable glowDrawable = new BitmapDrawable(v.getResources(), glow);
        states.addState(new int[]{android.R.attr.state_pressed}, glowDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, glowDrawable);
        states.addState(new int[]{}, new BitmapDrawable(v.getResources(), normal));
        v.setImageDrawable(states);
    }
}
