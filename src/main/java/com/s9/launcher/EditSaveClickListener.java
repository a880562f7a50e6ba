/*
 * Handles the save button of the icon editor. It reads the typed title, decides whether it
 * changed, and writes the change for the edited item. Shortcuts and apps go through the editor's
 * saveTitle; folders update their preview, title views and database row directly. In every case
 * the editor's applyToAll flag is reset, the workspace is refreshed and the dialog is dismissed.
 */
package com.s9.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class EditSaveClickListener implements View.OnClickListener {
    final IconEditor owner;
    final EditText editText;

    EditSaveClickListener(IconEditor owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    public final void onClick(View v) {
        boolean z;
        BitmapDrawable bmpDrawable;
        ContentValues values;
        Bitmap bmp;
        String title = this.editText.getText().toString();
        // titleEdited is true only when the text differs from pendingTitle. The comparison is case
        // sensitive, so "Mail" to "mail" counts as an edit.
        if (owner.pendingTitle.equals(title)) {
            z = false;
        } else {
            z = true;
        }
        owner.titleEdited = z;
        if ((owner.item instanceof AppShortcutInfo) || (owner.item instanceof AppInfo)) {
            owner.saveTitle(title);
            // With applyToAll set, the new title is also saved as search keywords for the item.
            if (owner.applyToAll) {
                owner.saveSearchKeywords(owner.item, title);
            }
        } else if ((owner.item instanceof FolderInfo) && owner.item != null && (owner.titleEdited || owner.iconEdited) && (owner.item instanceof FolderInfo)) {
            if (owner.iconEdited) {
                // A mutable ARGB_8888 copy of the edited bitmap becomes the folder's preview
                // background. This cast requires iconView to hold a BitmapDrawable.
                bmp = ((BitmapDrawable) owner.iconView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                ImageView backgroundFolderView = (ImageView) owner.anchorView.findViewById(R.id.preview_background);
                backgroundFolderView.setPadding(10, 10, 10, 10);
                backgroundFolderView.setImageBitmap(bmp);
            }
            if (owner.titleEdited) {
                owner.item.title = title;
                ((FolderIcon) owner.anchorView).setTitle(title);
                ((FolderIcon) owner.anchorView).folder.folderNameEditText.setText(title);
            }
            // Only edited columns go into values, so an unedited title or icon keeps its stored
            // value.
            values = new ContentValues();
            if (owner.titleEdited) {
                values.put("title", title);
            }
            if (owner.iconEdited) {
                bmpDrawable = (BitmapDrawable) owner.iconView.getDrawable();
                if (bmpDrawable != null) {
                    bmp = bmpDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    byte[] blob = ItemInfo.bitmapToPngBytes(bmp);
                    // If applyToAll is set or bitmapToPngBytes returned null, the icon type goes
                    // back to iconResource and hasCustomIcon is cleared. Otherwise the bytes are
                    // stored under icon type 2 and the bitmap is kept on the folder.
                    if (owner.applyToAll || blob == null) {
                        values.put("iconType", "iconResource");
                        ((FolderInfo) owner.item).hasCustomIcon = false;
                    } else {
                        values.put("iconType", Integer.valueOf(2));
                        values.put("icon", blob);
                        ((FolderInfo) owner.item).hasCustomIcon = true;
                        ((FolderInfo) owner.item).iconBitmap = bmp;
                    }
                }
            }
            LauncherModel.updateItemInDatabaseHelper(owner.launcher, values, owner.item);
        }
        // Cleared on every save, so the flag does not carry over into the next edit.
        owner.applyToAll = false;
        owner.launcher.updateWorkspace();
        owner.dialog.dismiss();
        // With previewIcon cleared, the next effect in IconEffectItemClickListener starts from the
        // bitmap then shown in iconView.
        if (owner.previewIcon != null) {
            owner.previewIcon = null;
        }
    }
}
