/*
 * Applies a tapped swatch's colour in a fixed order. The colour is set on the FolderInfo and saved
 * under the folder's id. The matching entry of colorViews is marked and every other entry cleared.
 * The option button is tinted, the icon preview redrawn, and only then is the picker toggled.
 */
package com.s9.launcher;

import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.Map;

/**
 * A colour swatch of the open folder: the folder takes that colour, which is saved for its icon;
 * the tapped swatch is marked, the option button tinted, and the picker closes.
 */
final class FolderColorClickListener implements View.OnClickListener {
    final Folder folder;

    FolderColorClickListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onClick(View v) {
        FolderColor color = folder.getColorForView(v);
        FolderInfo info = folder.folderInfo;
        // This is set before updatePreview below, because the preview takes its background tint
        // from FolderInfo.color.
        info.color = color.color;
        Folder.saveFolderIconColor(folder.getContext(), info.id, color.color);
        for (Map.Entry<FolderColor, ImageView> entry : folder.colorViews.entrySet()) {
            if (entry.getKey() == color) {
                entry.getValue().setImageResource(R.drawable.homescreen_folder_color_selected);
            } else {
                entry.getValue().setImageDrawable(null);
            }
        }
        Drawable option = ((ImageView) folder.optionButton).getDrawable();
        // Only a BitmapDrawable is tinted. A new drawable is built from its bitmap so the filter
        // is not set on the original drawable, and SRC_ATOP colours only the bitmap's opaque
        // pixels.
        if (option instanceof BitmapDrawable) {
            Drawable tinted = new BitmapDrawable(folder.getResources(), ((BitmapDrawable) option).getBitmap());
            tinted.setColorFilter(color.color, PorterDuff.Mode.SRC_ATOP);
            ((ImageView) folder.optionButton).setImageDrawable(tinted);
        }
        // A folder with no icon skips the redraw.
        if (folder.folderIcon != null) {
            folder.folderIcon.updatePreview();
        }
        folder.toggleColorPicker();
    }
}
