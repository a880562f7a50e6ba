/*
 * Turns a tapped icon cell into the picker's result and closes the picker.
 */
package com.s9.launcher.desktop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

/**
 * Returns the tapped icon as PNG bytes in the "package_icon" extra with RESULT_OK.
 */
final class IconClickListener implements View.OnClickListener {
    final ChangeIconSelectActivity activity;

    IconClickListener(ChangeIconSelectActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ByteArrayOutputStream bos = null;
        // Expects the tapped view to be an ImageView holding a BitmapDrawable, which is what
        // setImageBitmap in IconLoadTask leaves in each cell.
        Bitmap iconBitmap = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
        try {
            bos = new ByteArrayOutputStream();
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] iconArray = bos.toByteArray();
            Intent intent = new Intent();
            intent.putExtra("package_icon", iconArray);
            this.activity.setResult(Activity.RESULT_OK, intent);
        } catch (Exception r) {
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception r) {
                }
            }

            // The picker closes in every case; if compressing failed, no result was set and the
            // caller gets the default cancelled result.
            activity.finish();
        }
    }
}
