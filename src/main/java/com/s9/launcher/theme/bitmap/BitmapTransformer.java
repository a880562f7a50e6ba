package com.s9.launcher.theme.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Subclasses supply renderBitmap(); cropBitmap() draws the cropped region into a new bitmap and
 * returns what renderBitmap() makes of it. That bitmap is recycled unless it is the one returned.
 */
public abstract class BitmapTransformer {

  public abstract Bitmap renderBitmap(Bitmap bitmap);

  public final Bitmap cropBitmap(final Bitmap bitmap, final Rect rect) {

    Bitmap finalBitmap = null;

    // A null or recycled source returns null without allocating anything.
    if (bitmap != null && !bitmap.isRecycled()) {

      Bitmap.Config config = bitmap.getConfig();
      Bitmap tempBitmap = Bitmap.createBitmap(rect.width(), rect.height(), config);

      Canvas canvas = new Canvas(tempBitmap);

      // Negative offsets move the rect's top-left corner to the canvas origin. For example, rect
      // (10,20) draws the source at (-10,-20).
      canvas.drawBitmap(bitmap, 0 - rect.left, 0 - rect.top, null);

      finalBitmap = renderBitmap(tempBitmap);

      if (finalBitmap != tempBitmap)
        tempBitmap.recycle();
    }

    return finalBitmap;
  }

}
