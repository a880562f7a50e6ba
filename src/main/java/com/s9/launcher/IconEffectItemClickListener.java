/*
 * Applies the option picked from the icon editor's effect list. Positions 0 and 1 redraw the
 * current icon into a new bitmap, scaled and combined with the theme round mask, and mark the icon
 * as edited. Position 2 opens a theme picker, whose callback carries on the edit. Positions 3 to 5
 * set crop flags on the editor and launch an image chooser, and position 6 resets the icon. The
 * unmodified bitmap is cached in the editor's previewIcon, so repeated effects start from it
 * rather than stacking.
 */
package com.s9.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.theme.ThemeIconPicker;

final class IconEffectItemClickListener implements AdapterView.OnItemClickListener {
    final IconEditor owner;
    final DialogBuilder options;

    IconEffectItemClickListener(IconEditor owner, DialogBuilder options) {
        this.owner = owner;
        this.options = options;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BitmapDrawable drawable;
        Rect dst;
        Bitmap resultBitmap;
        Canvas c;
        // The options dialog closes before any branch runs, including for unknown positions.
        this.options.dismiss();
        Bitmap icon;
        switch (position) {
            case 0:
                if (this.owner.iconView.getDrawable() instanceof BitmapDrawable) {
                    icon = ((BitmapDrawable) this.owner.iconView.getDrawable()).getBitmap();
                    // The first effect caches the current bitmap; later ones reuse it, so
                    // switching from effect 0 to effect 1 does not apply both.
                    if (this.owner.previewIcon == null) {
                        this.owner.previewIcon = icon;
                    } else {
                        icon = this.owner.previewIcon;
                    }
                    dst = new Rect(0, 0, icon.getWidth(), icon.getHeight());
                    float[] shapeParams = Utilities.getIconShapeParams(icon);
                    float scale = shapeParams[1];
                    // An element 0 below 0.9 forces a scale of 1.1; otherwise element 1 is used.
                    // For example, {0.8, 0.95} gives 1.1 and {0.95, 0.9} gives 0.9.
                    if (shapeParams[0] < 0.9f) {
                        scale = 1.1f;
                    }
                    drawable = new BitmapDrawable(icon);
                    drawable.setBounds(dst);
                    // The result is drawn into a fresh ARGB_8888 bitmap of the source's size, so
                    // the cached source bitmap is never drawn over.
                    resultBitmap = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
                    c = new Canvas();
                    c.setBitmap(resultBitmap);
                    c.save();
                    // Scaling about the centre keeps the icon centred; with a scale above 1 the
                    // edges extend past the canvas and are clipped.
                    c.scale(scale, scale, dst.width() / 2, dst.height() / 2);
                    drawable.draw(c);
                    c.restore();
                    // The mask drawable is loaded once and kept in a static field on Launcher for
                    // later calls.
                    if (Launcher.themeRoundMask == null) {
                        Launcher.themeRoundMask = (BitmapDrawable) this.owner.launcher.getResources().getDrawable(R.drawable.theme_round_mask);
                    }
                    if (Launcher.themeRoundMask != null) {
                        Launcher.themeRoundMask.setBounds(dst);
                        // DST_IN keeps icon pixels only where the mask is opaque, cutting the icon
                        // to the mask's shape. The xfermode is set on the shared mask's paint, so
                        // every branch must set its own mode before drawing.
                        Launcher.themeRoundMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        Launcher.themeRoundMask.draw(c);
                    }
                    this.owner.iconView.setImageBitmap(resultBitmap);
                    this.owner.iconEdited = true;
                    return;
                }
                return;
            case 1:
                if (this.owner.iconView.getDrawable() instanceof BitmapDrawable) {
                    icon = ((BitmapDrawable) this.owner.iconView.getDrawable()).getBitmap();
                    if (this.owner.previewIcon == null) {
                        this.owner.previewIcon = icon;
                    } else {
                        icon = this.owner.previewIcon;
                    }
                    dst = new Rect(0, 0, icon.getWidth(), icon.getHeight());
                    drawable = new BitmapDrawable(icon);
                    drawable.setBounds(dst);
                    resultBitmap = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
                    c = new Canvas();
                    c.setBitmap(resultBitmap);
                    c.save();
                    // The icon shrinks to 70% about its centre, leaving a margin on each side.
                    c.scale(0.7f, 0.7f, dst.width() / 2, dst.height() / 2);
                    drawable.draw(c);
                    c.restore();
                    if (Launcher.themeRoundMask == null) {
                        Launcher.themeRoundMask = (BitmapDrawable) this.owner.launcher.getResources().getDrawable(R.drawable.theme_round_mask);
                    }
                    if (Launcher.themeRoundMask != null) {
                        Launcher.themeRoundMask.setBounds(dst);
                        // DST_OVER paints the mask only behind the existing icon pixels, so it
                        // shows as a backdrop in the margin left by the 70% scale.
                        Launcher.themeRoundMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                        Launcher.themeRoundMask.draw(c);
                    }
                    this.owner.iconView.setImageBitmap(resultBitmap);
                    this.owner.iconEdited = true;
                    return;
                }
                return;
            case 2:
                // The icon does not change here; ThemeIconSelectCallback carries on once a theme
                // is chosen.
                ThemeIconPicker iconPicker = new ThemeIconPicker();
                iconPicker.init();
                iconPicker.pickTheme(this.owner.launcher, new ThemeIconSelectCallback(this));
                return;
            case 3:
                // Position 3 sets cropCircle and falls into 5, so useInternalCrop ends up false.
                // Position 5 alone leaves cropCircle as it was and sets useInternalCrop to its
                // inverse.
                this.owner.cropCircle = true;
                // falls through
            case 5:
                boolean z;
                IconEditor iconEditor = this.owner;
                if (this.owner.cropCircle) {
                    z = false;
                } else {
                    z = true;
                }
                iconEditor.useInternalCrop = z;
                // falls through
            case 4:
                // Position 4 joins here and changes neither crop flag. When checkStoragePermission
                // returns false, no chooser is launched.
                if (this.owner.checkStoragePermission()) {
                    try {
                        Intent i = new Intent().setType("image/*");
                        if (Build.VERSION.SDK_INT < 19) {
                            i.setAction("android.intent.action.GET_CONTENT");
                        } else {
                            i.setAction("android.intent.action.PICK");
                        }
                        Intent createChooser = Intent.createChooser(i, this.owner.launcher.getString(R.string.select_image));
                        // The chooser is started with 14, the value the launcher's result handling
                        // receives with the picked image.
                        Utilities.startActivitySafely(this.owner.launcher, createChooser, 14);
                    } catch (Exception e) {
                    }
                }
                return;
            case 6:
                this.owner.resetIcon();
                return;
            // Any other position only closes the options dialog.
            default:
                return;
        }
    }
}
